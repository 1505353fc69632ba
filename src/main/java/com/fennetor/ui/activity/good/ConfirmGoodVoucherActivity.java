/*
 * Shows a goods voucher looked up by the code passed in the intent extra "result", and lets staff
 * redeem it or void it. initViews binds the views and stores the code in id, and initdatas then
 * queries the server with it. The query callback fills in the voucher details, chooses the status
 * label and sets isCanConfimr, which decides whether the bottom button redeems the voucher or
 * simply goes back. Redeeming and voiding both send couponId and userId to the server. On success
 * each posts EventGoodVoucherUpdate and closes the screen.
 */
package com.fennetor.ui.activity.good;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateUtils;
import com.fennetor.util.ToastUtil;
import com.fennetor.entity.GoodVoucherMessageEntity;
import com.fennetor.entity.eventbus.EventGoodVoucherUpdate;
import com.szy.lib.network.Glide.ImageLoader2;
import com.szy.lib.network.support.NetworkDialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认核销商品核销券信息
 */
public class ConfirmGoodVoucherActivity extends BaseActivity {
    private ImageView imgStatus;//商品状态
    private TextView tvCancle;//作废预课券
    private ImageView imgIcon;//商品图片
    private TextView tvNumber;//商品核销券编号
    private TextView tvStatus;//商品状态
    private TextView tvTime;//商品使用时间
    private TextView tvMessage;//商品信息
    private TextView tvCreateTime;//商品核销券创建时间
    private TextView tvConfirmTime;//商品核销时间
    private TextView tvConfirm;//下一步确认核销
    private View clConfirmTime;//核销信息
    /**
     * Set to true only by the query callback, for a voucher that is unused, has status "START" and
     * has not reached its end time. It is never reset to false.
     */
    private boolean isCanConfimr = false;//是否可以核销
    /**
     * Never null, because initViews builds it by string concatenation, so getGoodVoucherMessage
     * can call length() on it.
     */
    private String id;//要核销的预课券ID

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_confirm_good_voucher;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        tvConfirm.setOnClickListener(onClickListener);
        tvCancle.setOnClickListener(onClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTextTitleName("确认核销");
        // This assigns the inherited client that CancleOrder and ConfimrOrder use. The query in
        // getGoodVoucherMessage creates its own client.
        httpModel = new HotelApiClient();
        imgStatus = $(R.id.imgStatus);
        tvCancle = $(R.id.tvCancle);
        imgIcon = $(R.id.imgIcon);
        tvNumber = $(R.id.tvNumber);
        tvStatus = $(R.id.tvStatus);
        tvTime = $(R.id.tvTime);
        tvMessage = $(R.id.tvMessage);
        tvCreateTime = $(R.id.tvCreateTime);
        tvConfirmTime = $(R.id.tvConfirmTime);
        tvConfirm = $(R.id.tvConfirm);
        clConfirmTime = $(R.id.clConfirmTime);

        // Prefixing with "" turns the extra into a String, so id is never null.
        id = "" + getIntent().getStringExtra("result");
    }

    @Override
    protected void initdatas() {
        super.initdatas();

        getGoodVoucherMessage(id);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvConfirm:
                    // Before the query confirms the voucher can be redeemed, this button reads
                    // "返回" and just leaves the screen.
                    if(isCanConfimr){
                        ConfimrOrder();
                    }else{
                        backFinish();
                    }
                    break;
                case R.id.tvCancle:
                    // Voiding is reachable only once tvCancle is made visible, which the query
                    // does only for redeemable vouchers whose goodsType is "1".
                    CancleOrder();
                    break;
            }
        }
    };

    /**
     * 作废订单
     */
    private void CancleOrder() {
        // This progress dialog stays open until the callback's onFinish closes it.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", id);
        map.put("userId", AppPreferences.getUser().getId());
        httpModel.cancleGoodVoucher(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse  response) {
                super.onSuccess(response);
                // A response that arrives but has a failing code keeps the screen open and shows
                // the server's message.
                if (isCheckSucced(response.getCode())) {
                    // The update event lets any subscribers refresh their voucher data before this
                    // screen closes.
                    EventBus.getDefault().post(new EventGoodVoucherUpdate());
                    ToastUtil.show_toast("作废成功");
                    finish();
                } else {
                    ToastUtil.show_toast(response.getMessage());
                }
            }
        });
    }

    /**
     * 确认核销
     */
    private void ConfimrOrder() {
        // This uses the same request shape as CancleOrder, with couponId and userId, but calls the
        // redeem endpoint.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", id);
        map.put("userId", AppPreferences.getUser().getId());
        httpModel.confirmGoodVoucher(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse  response) {
                super.onSuccess(response);
                // Only a passing code counts as redeemed. Otherwise the server message is shown
                // and the user can tap again.
                if (isCheckSucced(response.getCode())) {
                    EventBus.getDefault().post(new EventGoodVoucherUpdate());
                    ToastUtil.show_toast("核销成功");
                    finish();
                } else {
                    ToastUtil.show_toast(response.getMessage());
                }
            }
        });
    }

    /**
     * 通过条码查询预课券信息
     */
    private void getGoodVoucherMessage(String CouponId) {
        // An empty code stops here with a toast and sends no request. This query shows no progress
        // dialog.
        if (CouponId.length() == 0) {
            ToastUtil.show_toast("请先输入预售券的券码");
            return;
        }
        HotelApiClient httpModel = new HotelApiClient();
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", CouponId);
        httpModel.getGoodVoucherMessage(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String Error) {
                ToastUtil.show_toast(Error);
            }

            @Override
            public void onSuccess(BaseResponse  response) {
                super.onSuccess(response);
                GoodVoucherMessageEntity bean = null;
                // Only a GoodVoucherMessageEntity carries voucher data. Any other response type
                // leaves bean null and falls through to the invalid-code toast.
                if (response instanceof GoodVoucherMessageEntity) {
                    bean = (GoodVoucherMessageEntity) response;
                }
                if (isCheckSucced(response.getCode()) && bean != null && bean.getData() != null && bean.getData().getCouponId() != null) {
                    // The screen first resets to a read-only layout: confirm time hidden, void
                    // hidden, button reading "返回". The branches below then upgrade it where the
                    // voucher allows.
                    clConfirmTime.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.GONE);
                    tvConfirm.setText("返回");
                    tvConfirm.setBackgroundResource(R.drawable.bg_white_shape_radius_22);
                    tvConfirm.setTextColor(ContextCompat.getColor(mContext,R.color.tv_black));
                    // couponsIsUse "YES" means the voucher has already been used, and only this
                    // case shows the confirm time row.
                    if ("YES".equals(bean.getData().getCouponsIsUse())) {//已核销
                        clConfirmTime.setVisibility(View.VISIBLE);
                        imgStatus.setImageResource(R.mipmap.icon_status_warning);
                        tvStatus.setText("已使用");
                        tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.good_voucher_status_warning));
                    } else {//未核销
                        // The end time comes back as a number that is compared with the current
                        // epoch milliseconds below.
                        long endTime = DateUtils.getTimeDifferenFromString(bean.getData().getEndTime() + "");
                        if ("START".equals(bean.getData().getCouponStatus())) {//状态正常
                            // For example, with status "START" and an end time one hour from now,
                            // the button becomes "确定核销" and redeeming is allowed. Once now passes
                            // the end time, the voucher shows as expired even though its status is
                            // still "START".
                            if (new Date().getTime() < endTime) {//有效期内
                                tvConfirm.setText("确定核销");
                                tvConfirm.setBackgroundResource(R.drawable.bg_btn_lanse);
                                tvConfirm.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                                isCanConfimr=true;
                                if("1".equals(bean.getData().getGoodsType())){
                                    tvCancle.setVisibility(View.VISIBLE);
                                }
                                imgStatus.setImageResource(R.mipmap.icon_status_succed);
                                tvStatus.setText("待使用");
                                tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.good_voucher_status_succed));
                            } else {//过期
                                imgStatus.setImageResource(R.mipmap.icon_status_error);
                                tvStatus.setText("已过期");
                                tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.good_voucher_status_error));
                            }
                        } else if ("EXPIRE".equals(bean.getData().getCouponStatus())) {//状态过期
                            imgStatus.setImageResource(R.mipmap.icon_status_error);
                            tvStatus.setText("已过期");
                            tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.good_voucher_status_error));
                        } else {//状态作废
                            imgStatus.setImageResource(R.mipmap.icon_status_error);
                            tvStatus.setText("已作废");
                            tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.good_voucher_status_error));
                        }

                    }
                    tvNumber.setText(bean.getData().getCouponId());
                    tvTime.setText(bean.getData().getStartTime() + "至\n" + bean.getData().getEndTime());
                    // Defaulting to "[]" makes Gson return an empty list when the voucher has no
                    // image, so no image is loaded.
                    String image_data = "[]";
                    if (bean.getData().getGoodsImage() != null) {
                        image_data = bean.getData().getGoodsImage();
                    }
                    List<GoodVoucherMessageEntity.ImageDateBean> imgDataList = new Gson().fromJson(image_data, new TypeToken<List<GoodVoucherMessageEntity.ImageDateBean>>() {
                    }.getType());
                    if (imgDataList != null && imgDataList.size() > 0) {
                        // Only the first image's URL is displayed.
                        ImageLoader2.showImage(mContext, imgDataList.get(0).getUrl(), imgIcon);
                    }

                    tvMessage.setText(bean.getData().getGoodsName());
                    tvCreateTime.setText(bean.getData().getPayTime());
                    // The confirm time row shows the expireTime field. The row is visible only for
                    // used vouchers.
                    tvConfirmTime.setText(bean.getData().getExpireTime());
                } else {
                    // This one toast covers a failing code, an unexpected response type, missing
                    // data and a missing couponId.
                    ToastUtil.show_toast("请输入有效二维码");
                }
            }
        });
    }
}

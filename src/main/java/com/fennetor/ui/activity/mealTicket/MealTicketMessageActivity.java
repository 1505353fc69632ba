/*
 * Shows one meal coupon's details and lets the user redeem it. The coupon id comes from the
 * "result" intent extra, set either by a long press in HotelMealTicketMessageActivity or by
 * another caller, and is sent by both the detail and the redemption requests. initdatas fills the
 * views only when the coupon's firm id equals the logged-in user's firm id; otherwise, or when the
 * reply is rejected, it shows an error. The confirm button is highlighted and clickable only when
 * OrderStatusHelper.isCheckUnScanCoupon accepts the coupon status, and it opens a confirm dialog
 * whose confirm button calls scanCoupon, which closes this screen after a successful redemption.
 */
package com.fennetor.ui.activity.mealTicket;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.MessageDialogHelper;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.util.ToastUtil;
import com.fennetor.entity.CanclePrefrrentialEntity;
import com.fennetor.entity.CouponsDetailEntity;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class MealTicketMessageActivity extends BaseActivity {
    private TextView tvNounName,tvMealName,tvMealTime,tvMealShow,tvUserName,tvUserPhone,tvStatus,tvConfirm;
    private String useCouponId;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_meal_ticket_message;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        // Setting a click listener also makes the view clickable; the detail reply later sets its
        // clickability from the coupon status.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScanDialog();
            }
        });

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("餐券详情");
        // Read here so that initdatas and scanCoupon both find the id in the field; a missing
        // extra becomes an empty string.
        useCouponId=getIntent().getStringExtra("result")!=null ? getIntent().getStringExtra("result") : "";
        tvNounName=$(R.id.tvNounName);
        tvMealName=$(R.id.tvMealName);
        tvMealTime=$(R.id.tvMealTime);
        tvMealShow=$(R.id.tvMealShow);
        tvUserName=$(R.id.tvUserName);
        tvUserPhone=$(R.id.tvUserPhone);
        tvStatus=$(R.id.tvStatus);
        tvConfirm=$(R.id.tvConfirm);

        httpModel=new HotelApiClient();
    }

    @Override
    protected void initdatas() {
        super.initdatas();

        Map<String,Object> map=new HashMap<>();
        map.put("useCouponId",useCouponId);

        httpModel.getHotelCouponsDetail(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                onDataError(msg);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                CouponsDetailEntity data = baseResponse instanceof CouponsDetailEntity ? (CouponsDetailEntity) baseResponse : null;
                if (isCheckSucced(baseResponse.getCode()) && data!=null){
                    // The user's firm id is compared with the coupon's, so a coupon of another
                    // firm shows an error instead of its details.
                    if (AppPreferences.getUser().getFirmId().equals(data.getData().getFirmId())){
                        onDataSucceed();
                        // This shows the logged-in user's firm name, not a name taken from the
                        // coupon reply.
                        tvNounName.setText(AppPreferences.getUser().getFirmName());
                        tvMealName.setText(data.getData().getCouponName());
                        // Cuts after the minutes: for "08:30:00" the first colon is at index 2, so
                        // substring(0,5) gives "08:30"; a null value or one with no colon after
                        // its first character gives an empty string.
                        String starTime=data.getData().getStartTime()!=null && data.getData().getStartTime().indexOf(":")>0 ? data.getData().getStartTime().substring(0,Math.min(data.getData().getStartTime().length(),data.getData().getStartTime().indexOf(":")+3)) : "";
                        // Keeps only the (at most) two characters before the first colon and ":mm".
                        // For example, "20:00:00" gives "20:00" and "9:30:00" gives "9:30".
                        String endTime=data.getData().getEndTime()!=null && data.getData().getEndTime().indexOf(":")>0 ? data.getData().getEndTime().substring(Math.max(0,data.getData().getEndTime().indexOf(":")-2),Math.min(data.getData().getEndTime().length(),data.getData().getEndTime().indexOf(":")+3)) : "";
                                // Start and end times are joined with "至" into one line.
                                tvMealTime.setText(starTime+"至"+endTime);
                        tvStatus.setText(OrderStatusHelper.getHotelCouponStatus(data.getData().getCouponStatus()));
                        tvMealShow.setText(data.getData().getCouponDescribe()!=null  ? data.getData().getCouponDescribe():"");
                        // Color and clickability both come from the same status check, so a button
                        // that can be pressed is highlighted and a disabled one is gray.
                        tvConfirm.setBackgroundColor(ContextCompat.getColor(mContext, OrderStatusHelper.isCheckUnScanCoupon(data.getData().getCouponStatus()) ? R.color.homeColor:R.color.gray_e2));
                        tvConfirm.setClickable(OrderStatusHelper.isCheckUnScanCoupon(data.getData().getCouponStatus()));
                        tvUserName.setText(data.getData().getUserName()!=null ? data.getData().getUserName() : "");
                        tvUserPhone.setText(data.getData().getUserPhone()!=null ? data.getData().getUserPhone() : "");
                    }
                    else{
                        // Shown when the coupon belongs to a different firm than the logged-in
                        // user.
                        onDataError("请扫该酒店餐券");
                    }


                }
                else{
                    // Shown for a rejected code or a reply that is not a CouponsDetailEntity.
                    onDataError("请扫有效二维码");
                }

            }
        });
    }

    //核销餐券弹出框
    private void showScanDialog()
    {
        MessageDialogHelper.show_hint_message_diolog(mContext);
        MessageDialogHelper.set_dialog_content("确定对该餐券进行核销？");
        MessageDialogHelper.set_dialog_title("核销提示");
        MessageDialogHelper.set_confirm_onclicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialogHelper.dismiss_dialog();
                scanCoupon();
            }
        });

    }

    //核销餐券
    private void scanCoupon()
    {

        // This progress dialog is closed in onFinish below.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String,Object> map=new HashMap<>();
        map.put("useCouponId",useCouponId);
        map.put("userId", AppPreferences.getUser().getId());

        httpModel.cancleCouponsPreferential(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                ToastUtil.show_toast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                CanclePrefrrentialEntity data = baseResponse instanceof CanclePrefrrentialEntity ? (CanclePrefrrentialEntity) baseResponse : null;
                // Success needs an accepted code, a CanclePrefrrentialEntity reply and isData()
                // true.
                if (isCheckSucced(baseResponse.getCode()) && data!=null && data.isData()){
                    ToastUtil.show_toast("核销成功");
                    // Closing the screen returns to whatever started it; this screen does not
                    // reload the coupon.
                    finish();
                }else{
                    // On failure the screen stays open with the server message, so the user can
                    // try again.
                    ToastUtil.show_toast(""+baseResponse.getMessage());
                }
            }
        });

    }

}

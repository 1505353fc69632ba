/*
 * Shows the details of one hotel service order, identified by the intent extra "id", and lets the
 * user move it from CREATED to CONFIRMED or from CONFIRMED to SUCCESS. initViews creates the
 * HotelApiClient and looks up the views. initdatas loads the details, fills the views, saves the
 * order's status, sets the action button's label and visibility, and calls hideViewUI to show only
 * the timeline rows that apply. The button listener reads the saved status to choose the request
 * to send. After a successful change it posts EventBusHotelServiceOrder events for the status the
 * order left and the one it entered, then closes the screen.
 */
package com.fennetor.ui.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fennetor.R;
import com.fennetor.adapter.PhotoAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.eventbus.EventBusHotelServiceOrder;
import com.fennetor.entity.service.HotelServiceListEntity;
import com.fennetor.entity.service.HotelServiceMessageEntity;
import com.fennetor.util.DateUtils;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.Glide.ImageLoader2;
import com.szy.lib.network.support.NetworkDialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelServiceMessageActivity extends BaseActivity {

    private ImageView imgHotelIcon;
    private TextView tvHotelName, tvStatus, tvServiceName, tvRemark, tvServiceTime;
    private TextView tvUserName, tvUserPhone, tvNumber, tvCreateTime, tvConfirmedTime;
    private TextView tvCancleTime, tvFinishTime, tvConfirm;
    private RecyclerView recyPhoto;
    private PhotoAdapter adapter;
    private View lineFinish, viewFinish, lineCancle, viewCancle, lineConfirm, viewConfirm;
    /**
     * Order status from the last successful detail load. It is null until then, and both the
     * button listener and hideViewUI branch on it.
     */
    private String status;
    private TextView tvCancleRemark;
    private View lineCancleRemark, viewCancleRemark;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_hotel_service_message;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        // Needs tvConfirm to be looked up by initViews first, or the listener cannot be attached.
        tvConfirm.setOnClickListener(onClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("服务单详情");
        httpModel = new HotelApiClient();
        recyPhoto = $(R.id.recyPhoto);
        // Shows the payload images as a three-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyPhoto.setLayoutManager(gridLayoutManager);
        adapter = new PhotoAdapter(mContext);
        recyPhoto.setAdapter(adapter);

        imgHotelIcon = $(R.id.imgHotelIcon);
        tvHotelName = $(R.id.tvHotelName);
        tvStatus = $(R.id.tvStatus);
        tvServiceName = $(R.id.tvServiceName);
        tvRemark = $(R.id.tvRemark);
        tvServiceTime = $(R.id.tvServiceTime);
        tvUserName = $(R.id.tvUserName);
        tvUserPhone = $(R.id.tvUserPhone);
        tvNumber = $(R.id.tvNumber);
        tvCreateTime = $(R.id.tvCreateTime);
        tvConfirmedTime = $(R.id.tvConfirmedTime);
        tvCancleTime = $(R.id.tvCancleTime);
        tvFinishTime = $(R.id.tvFinishTime);
        tvConfirm = $(R.id.tvConfirm);
        lineFinish = $(R.id.lineFinish);
        viewFinish = $(R.id.viewFinish);
        lineCancle = $(R.id.lineCancle);
        viewCancle = $(R.id.viewCancle);
        lineConfirm = $(R.id.lineConfirm);
        viewConfirm = $(R.id.viewConfirm);
        tvCancleRemark = $(R.id.tvCancleRemark);
        lineCancleRemark = $(R.id.lineCancleRemark);
        viewCancleRemark = $(R.id.viewCancleRemark);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // tvConfirm is the only view with this listener, so only that id is handled.
            switch (view.getId()) {
                case R.id.tvConfirm:
                    //接单
                    if ("CREATED".equals(status)) {
                        // The order id is read again from the intent. If status is still null from
                        // a load that has not finished, neither branch runs and the tap does
                        // nothing.
                        confirmVenueConvention(getIntent().getStringExtra("id"));
                    }
                    //完成
                    if ("CONFIRMED".equals(status)) {
                        finishHotelServiceOrder(getIntent().getStringExtra("id"));
                    }
                    break;
            }
        }
    };

    /**
     * Each status shows the timeline rows for the steps the order has reached. CREATED hides all
     * three pairs, CONFIRMED shows confirm, SUCCESS shows confirm and finish, and CANCELED shows
     * confirm, cancel and the cancel-remark pair.
     */
    private void hideViewUI() {
        switch (status) {
            case "CREATED"://已创建
                lineCancle.setVisibility(View.GONE);
                viewCancle.setVisibility(View.GONE);
                lineConfirm.setVisibility(View.GONE);
                viewConfirm.setVisibility(View.GONE);
                lineFinish.setVisibility(View.GONE);
                viewFinish.setVisibility(View.GONE);
                break;
            case "CONFIRMED"://已确认
                lineCancle.setVisibility(View.GONE);
                viewCancle.setVisibility(View.GONE);
                lineConfirm.setVisibility(View.VISIBLE);
                viewConfirm.setVisibility(View.VISIBLE);
                lineFinish.setVisibility(View.GONE);
                viewFinish.setVisibility(View.GONE);
                break;
            case "SUCCESS"://完成
                lineCancle.setVisibility(View.GONE);
                viewCancle.setVisibility(View.GONE);
                lineConfirm.setVisibility(View.VISIBLE);
                viewConfirm.setVisibility(View.VISIBLE);
                lineFinish.setVisibility(View.VISIBLE);
                viewFinish.setVisibility(View.VISIBLE);
                break;
            case "CANCELED"://已取消
                lineCancle.setVisibility(View.VISIBLE);
                viewCancle.setVisibility(View.VISIBLE);
                lineConfirm.setVisibility(View.VISIBLE);
                viewConfirm.setVisibility(View.VISIBLE);
                lineFinish.setVisibility(View.GONE);
                viewFinish.setVisibility(View.GONE);
                lineCancleRemark.setVisibility(View.VISIBLE);
                viewCancleRemark.setVisibility(View.VISIBLE);
                // CANCELED returns early so its cancel-remark rows stay visible. The three cases
                // that break fall through to hide them, and any other status returns without
                // changing a view.
                return;
            default:
                return;
        }
        lineCancleRemark.setVisibility(View.GONE);
        viewCancleRemark.setVisibility(View.GONE);
    }

    /**
     * 服务单接单
     *
     * @param orderId 订单id
     */
    private void confirmVenueConvention(String orderId) {
        // The progress dialog opened here is closed in the callback's onFinish.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        httpModel.confirmVenueConvention(orderId, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse bean) {
                super.onSuccess(bean);
                if (isCheckSucced(bean.getCode())) {
                    ToastUtil.show_toast("接单成功");
                    // Posts one event for the list the order leaves (CREATED) and one for the list
                    // it joins (CONFIRMED), then closes the screen.
                    EventBus.getDefault().post(new EventBusHotelServiceOrder("CREATED"));
                    EventBus.getDefault().post(new EventBusHotelServiceOrder("CONFIRMED"));
                    finish();
                } else {
                    // A non-success code shows the server's message and leaves the screen open so
                    // the user can retry.
                    ToastUtil.show_toast(bean.getMessage());
                }
            }
        });
    }

    /**
     * 服务单完成
     *
     * @param orderId 订单id
     */
    private void finishHotelServiceOrder(String orderId) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        Map<String, Object> map = new HashMap<>();
        // Unlike confirmVenueConvention, this request takes the id inside a parameter map under
        // the key orderId.
        map.put("orderId", orderId);
        httpModel.finishHotelServiceOrder(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse bean) {
                super.onSuccess(bean);
                if (isCheckSucced(bean.getCode())) {
                    ToastUtil.show_toast("完成成功");
                    // The order moves from CONFIRMED to SUCCESS, so an event is posted for each of
                    // those two statuses.
                    EventBus.getDefault().post(new EventBusHotelServiceOrder("CONFIRMED"));
                    EventBus.getDefault().post(new EventBusHotelServiceOrder("SUCCESS"));
                    finish();
                } else {
                    ToastUtil.show_toast(bean.getMessage());
                }
            }
        });
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        getHotelServiceMessage();
    }

    private void getHotelServiceMessage() {
        Map<String, Object> map = new HashMap<>();
        // A missing id is sent as an empty string, not null.
        map.put("orderId", getIntent().getStringExtra("id") != null ? getIntent().getStringExtra("id") : "");
        httpModel.getHotelServiceOrderMessage(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // A transport failure goes through the same error display as a rejected response.
                onDataError(msg);
            }

            @Override
            public void onSuccess(BaseResponse baseData) {
                super.onSuccess(baseData);
                // If the response is not a HotelServiceMessageEntity, bean is null and the check
                // below sends it to onDataError.
                HotelServiceMessageEntity bean = baseData instanceof HotelServiceMessageEntity ? (HotelServiceMessageEntity) baseData : null;
                if (isCheckSucced(baseData.getCode()) && bean != null && bean.getData() != null) {
                    onDataSucceed();
                    ImageLoader2.showImage(mContext, bean.getData().getIcon(), imgHotelIcon);
                    // Firm, department and room number are joined with no separator.
                    tvHotelName.setText(bean.getData().getFirmName() + bean.getData().getDeptName() + bean.getData().getRoomNo());
                    tvStatus.setText(OrderStatusHelper.getServiceStatusName(bean.getData().getStatus()));
                    // The payload is parsed from its string form. A null payload becomes the text
                    // "null", Gson turns that into null, and the payload block is skipped.
                    HotelServiceListEntity.DataBean.PayloadBean payloadBean = new Gson().fromJson(bean.getData().getPayload() + "", HotelServiceListEntity.DataBean.PayloadBean.class);
                    if (payloadBean != null) {
                        tvServiceName.setText(payloadBean.getServiceName() + "");
                        tvRemark.setText(getDataCheckNull(payloadBean.getRemark()));
                        if (payloadBean.getImages() != null) {
                            List<String> files = new ArrayList<>();
                            // Collects each image's URL in order. If images is null, the adapter
                            // is left as it is.
                            for (int i = 0; i < payloadBean.getImages().size(); i++) {
                                files.add(payloadBean.getImages().get(i).getUrl());
                            }
                            adapter.setDataList(files);
                        }
                        tvUserName.setText(getDataCheckNull(payloadBean.getUserName()));
                        tvUserPhone.setText(getDataCheckNull(payloadBean.getUserPhone()));
                    }
                    // Each timestamp, including those for steps not yet reached, is formatted by
                    // DateUtils.format. hideViewUI then decides which rows show.
                    tvServiceTime.setText(DateUtils.format(bean.getData().getServiceTime()));
                    tvNumber.setText(getDataCheckNull(bean.getData().getId()));
                    tvCreateTime.setText(DateUtils.format(bean.getData().getCreatedTime()));
                    tvConfirmedTime.setText(DateUtils.format(bean.getData().getConfirmedTime()));
                    tvFinishTime.setText(DateUtils.format(bean.getData().getSuccessTime()));
                    tvCancleTime.setText(DateUtils.format(bean.getData().getCanceledTime()));
                    // The cancel-remark row shows the data's confirmRemark field.
                    tvCancleRemark.setText(getDataCheckNull(bean.getData().getConfirmRemark()));

                    // Saved before the button logic and hideViewUI run, because hideViewUI reads
                    // this field and not the response.
                    status = bean.getData().getStatus();
                    //按钮文字显示
                    if ("CREATED".equals(bean.getData().getStatus())) {
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvConfirm.setText("接单");
                    } else if ("CONFIRMED".equals(bean.getData().getStatus())) {
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvConfirm.setText("完成");
                    } else {
                        tvConfirm.setVisibility(View.GONE);
                    }

                    //UI隐藏
                    hideViewUI();
                } else {
                    // Also reached when the code is good but the body is the wrong type or has no
                    // data.
                    onDataError(baseData.getMessage());
                }
            }
        });
    }

}

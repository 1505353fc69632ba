/*
 * Lists hotel service orders whose status is a string. onBindViewHolder decodes the service name
 * from a JSON payload and formats times through DateUtils. From the status it offers an accept
 * button for CREATED and a complete button for CONFIRMED, and for CANCELED it shows the cancel
 * time in place of the other times. The two buttons call confirmVenueConvention or
 * finishHotelServiceOrder. Each opens the progress dialog, sends one HotelApiClient request, posts
 * EventBusHotelServiceOrder events for the old and new status on a success code, and closes the
 * dialog in onFinish.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.eventbus.EventBusHotelServiceOrder;
import com.fennetor.entity.service.HotelServiceListEntity;
import com.fennetor.util.DateUtils;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.support.NetworkDialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Items are HotelServiceListEntity.DataBean.ListBean objects, and their getStatus is compared as
 * text.
 */
public class HotelServiceOrderAdapter extends BaseRecyclerAdapter<HotelServiceOrderAdapter.HotelServiceOrderViewHolder, HotelServiceListEntity.DataBean.ListBean> {

    /**
     * A single client per adapter, shared by the accept and finish requests of every row.
     */
    private HotelApiClient httpModel = new HotelApiClient();

    public HotelServiceOrderAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HotelServiceOrderViewHolder(mInflater.inflate(R.layout.item_hotel_service_order_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotelServiceOrderViewHolder hotelServiceOrderViewHolder = (HotelServiceOrderViewHolder) holder;
        HotelServiceListEntity.DataBean.ListBean listBean = getItemData(position);

        // The row click passes null as the item, so the listener receives only the position.
        hotelServiceOrderViewHolder.lineOrder.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.Onclick(position, null);
            }
        });

        // Service details arrive as a JSON string in the payload. The service name is blank when
        // parsing yields no object, so a recycled row never keeps another order's name.
        HotelServiceListEntity.DataBean.PayloadBean payloadBean = new Gson().fromJson(getDataCheckNull(listBean.getPayload()), HotelServiceListEntity.DataBean.PayloadBean.class);
        if (payloadBean != null) {
            hotelServiceOrderViewHolder.tvServiceName.setText(getDataCheckNull(payloadBean.getServiceName()));
        } else {
            hotelServiceOrderViewHolder.tvServiceName.setText("");
        }

        // The department name and room number are joined with no separator between them.
        hotelServiceOrderViewHolder.tvHotelName.setText(getDataCheckNull(listBean.getDeptName()) + getDataCheckNull(listBean.getRoomNo()));

        // Appending "" turns a null status into the text "null" before the name lookup.
        hotelServiceOrderViewHolder.tvStatus.setText(OrderStatusHelper.getServiceStatusName(listBean.getStatus() + ""));

        // All three times are formatted on every bind; the CANCELED check below decides which of
        // them are visible.
        hotelServiceOrderViewHolder.tvCancleTime.setText("取消时间：" + DateUtils.format(listBean.getCanceledTime()));
        hotelServiceOrderViewHolder.tvCreateTime.setText("下单时间：" + DateUtils.format(listBean.getCreatedTime()));
        hotelServiceOrderViewHolder.tvServiceTime.setText("期望服务时间：" + DateUtils.format(listBean.getServiceTime()));

        //  "CREATED", "CANCELED", "CONFIRMED", "SUCCESS"
        if ("CREATED".equals(listBean.getStatus())) {
            hotelServiceOrderViewHolder.tvConfirm.setVisibility(View.VISIBLE);
            hotelServiceOrderViewHolder.tvConfirm.setText("接单");
        } else if ("CONFIRMED".equals(listBean.getStatus())) {
            hotelServiceOrderViewHolder.tvConfirm.setVisibility(View.VISIBLE);
            hotelServiceOrderViewHolder.tvConfirm.setText("完成");
        } else {
            // CANCELED, SUCCESS and any other value hide the action button.
            hotelServiceOrderViewHolder.tvConfirm.setVisibility(View.GONE);
        }

        // A cancelled order shows only its cancel time; every other status shows the order time
        // and the expected service time.
        if ("CANCELED".equals(listBean.getStatus())) { // 取消
            hotelServiceOrderViewHolder.tvCancleTime.setVisibility(View.VISIBLE);
            hotelServiceOrderViewHolder.tvCreateTime.setVisibility(View.GONE);
            hotelServiceOrderViewHolder.tvServiceTime.setVisibility(View.GONE);
        } else {
            hotelServiceOrderViewHolder.tvCancleTime.setVisibility(View.GONE);
            hotelServiceOrderViewHolder.tvCreateTime.setVisibility(View.VISIBLE);
            hotelServiceOrderViewHolder.tvServiceTime.setVisibility(View.VISIBLE);
        }
        // The status is read at tap time, and since it is one string, at most one of the two
        // branches runs.
        hotelServiceOrderViewHolder.tvConfirm.setOnClickListener(v -> {
            if ("CREATED".equals(listBean.getStatus())) { // 接 单
                confirmVenueConvention(listBean.getId());
            }
            if ("CONFIRMED".equals(listBean.getStatus())) { // 完成 订单
                finishHotelServiceOrder(listBean.getId());
            }
        });

    }

    /**
     * 接 单
     */
    private void confirmVenueConvention(String orderId) {
        // The dialog opens before the request and is closed in onFinish.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        httpModel.confirmVenueConvention(orderId, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                if (isCheckSucced(response.getCode())) {
                    ToastUtil.show_toast("接单成功");

                    // Success posts the status the order leaves and then the one it enters,
                    // CREATED then CONFIRMED. A failed code only shows the server message.
                    EventBus.getDefault().post(new EventBusHotelServiceOrder("CREATED"));
                    EventBus.getDefault().post(new EventBusHotelServiceOrder("CONFIRMED"));
                } else {
                    ToastUtil.show_toast(response.getMessage());
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }


    /**
     * 完成 订单
     */
    private void finishHotelServiceOrder(String orderId) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        // The request body is a map with the single key "orderId".
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        httpModel.finishHotelServiceOrder(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                if (isCheckSucced(response.getCode())) {
                    ToastUtil.show_toast("完成成功");

                    // Success posts CONFIRMED and then SUCCESS, the status left and the status
                    // entered.
                    EventBus.getDefault().post(new EventBusHotelServiceOrder("CONFIRMED"));
                    EventBus.getDefault().post(new EventBusHotelServiceOrder("SUCCESS"));


                } else {
                    ToastUtil.show_toast(response.getMessage());
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * Looks up each view once per created row; lineOrder comes from the id linOrder.
     */
    class HotelServiceOrderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvServiceName;
        private TextView tvStatus;
        private TextView tvHotelName;
        private TextView tvCreateTime;
        private TextView tvServiceTime;
        private TextView tvConfirm;
        private View lineOrder;
        private TextView tvCancleTime;

        public HotelServiceOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvServiceName = itemView.findViewById(R.id.tvServiceName);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvHotelName = itemView.findViewById(R.id.tvHotelName);
            tvCreateTime = itemView.findViewById(R.id.tvCreateTime);
            tvServiceTime = itemView.findViewById(R.id.tvServiceTime);
            tvConfirm = itemView.findViewById(R.id.tvConfirm);
            lineOrder = itemView.findViewById(R.id.linOrder);
            tvCancleTime = itemView.findViewById(R.id.tvCancleTime);
        }
    }
}

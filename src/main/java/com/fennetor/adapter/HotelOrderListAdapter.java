/*
 * Shows hotel room orders and lets staff cancel, confirm or complete each one from its row.
 * onBindViewHolder fills the row and picks the visible buttons and timestamps from the numeric
 * order status. The buttons call cancleOrder, confirmOrder or finishOrder, and each of these sends
 * one HotelApiClient request. On a success callback, each method shows a toast from the response
 * and, when the code check passes, posts EventHotelOrder events for the statuses involved. Its
 * onFinish then closes the shared network progress dialog.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.HotelBaseMessageEntity;
import com.fennetor.entity.HotelCancleEntity;
import com.fennetor.entity.HotelRoomOrderListEntity;
import com.fennetor.entity.eventbus.EventHotelOrder;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.support.NetworkDialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Items are HotelRoomOrderListEntity.DataBean objects. The numeric getOrderStatus decides both the
 * layout and which request a button sends: 2 offers completion, while 3 and 4 hide the buttons,
 * with 4 showing a cancel time.
 */
public class HotelOrderListAdapter extends BaseRecyclerAdapter<HotelOrderListAdapter.HotelOrderViewHolder, HotelRoomOrderListEntity.DataBean> {


    /**
     * A single client per adapter, shared by the cancel, confirm and finish requests of every row.
     */
    private HotelApiClient httpModel = new HotelApiClient();

    public HotelOrderListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and false gives the view the RecyclerView's layout params
        // without attaching it; RecyclerView adds the view itself.
        return new HotelOrderViewHolder(mInflater.inflate(R.layout.item_hotel_order_adapter, viewGroup, false));
    }


    /**
     * Builds the cancel body from the order id, an empty reason and the current user's id. It
     * opens the progress dialog before sending so the dialog covers the whole request.
     */
    private void cancleOrder(String id) {
        HotelCancleEntity hotelCancleEntity = new HotelCancleEntity();
        hotelCancleEntity.setOutTradeNo(id);
        hotelCancleEntity.setReason("");
        hotelCancleEntity.setUserId(AppPreferences.getUser().getId());
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        httpModel.cancleHotelRoomOrder(hotelCancleEntity, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                HotelBaseMessageEntity hotelBaseMessageEntity = null;
                // Only a HotelBaseMessageEntity carries the data text shown on success; any other
                // response type falls back to getMessage.
                if (response instanceof HotelBaseMessageEntity) {
                    hotelBaseMessageEntity = (HotelBaseMessageEntity) response;
                }
                String message;
                if (isCheckSucced(response.getCode()) && hotelBaseMessageEntity != null) {
                    // One event is posted for each status touched: unconfirmed, cancelled and
                    // confirmed. They are posted only when the code check passes and the response
                    // has the typed class.
                    EventBus.getDefault().post(new EventHotelOrder(OrderStatusHelper.hotelUnConfirm));
                    EventBus.getDefault().post(new EventHotelOrder(OrderStatusHelper.hotelCancle));
                    EventBus.getDefault().post(new EventHotelOrder(OrderStatusHelper.hotelConfirmed));
                    message = hotelBaseMessageEntity.getData();
                } else {
                    // A failed code, or a response of another type, shows the server message
                    // instead of the data text.
                    message = response.getMessage();
                }
                ToastUtil.show_toast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * 确认接单
     */
    private void confirmOrder(String id) {
        // Sends the order id alongside a body that holds only empty notes.
        HotelCancleEntity hotelCancleEntity = new HotelCancleEntity();
        hotelCancleEntity.setNotes("");

        httpModel.confirmHotelRoomOrder(id, hotelCancleEntity, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                HotelBaseMessageEntity hotelBaseMessageEntity = null;
                if (response instanceof HotelBaseMessageEntity) {
                    hotelBaseMessageEntity = (HotelBaseMessageEntity) response;
                }
                // Success posts events for unconfirmed and confirmed only, the two statuses an
                // accepted order moves between.
                if (isCheckSucced(response.getCode()) && hotelBaseMessageEntity != null) {
                    EventBus.getDefault().post(new EventHotelOrder(OrderStatusHelper.hotelUnConfirm));
                    EventBus.getDefault().post(new EventHotelOrder(OrderStatusHelper.hotelConfirmed));
                }
                // Here the toast text depends only on the response type. A HotelBaseMessageEntity
                // shows getData even when the code check fails, unlike in cancleOrder.
                ToastUtil.show_toast(hotelBaseMessageEntity != null ? hotelBaseMessageEntity.getData() : response.getMessage());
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
    private void finishOrder(String id) {
        // Only the order id is sent; no request body is built.
        httpModel.finishHotelRoomOrder(id, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                HotelBaseMessageEntity hotelBaseMessageEntity = null;
                if (response instanceof HotelBaseMessageEntity) {
                    hotelBaseMessageEntity = (HotelBaseMessageEntity) response;
                }
                if (isCheckSucced(response.getCode()) && hotelBaseMessageEntity != null) {
                    // Success posts events for finished and confirmed, the statuses a completed
                    // order moves between.
                    EventBus.getDefault().post(new EventHotelOrder(OrderStatusHelper.hotelFinish));
                    EventBus.getDefault().post(new EventHotelOrder(OrderStatusHelper.hotelConfirmed));
                }
                ToastUtil.show_toast(hotelBaseMessageEntity != null ? hotelBaseMessageEntity.getData() : response.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotelOrderViewHolder viewHolder = (HotelOrderViewHolder) holder;
        HotelRoomOrderListEntity.DataBean data = getItemData(position);

        viewHolder.tvPayType.setText(getDataCheckNull(data.getPayType()));
        viewHolder.tvHotelName.setText(getDataCheckNull(data.getActivityName()));
        // The hotel-name row appears only for the "预售券兑换" pay type; any other value, null
        // included, hides it.
        viewHolder.lineHotelName.setVisibility("预售券兑换".equals(data.getPayType()) ? View.VISIBLE : View.GONE);

        viewHolder.tvTypeName.setText(getDataCheckNull(data.getRoomTypeName()));
        viewHolder.tvNumber.setText(getDataCheckNull("" + data.getRoomNumber()));

        // Both dates are cut to the length of "yyyy-mm-hh", ten characters, so "YYYY-MM-DD hh:mm"
        // keeps only its date part. Shorter values pass through unchanged, and a null value prints
        // as "null" in the concatenation below.
        String checkInData = data.getCheckInDate() != null && data.getCheckInDate().length() > "yyyy-mm-hh".length() ? data.getCheckInDate().substring(0, "yyyy-mm-hh".length()) : data.getCheckInDate();
        String departureData = data.getDepartureDate() != null && data.getDepartureDate().length() > "yyyy-mm-hh".length() ? data.getDepartureDate().substring(0, "yyyy-mm-hh".length()) : data.getDepartureDate();
        // Reads as check-in 至 departure 共 N 晚, with N taken from getDayNumber.
        viewHolder.tvTime.setText(checkInData + "至" + departureData + "共" + data.getDayNumber() + "晚");
        // The pre-sale pay type shows "- -" instead of a price.
        viewHolder.tvPrice.setText(getDataCheckNull("预售券兑换".equals(data.getPayType()) ? "- -" : "￥" + data.getPrice()));
        viewHolder.tvUserName.setText(getDataCheckNull(data.getMainCustomName()));
        viewHolder.tvUserPhone.setText(getDataCheckNull(data.getMainCustomPhone()));
        viewHolder.tvPayTime.setText("支付时间：" + getDataCheckNull(data.getPayCompleteTime()));
        viewHolder.tvOrderName.setText("订单号：" + getDataCheckNull(data.getId()));
        viewHolder.tvConfirmTime.setText("确认时间：" + getDataCheckNull(data.getConfirmTime()));

        // Status 4 labels the time as a cancel time; every other status gets the completion label,
        // which is only made visible for statuses 3 and 4.
        viewHolder.tvFinishTime.setText(data.getOrderStatus() == 4 ? "取消时间：" + getDataCheckNull(data.getCancelTime()) : "完成时间：" + getDataCheckNull(data.getCompleteTime()));
        // The label matches the click branch below: status 2 offers completion, and any other
        // status offers confirmation.
        viewHolder.tvConfirm.setText(data.getOrderStatus() == 2 ? "订单完成" : "确认接单");
        // 已完成 / 已取消
        if (data.getOrderStatus() == 3 || data.getOrderStatus() == 4) {
            viewHolder.lineBtn.setVisibility(View.GONE);
            viewHolder.tvFgx.setVisibility(View.GONE);
            viewHolder.tvFinishTime.setVisibility(View.VISIBLE);
            viewHolder.tvConfirmTime.setVisibility(View.VISIBLE);

        } else {
            viewHolder.lineBtn.setVisibility(View.VISIBLE);
            viewHolder.tvFgx.setVisibility(View.VISIBLE);
            viewHolder.tvFinishTime.setVisibility(View.GONE);
            // Among open orders, only status 2 shows its confirm time; any other open status hides
            // it.
            viewHolder.tvConfirmTime.setVisibility(data.getOrderStatus() != 2 ? View.GONE : View.VISIBLE);
        }
        // Cancel is wired for every row, but its button row is visible only for statuses other
        // than 3 and 4.
        viewHolder.tvCancle.setOnClickListener(v -> cancleOrder(data.getId()));

        viewHolder.tvConfirm.setOnClickListener(v -> {
            // The status is read from the bound item when tapped, so the request sent matches the
            // label set at bind time.
            if (data.getOrderStatus() == 2) { // 去完成
                finishOrder(data.getId());

            } else { // 去 确认 接单
                confirmOrder(data.getId());
            }

        });


    }

    /**
     * Looks up each view once, when the row is created, so binding only sets text, visibility and
     * listeners.
     */
    class HotelOrderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHotelName;
        private TextView tvPayType;
        private TextView tvTypeName;
        private TextView tvNumber;
        private TextView tvTime;
        private TextView tvPrice;
        private TextView tvRefund;
        private TextView tvUserName;
        private TextView tvUserPhone;
        private TextView tvPayTime;
        private TextView tvOrderName;
        private TextView tvConfirmTime;
        private TextView tvFinishTime;

        private TextView tvConfirm;
        private LinearLayout lineHotelName;
        private TextView tvCancle;
        private LinearLayout lineBtn;
        private TextView tvFgx;


        public HotelOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHotelName = itemView.findViewById(R.id.tvHotelName);
            tvPayType = itemView.findViewById(R.id.tvPayType);
            lineHotelName = itemView.findViewById(R.id.lineHotelName);
            tvRefund = itemView.findViewById(R.id.tvRefund);
            tvTypeName = itemView.findViewById(R.id.tvTypeName);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvUserPhone = itemView.findViewById(R.id.tvUserPhone);
            tvPayTime = itemView.findViewById(R.id.tvPayTime);
            tvOrderName = itemView.findViewById(R.id.tvOrderName);
            tvConfirmTime = itemView.findViewById(R.id.tvConfirmTime);
            tvFinishTime = itemView.findViewById(R.id.tvFinishTime);
            lineBtn = itemView.findViewById(R.id.lineBtn);
            tvFgx = itemView.findViewById(R.id.tvFgx);
            tvConfirm = itemView.findViewById(R.id.tvConfirm);
            tvCancle = itemView.findViewById(R.id.tvCancle);


        }
    }

}

/*
 * Renders order rows with price, id, delivery or room details, time and a status-driven action
 * button. Tapping the button moves the order to its next status through updateOrderStatus. For a
 * dispatched order whose pay type matches a fixed string, a confirmation dialog showing the price
 * comes first. On success an EventGoodOrder is posted on EventBus. The refund button, shown only
 * for dispatched orders, opens GoodOrderRefundActivity with the order id. Row taps go to the base
 * adapter's item click listener.
 */
package com.fennetor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.OrderListEntity;
import com.fennetor.entity.OrderStatus;
import com.fennetor.entity.eventbus.EventGoodOrder;
import com.fennetor.ui.activity.good.GoodOrderRefundActivity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateUtils;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.support.NetworkDialogHelper;

import org.greenrobot.eventbus.EventBus;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListAdapter.OrderListViewHolder, OrderListEntity.DataBean.ListBean> {
    /**
     * Client that updateOrderStatus uses to send the status change.
     */
    private HotelApiClient httpModel = new HotelApiClient();

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderListViewHolder(mInflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderListViewHolder viewHolder = (OrderListViewHolder) holder;
        final OrderListEntity.DataBean.ListBean rbean = getItemData(position);
        viewHolder.tvPrice.setText(rbean.getPrice() + "");
        viewHolder.tvNumber.setText(rbean.getId() + "");
        // Both branches set the visibility of the name and phone rows because holders are
        // recycled. With delivery info, the address comes from it. Without it, the address row
        // shows the room number and the name and phone rows are hidden.
        if (rbean.getDeliveryInfo() != null) {
            viewHolder.tvUserName.setText(rbean.getDeliveryInfo().getName()==null?"":rbean.getDeliveryInfo().getName());
            viewHolder.tvUserPhone.setText(rbean.getDeliveryInfo().getPhone()==null?"":rbean.getDeliveryInfo().getPhone());
            viewHolder.tvAddress.setText(rbean.getDeliveryInfo().getAddress());
            viewHolder.line_item_order_send_user.setVisibility(View.VISIBLE);
            viewHolder.line_item_order_send_phone.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvAddress.setText(rbean.getRoomNo()==null?"":rbean.getRoomNo());
            viewHolder.line_item_order_send_user.setVisibility(View.GONE);
            viewHolder.line_item_order_send_phone.setVisibility(View.GONE);
        }
        viewHolder.tvTime.setText(DateUtils.format(rbean.getRegisterTime()));
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.Onclick(position, rbean);
                }
            }
        });
        // A null status is passed to getLabel as "", which yields an empty label.
        viewHolder.tvConfirm.setText(getLabel(rbean.getOrderStatus()==null?"":rbean.getOrderStatus()));
        // The button row and view_item_order are hidden when the status is null or "success". For
        // example, "payed" keeps them visible with the receive label.
        viewHolder.line_item_order_button.setVisibility((rbean.getOrderStatus() == null || rbean.getOrderStatus().equals("success"))?View.GONE:View.VISIBLE);
        viewHolder.view_item_order.setVisibility((rbean.getOrderStatus() == null || rbean.getOrderStatus().equals("success"))?View.GONE:View.VISIBLE);
        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a dispatched order with this pay type goes through the confirmation dialog.
                // Every other status updates at once.
                if (rbean.getOrderStatus().equals("dispatched") && rbean.getPayType().equals("现金支付")){
                    showFinishOrderDialog(rbean.getPrice() + "",rbean.getId(), rbean.getOrderStatus());
                }else {
                    updateOrderStatus(rbean.getId(), rbean.getOrderStatus());
                }
            }
        });
        // Refunds are offered only while the order is dispatched.
        viewHolder.tvRefund.setVisibility(rbean.getOrderStatus() != null && rbean.getOrderStatus().equals("dispatched") ? View.VISIBLE : View.GONE);
        viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GoodOrderRefundActivity receives the order id under the "id" extra.
                mContext.startActivity(new Intent(mContext, GoodOrderRefundActivity.class).putExtra("id", rbean.getId()));
            }
        });
        // A null refund type is shown as an empty string.
        viewHolder.tvRefundOrder.setText(rbean.getOrderPayefundType() != null ? rbean.getOrderPayefundType() : "");
    }


    class OrderListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber, tvUserName, tvUserPhone, tvAddress, tvRefund, tvRefundOrder, tvConfirm, tvPrice, tvTime;
        private LinearLayout layout, line_item_order_send_user, line_item_order_send_phone, line_item_order_button;
        private View view_item_order;

        public OrderListViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvUserPhone = itemView.findViewById(R.id.tvUserPhone);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvRefund = itemView.findViewById(R.id.tvRefund);
            tvRefundOrder = itemView.findViewById(R.id.tvRefundOrder);
            tvConfirm = itemView.findViewById(R.id.tvConfirm);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvTime = itemView.findViewById(R.id.tvTime);
            view_item_order = itemView.findViewById(R.id.view_item_order);
            layout = itemView.findViewById(R.id.line_item_order);
            line_item_order_send_user = itemView.findViewById(R.id.line_item_order_send_user);
            line_item_order_send_phone = itemView.findViewById(R.id.line_item_order_send_phone);
            line_item_order_button = itemView.findViewById(R.id.line_item_order_button);
        }

    }
    // Text of the action button for the given order status
    private String getLabel(String key) {
        // Maps a status to its button text. For example, "dispatched" gives the finish string and
        // "success" gives the success status string. Any other key, including "", gives "". The
        // caller turns a null status into "" first.
        switch (key) {
            case "payed":
                return mContext.getString(R.string.order_message_btn_receive);
            case "dispatched":
                return mContext.getString(R.string.order_message_btn_finish);
            case "success":
                return mContext.getString(R.string.order_message_status_success);
        }
        return "";
    }

    /**
     * Shows a non-cancelable dialog with the order amount. Confirm dismisses it and then calls
     * updateOrderStatus with the same id and status; cancel only dismisses it.
     */
    private void showFinishOrderDialog(String money, String id, String status) {
        LinearLayout dialog_view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_hint_finish_order_layout, null);
        final Dialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when it
        // is first shown. Setting it earlier would be overwritten.
        dialog.getWindow().setContentView(dialog_view);
        // With cancel disabled, only the two buttons close the dialog.
        dialog.setCancelable(false);
        TextView tv_dialog_amoney = dialog_view.findViewById(R.id.tv_dialog_amoney);
        tv_dialog_amoney.setText(money + "");
        TextView tv_confirm = dialog_view.findViewById(R.id.tv_dialog_hint_message_confirm);
        TextView tv_cancle = dialog_view.findViewById(R.id.tv_dialog_hint_message_cancle);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateOrderStatus(id, status);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Records the operation for the current status through WorkMessageRepository before the
     * request is sent, whatever its outcome. It then shows a progress dialog and sends an
     * OrderStatus holding the order id, the logged-in user's id and the next status from
     * OrderStatusHelper. On success it shows the server message as a toast. onFinish closes the
     * progress dialog and onFailure shows the error as a toast.
     */
    private void updateOrderStatus(String id, String status) {
        WorkMessageRepository.getInstance().insertOrderOperate(OrderStatusHelper.getOrderStatusOperate(status),id);
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        OrderStatus httpRequest = new OrderStatus();
        httpRequest.setOrderId(id);
        httpRequest.setUserId(AppPreferences.getUser().getId());
        httpRequest.setOrderStatus(OrderStatusHelper.getOrderNextStatus(status));
        httpModel.updateorderstatus(httpRequest, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                ToastUtil.show_toast(response.getMessage());
                if (isCheckSucced(response.getCode())) {
                    // The event carries the status the order had before the update, and is posted
                    // only when the response code passes isCheckSucced.
                    EventBus.getDefault().post(new EventGoodOrder(status));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show_toast(error);
            }
        });
    }
}

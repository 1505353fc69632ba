/*
 * Binds an OrderMessageEntity.BuyOrder to the top block of the order detail list as a MultiType
 * item binder. onCreateViewHolder inflates item_order_detail_top, and BuyOrderHolder looks up its
 * views once. Each onBindViewHolder call then copies the order's status, room number, name, phone
 * and address into those views. The Context passed to the constructor is the only state kept, and
 * it is used to turn the raw status into display text.
 */
package com.fennetor.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.entity.OrderMessageEntity;
import com.fennetor.util.OrderStatusHelper;

/**
 * describe : 进货单row
 */
public class BuyOrderAdapter extends me.drakeet.multitype.ItemViewBinder<OrderMessageEntity.BuyOrder, BuyOrderAdapter.BuyOrderHolder> {
    /**
     * Kept for the binder's lifetime and passed to OrderStatusHelper on every bind to look up the
     * status label.
     */
    private Context context;

    static class BuyOrderHolder extends RecyclerView.ViewHolder {
        private TextView tvStatus, tvRoomNo, tvUserName, tvUserPhone, tvAddress;
        private LinearLayout line_item_order_send_user,line_item_order_address;

        BuyOrderHolder(@NonNull View view) {
            super(view);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvRoomNo = view.findViewById(R.id.tvRoomNo);
            tvUserPhone=view.findViewById(R.id.tvUserPhone);
            line_item_order_send_user = view.findViewById(R.id.line_item_order_send_user);
            line_item_order_address = view.findViewById(R.id.line_item_order_address);
        }
    }

    public BuyOrderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected BuyOrderHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new BuyOrderHolder(layoutInflater.inflate(R.layout.item_order_detail_top, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BuyOrderHolder buyOrderHolder,
                                    @NonNull OrderMessageEntity.BuyOrder buyOrder) {
        // The raw status value is not shown directly; OrderStatusHelper maps it to a label using
        // the stored context.
        buyOrderHolder.tvStatus.setText(OrderStatusHelper.getOrderStatus(context,buyOrder.getOrderStatus()));
        buyOrderHolder.tvRoomNo.setText(buyOrder.getRoomNo());
        buyOrderHolder.tvUserName.setText(buyOrder.getName());
        buyOrderHolder.tvUserPhone.setText(buyOrder.getPhone());
        buyOrderHolder.tvAddress.setText(buyOrder.getAddress());
        // Only a null address hides the address row; an empty string keeps the row visible with
        // blank text. Visibility is set in both cases, so a reused holder does not keep the
        // previous order's state.
        buyOrderHolder.line_item_order_address.setVisibility(buyOrder.getAddress() != null ? View.VISIBLE : View.GONE);
    }
}

/*
 * Shows an order's free-text remark, an OrderMessageEntity.OrderRemark, in a single TextView
 * inflated from item_order_remark_layout. The holder caches that view, and each bind writes the
 * message into it. The binder keeps no state of its own.
 */
package com.fennetor.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.entity.OrderMessageEntity;

/**
 * describe : remarkrow
 */
public class RemarkAdapter extends me.drakeet.multitype.ItemViewBinder<OrderMessageEntity.OrderRemark, RemarkAdapter.RemarkHolder> {


    static class RemarkHolder extends RecyclerView.ViewHolder {
        private TextView tvRemark;

        RemarkHolder(@NonNull View view) {
            super(view);
            tvRemark = view.findViewById(R.id.tvRemark);
        }
    }

    public RemarkAdapter() {
    }

    @NonNull
    @Override
    protected RemarkHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new RemarkHolder(layoutInflater.inflate(R.layout.item_order_remark_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RemarkHolder remarkHolder,
                                    @NonNull OrderMessageEntity.OrderRemark remark) {
        // A null message is written as an empty string, so the row shows blank text.
        remarkHolder.tvRemark.setText(remark.getMessage() == null ? "" : remark.getMessage());
    }


}

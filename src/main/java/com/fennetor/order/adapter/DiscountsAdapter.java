/*
 * Binds one OrderMessageEntity.Discounts entry, a named discount and its amount, to a row inflated
 * from item_order_discounts_message_layout. The holder finds its views once, and each bind writes
 * the name, the money text and whether the divider under the row is drawn.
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
 * describe : 优惠信息row
 */
public class DiscountsAdapter extends me.drakeet.multitype.ItemViewBinder<OrderMessageEntity.Discounts, DiscountsAdapter.DiscountsHolder> {


    static class DiscountsHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAmount;
        /**
         * Divider whose visibility follows the entry's showLine flag.
         */
        private View viewLine;

        DiscountsHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvAmount = view.findViewById(R.id.tvAmount);
            viewLine = view.findViewById(R.id.viewLine);
        }
    }

    public DiscountsAdapter() {
    }

    @NonNull
    @Override
    protected DiscountsHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new DiscountsHolder(layoutInflater.inflate(R.layout.item_order_discounts_message_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull DiscountsHolder discountsHolder,
                                    @NonNull OrderMessageEntity.Discounts discounts) {
        discountsHolder.tvName.setText(discounts.getName());
        discountsHolder.tvAmount.setText(discounts.getMoney());
        // Both branches set visibility, so a reused holder never keeps the divider state of the
        // entry it showed before.
        if (discounts.isShowLine()) {
            discountsHolder.viewLine.setVisibility(View.VISIBLE);
        } else {
            discountsHolder.viewLine.setVisibility(View.GONE);
        }
    }


}

/*
 * Binds OrderMessageEntity.OrderGoodsTitle to the heading row above the goods list, inflated from
 * item_order_goods_title_layout. Each bind clears the title name and shows only the number from
 * the entity.
 */
package com.fennetor.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.entity.OrderMessageEntity;

/**
 * describe : 商品信息标题row
 */
public class GoodsTitleAdapter extends me.drakeet.multitype.ItemViewBinder<OrderMessageEntity.OrderGoodsTitle, GoodsTitleAdapter.GoodsTitleHolder> {
    private Context context;

    /**
     * Declared as an inner class, so each holder keeps a reference to its enclosing binder.
     */
    class GoodsTitleHolder extends RecyclerView.ViewHolder {
        private TextView tvName,tvNumber;

        GoodsTitleHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_title_name);
            tvNumber = view.findViewById(R.id.tv_title_number);
        }
    }

    public GoodsTitleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected GoodsTitleHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new GoodsTitleHolder(layoutInflater.inflate(R.layout.item_order_goods_title_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsTitleHolder goodsTitleHolder,
                                    @NonNull OrderMessageEntity.OrderGoodsTitle goodsTitle) {
        // The name field is cleared on every bind and never filled from the entity, so any text
        // the layout sets is replaced with empty text.
        goodsTitleHolder.tvName.setText("");
        goodsTitleHolder.tvNumber.setText(goodsTitle.getNumber());
    }


}

/*
 * Binds OrderMessageEntity.OrderGoodsMoney to item_order_goods_money. The goods price and price
 * strings are copied straight into tvZJ and tvSF, and the discount string decides whether lineYH
 * is shown. The binder keeps no state between binds.
 */
package com.fennetor.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.entity.OrderMessageEntity;

/**
 * describe : 商品金额row
 */
public class GoodsMoneyAdapter  extends me.drakeet.multitype.ItemViewBinder<OrderMessageEntity.OrderGoodsMoney, GoodsMoneyAdapter.GoodsMoneyHolder> {


    static class GoodsMoneyHolder extends RecyclerView.ViewHolder {
        private TextView tvZJ, tvYH,tvSF;
        private LinearLayout lineYH;

        GoodsMoneyHolder(@NonNull View view) {
            super(view);
            tvZJ = view.findViewById(R.id.tvZJ);
            tvYH = view.findViewById(R.id.tvYH);
            tvSF=view.findViewById(R.id.tvSF);
            lineYH= view.findViewById(R.id.lineYH);
        }
    }

    public GoodsMoneyAdapter() {
    }

    @NonNull
    @Override
    protected GoodsMoneyHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new GoodsMoneyHolder(layoutInflater.inflate(R.layout.item_order_goods_money, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsMoneyHolder goodsMoneyHolder,
                                    @NonNull OrderMessageEntity.OrderGoodsMoney orderGoodsMoney) {
        goodsMoneyHolder.tvZJ.setText(orderGoodsMoney.getGdsPrice());
        goodsMoneyHolder.tvSF.setText(orderGoodsMoney.getPrice());
        try {
            // The discount is a string and is parsed only to decide visibility, with null counted
            // as "0". So "0" or "0.00" hides lineYH, while "5.5" shows it with tvYH set to "5.5".
            if (Double.parseDouble(orderGoodsMoney.getDiscountPrice() == null ? "0":orderGoodsMoney.getDiscountPrice()) > 0) {
                goodsMoneyHolder.lineYH.setVisibility(View.VISIBLE);
                goodsMoneyHolder.tvYH.setText(orderGoodsMoney.getDiscountPrice() == null ?  "0" : orderGoodsMoney.getDiscountPrice());
            }else {
                goodsMoneyHolder.lineYH.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lists the goods of a paid order so the user can choose refund quantities. Each row shows the
 * image, the name, the remaining refundable count (amount minus already refunded), the chosen
 * count, the item price and a check mark. The add, remove and check taps change the bound DataBean
 * in place and then call the item click listener with the position and item. None of these
 * handlers sets the row's views itself, so the new values appear only when the row is bound again.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.entity.OrderListPayedEntity;
import com.szy.lib.network.Glide.ImageLoader2;

public class OrderRefundGoodsAdapter extends BaseRecyclerAdapter<OrderRefundGoodsAdapter.OrderRefundGoodsViewHolder, OrderListPayedEntity.DataBean> {

    public OrderRefundGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderRefundGoodsViewHolder(mInflater.inflate(R.layout.item_order_refund_goods_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderRefundGoodsViewHolder viewHolder = (OrderRefundGoodsViewHolder) holder;
        final OrderListPayedEntity.DataBean rbean = getItemData(position);
        // Without detail data, the image loader gets a null URL and the name is empty.
        ImageLoader2.showImage(mContext, rbean.getCartGoodsDetailVo() == null ? null : rbean.getCartGoodsDetailVo().getAvatarThumbnail(), viewHolder.img_icon);
        viewHolder.tvName.setText(rbean.getCartGoodsDetailVo() == null ? "" : rbean.getCartGoodsDetailVo().getName());
        // The remaining count is amount minus refunded amount. For example, an amount of 5 with 2
        // refunded shows the label followed by 3.
        viewHolder.tvAmount.setText(mContext.getString(R.string.order_refund_amount) + (rbean.getAmount() - rbean.getRefundAmount()));
        viewHolder.tvSelect.setText(rbean.getSelect_number() + "");
        viewHolder.tvTotal.setText(rbean.getItemPrice() + "");
        viewHolder.img_select.setImageResource(rbean.isSelectck() ? R.mipmap.icon_check_true : R.mipmap.icon_check_false);
        // At zero chosen, the minus button and the count are made INVISIBLE, which keeps their
        // space in the layout.
        viewHolder.img_delete.setVisibility(rbean.getSelect_number() == 0 ? View.INVISIBLE : View.VISIBLE);
        viewHolder.tvSelect.setVisibility(rbean.getSelect_number() == 0 ? View.INVISIBLE : View.VISIBLE);
        viewHolder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen count is capped at the remaining refundable count. With 3 remaining,
                // it can rise from 0 to 3, and further taps change nothing and call no listener.
                if (rbean.getSelect_number() < (rbean.getAmount() - rbean.getRefundAmount())) {
                    rbean.setSelect_number(rbean.getSelect_number() + 1);
                    if (onItemClickListener != null) {
                        onItemClickListener.Onclick(position, rbean);
                    }
                }
            }
        });
        viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rbean.getSelect_number() > 0) {
                    // A checked item keeps at least one unit, so minus at a count of 1 does
                    // nothing while checked. Unchecked, the count can drop to 0.
                    if (rbean.getSelect_number() == 1 && rbean.isSelectck()) {
                        return;
                    }
                    rbean.setSelect_number(rbean.getSelect_number() - 1);
                    if (onItemClickListener != null) {
                        onItemClickListener.Onclick(position, rbean);
                    }
                }
            }
        });
        viewHolder.img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item with nothing left to refund cannot be checked or unchecked.
                if ((rbean.getAmount() - rbean.getRefundAmount()) == 0) {
                    return;
                }
                rbean.setSelectck(!rbean.isSelectck());
                // Checking an item with zero chosen sets the count to 1, matching the minus rule
                // that a checked item keeps one unit. Unchecking leaves the count as it is.
                if (rbean.isSelectck() && rbean.getSelect_number() == 0) {
                    rbean.setSelect_number(1);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.Onclick(position, rbean);
                }
            }
        });
    }


    class OrderRefundGoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_icon, img_select, img_add, img_delete;
        private TextView tvName, tvAmount, tvTotal, tvSelect;

        public OrderRefundGoodsViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_order_refund_good);
            tvName = itemView.findViewById(R.id.tvName);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvSelect = itemView.findViewById(R.id.tvSelect);
            img_select = itemView.findViewById(R.id.img_select);
            img_add = itemView.findViewById(R.id.img_add);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }
}

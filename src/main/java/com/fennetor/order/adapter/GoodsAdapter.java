/*
 * Renders one goods line of an order detail, an OrderDetailEntity.DataBean.GoodsOrderListBean,
 * into item_order_goods. The bind fills the name and thumbnail from the nested cart goods detail
 * and shows the quantity and price. It adds a promotion badge for non-normal promotion types. It
 * reveals a refund block only when part of the line was refunded. The stored Context is handed to
 * ImageLoader2 to load the thumbnail.
 */
package com.fennetor.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.entity.OrderDetailEntity;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.view.TextviewType;
import com.szy.lib.network.Glide.ImageLoader2;

/**
 * describe : 商品row
 */
public class GoodsAdapter extends
            me.drakeet.multitype.ItemViewBinder<OrderDetailEntity.DataBean.GoodsOrderListBean, GoodsAdapter.GoodsHolder> {
    private Context mContext;

    public GoodsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAmount;
        private TextView tvTotal,tvRemark,tvRefundNumber;
        private ImageView ivImg;
        private TextviewType tvPromotionType;
        private View line_fgx;
        private ConstraintLayout constraRefund;
        GoodsHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvTotal = view.findViewById(R.id.tvTotal);
            tvRemark=view.findViewById(R.id.tvRemark);
            ivImg=view.findViewById(R.id.ivImg);
            tvPromotionType=view.findViewById(R.id.tvPromotionType);
            line_fgx=view.findViewById(R.id.line_fgx);
            constraRefund=view.findViewById(R.id.constraRefund);
            tvRefundNumber=view.findViewById(R.id.tvRefundNumber);
        }
    }

    @NonNull
    @Override
    protected GoodsHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new GoodsHolder(layoutInflater.inflate(R.layout.item_order_goods, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsHolder   goodsHolder,
                                    @NonNull OrderDetailEntity.DataBean.GoodsOrderListBean   goods) {
        // A row without goods detail shows a blank name and no image, as the receipt prints it.
        goodsHolder.tvName.setText(goods.getCartGoodsDetailVo() == null ? "" : goods.getCartGoodsDetailVo().getName());
        // The quantity is prefixed with "x", so an amount of 3 shows "x3".
        goodsHolder.tvAmount.setText("x"+goods.getAmount());
        goodsHolder.tvTotal.setText(goods.getItemPrice()+"");

        // A null type or "normal" hides the badge; any other value is shown under the name
        // OrderStatusHelper maps it to.
        if (goods.getPromotionType()!=null&&!goods.getPromotionType().equals("normal")){
            goodsHolder.tvPromotionType.setVisibility(View.VISIBLE);
            goodsHolder.tvPromotionType.setText(OrderStatusHelper.getPromotionTypeName(goods.getPromotionType()));
        }else {
            goodsHolder.tvPromotionType.setVisibility(View.GONE);
        }

        ImageLoader2.showImage(mContext, goods.getCartGoodsDetailVo() == null ? null : goods.getCartGoodsDetailVo().getAvatarThumbnail(), goodsHolder.ivImg);
        // The refund count and reason are written even when the refund block below is hidden, and
        // a null reason is shown as empty text.
        goodsHolder.tvRefundNumber.setText("x"+goods.getRefundAmount());
        goodsHolder.tvRemark.setText(goods.getReason() == null?"":goods.getReason());

        // The divider and the refund block share one test: a refund amount of 2 shows both with
        // "x2", while 0 or less hides both.
        goodsHolder.line_fgx.setVisibility(goods.getRefundAmount() > 0 ? View.VISIBLE :View.GONE );
        goodsHolder.constraRefund.setVisibility(goods.getRefundAmount() > 0 ? View.VISIBLE :View.GONE );
    }


}

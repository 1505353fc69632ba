/*
 * Binds coupon detail rows: a name, a description, a shortened start-to-end time, a confirm button
 * and an expand toggle for the description. The confirm button's look and its click both depend on
 * OrderStatusHelper.isCheckUnScanCoupon for the coupon status. The expand flag is stored on each
 * DataBean, so rows rebuilt after scrolling or after a toggle show the same state.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.entity.CouponsDetailEntity;
import com.fennetor.util.OrderStatusHelper;

/**
 * Items are CouponsDetailEntity.DataBean objects, read by position through getItemData; click
 * callbacks go to the listeners inherited from BaseRecyclerAdapter.
 */
public class CouponDetailAdapter extends BaseRecyclerAdapter<CouponDetailAdapter.CouponViewHolder, CouponsDetailEntity.DataBean> {
    public CouponDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponsDetailEntity.DataBean dataBean = getItemData(position);
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        couponViewHolder.tvName.setText(dataBean.getCouponName() != null ? dataBean.getCouponName() : "");
        couponViewHolder.tvMessage.setText(dataBean.getCouponDescribe() != null ? dataBean.getCouponDescribe() : "");
        // The start time is cut two characters past the first ':', e.g. "... 09:30:00" keeps
        // everything up to "09:30". The end time keeps only the (at most) two characters on each
        // side of its first ':', e.g. "18:45", or "9:30" for a single-digit hour.
        String startTime = dataBean.getStartTime() != null && dataBean.getStartTime().indexOf(":") > 0 ? dataBean.getStartTime().substring(0, Math.min(dataBean.getStartTime().length(), dataBean.getStartTime().indexOf(":") + 3)) : "";
        String endTime = dataBean.getEndTime() != null && dataBean.getEndTime().indexOf(":") > 0 ? dataBean.getEndTime().substring(Math.max(0, dataBean.getEndTime().indexOf(":") - 2), Math.min(dataBean.getEndTime().length(), dataBean.getEndTime().indexOf(":") + 3)) : "";
        // Either side can be empty when its time is null or has no ':' after its first character,
        // so the label can read as just "09:30至".
        couponViewHolder.tvTime.setText(startTime + "至" + endTime);

        // The drawable is picked by the same status check that the click listener repeats, so a
        // gray button both looks inactive and does nothing.
        couponViewHolder.tvConfirm.setBackgroundResource(OrderStatusHelper.isCheckUnScanCoupon(dataBean.getCouponStatus()) ? R.drawable.bg_home_shape_radiu_6 : R.drawable.bg_gray_shape_radiu_6);
        couponViewHolder.tvConfirm.setOnClickListener(v -> {
            // The status is re-read from the bound bean at click time, and nothing happens when no
            // listener is set.
            if (onItemClickListener != null && OrderStatusHelper.isCheckUnScanCoupon(dataBean.getCouponStatus()))
                onItemClickListener.Onclick(position, dataBean);
        });
        couponViewHolder.constraMessage.setOnClickListener(v -> {
            // A plain click on constraMessage is reported through onItemLongListener.Onlong, not
            // through the click listener.
            if (onItemLongListener != null)
                onItemLongListener.Onlong(position, dataBean);
        });
        // The expanded flag lives on the bean: when true, the arrow is selected and the
        // description spans several lines; when false, the description shows one line.
        couponViewHolder.imgSelect.setSelected(dataBean.isShowMessgae());
        couponViewHolder.tvMessage.setSingleLine(!dataBean.isShowMessgae());
        couponViewHolder.imgSelect.setOnClickListener(v -> {
            dataBean.setShowMessgae(!dataBean.isShowMessgae());
            // Rebinding every row reapplies the flipped flag above; for example, false becomes
            // true and the description spreads over several lines.
            notifyDataSetChanged();
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new CouponViewHolder(mInflater.inflate(R.layout.item_noun_meal_ticket_adapter, viewGroup, false));

    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvTime;
        private TextView tvConfirm;
        private TextView tvMessage;
        private ImageView imgSelect;

        private View constraMessage;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvConfirm = itemView.findViewById(R.id.tvConfirm);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            constraMessage = itemView.findViewById(R.id.constraMessage);
        }
    }
}

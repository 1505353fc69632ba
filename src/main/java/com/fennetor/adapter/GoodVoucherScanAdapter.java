/*
 * Binds voucher rows to a layout showing each voucher's expiry time and coupon id, and forwards a
 * tap on the row to the base adapter's item click listener together with the row's position and
 * item.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.entity.GoodVoucherScanListEntity;

public class GoodVoucherScanAdapter extends BaseRecyclerAdapter<GoodVoucherScanAdapter.GoodVoucherScanViewHolder, GoodVoucherScanListEntity.DataBean.ListBean> {

    private HotelApiClient httpModel = new HotelApiClient();

    public GoodVoucherScanAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodVoucherScanViewHolder(mInflater.inflate(R.layout.item_good_voucher_scan_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GoodVoucherScanViewHolder viewHolder = (GoodVoucherScanViewHolder) holder;
        // A null expiry time or coupon id is shown as an empty string.
        final GoodVoucherScanListEntity.DataBean.ListBean rbean = getItemData(position);
        viewHolder.tvTime.setText(rbean.getExpireTime() != null ? rbean.getExpireTime() : "");
        viewHolder.tvNumber.setText(rbean.getCouponId() != null ? rbean.getCouponId() : "");
        // The listener is attached again on every bind so that it captures this bind's position
        // and item, and a recycled holder reports the row it currently shows.
        viewHolder.clGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, taps are ignored.
                if (onItemClickListener != null){
                    onItemClickListener.Onclick(position,rbean);
                }
            }
        });
    }

    /**
     * Finds the row's views once, when the holder is created, so binding only sets their text and
     * listeners.
     */
    class GoodVoucherScanViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime, tvNumber;
        private ConstraintLayout clGood;
        public GoodVoucherScanViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            clGood = itemView.findViewById(R.id.clGood);
        }

    }
}

/*
 * Binds meeting-order rows in a RecyclerView: onCreateViewHolder inflates the row, the view holder
 * caches its child views, and onBindViewHolder fills them from one list entry. Most detail fields
 * come from the entry's payload, a JSON string parsed with Gson into an order message on every
 * bind. The detail section's open state is read from the entry's isShow flag, so the toggle button
 * only reports its click through the inherited item-click listener, and that listener's owner must
 * flip the flag and rebind. The confirm button appears only for CREATED entries and reports
 * through the inherited long-press listener.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.entity.VenueConventionListEntity;
import com.fennetor.util.DateUtils;

public class MeetingOrderAdapter extends BaseRecyclerAdapter<MeetingOrderAdapter.MeetingOrderViewHolder, VenueConventionListEntity.DataBean.ListBean> {

    private HotelApiClient httpModel = new HotelApiClient();

    public MeetingOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the row's views, looked up once per inflated row so that rebinding a recycled row
     * reuses them.
     */
    class MeetingOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvStatus;
        private TextView tvTimeCommit;
        private TextView tvPhone;
        private LinearLayout lineShow;
        private TextView tvTypeName;
        private TextView tvTimeStart;
        private TextView tvUserSize;
        private TextView tvBuget;
        private TextView tvRemark;
        private TextView tvShow;
        private TextView tvConfirm;


        public MeetingOrderViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvTimeCommit = itemView.findViewById(R.id.tvTimeCommit);
            tvPhone = itemView.findViewById(R.id.tvPhone);

            lineShow = itemView.findViewById(R.id.lineShow);
            tvTypeName = itemView.findViewById(R.id.tvTypeName);
            tvTimeStart = itemView.findViewById(R.id.tvTimeStart);
            tvUserSize = itemView.findViewById(R.id.tvUserSize);
            tvBuget = itemView.findViewById(R.id.tvBuget);
            tvRemark = itemView.findViewById(R.id.tvRemark);

            tvShow = itemView.findViewById(R.id.tvShow);
            tvConfirm = itemView.findViewById(R.id.tvConfirm);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates MeetingOrderViewHolder instances.
        MeetingOrderViewHolder viewHolder = (MeetingOrderViewHolder) holder;
        final VenueConventionListEntity.DataBean.ListBean listBean = getItemData(position);
        viewHolder.tvNumber.setText(getDataCheckNull(listBean.getId()));
        viewHolder.tvTimeCommit.setText(DateUtils.format(listBean.getCreatedTime()));

        // A null payload is replaced by an empty JSON object, which Gson turns into a message
        // whose fields are all unset.
        String payload = listBean.getPayload() != null ? listBean.getPayload() : "{}";
        Gson gson = new Gson();
        VenueConventionListEntity.DataBean.OrderMessgae message = gson.fromJson(payload, VenueConventionListEntity.DataBean.OrderMessgae.class);
        // When Gson yields null, these fields and the status text keep whatever an earlier bind of
        // this recycled holder put there.
        if (message != null) {
            viewHolder.tvPhone.setText(message.getPhone());
            viewHolder.tvTypeName.setText(message.getType());
            // The range is shown as start, a linking character, then end, e.g. from 9:00 and to
            // 11:00 gives "9:00至11:00"; with no time object the field is cleared.
            viewHolder.tvTimeStart.setText(message.getTime() != null ? (message.getTime().getFrom() + "至" + message.getTime().getTo()) : "");
            viewHolder.tvUserSize.setText(message.getNumber());
            viewHolder.tvBuget.setText(message.getBudget());
            viewHolder.tvStatus.setText(getOrderStatus(listBean.getStatus()));
            // Joins the other-need entries with the enumeration comma, e.g. [A, B, C] becomes
            // "A、B、C": the separator goes before every item but the first, and a missing list
            // gives empty text.
            StringBuffer buffer = new StringBuffer();
            if (message.getOtherNeed() != null) {
                for (String s : message.getOtherNeed()) {
                    if (buffer.length() > 0) {
                        buffer.append("、");
                    }
                    buffer.append(s);
                }
            }
            viewHolder.tvRemark.setText(buffer.toString());
        }


        // Listeners are reattached on each bind so they capture this row's entry and the position
        // passed to this bind.
        viewHolder.tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.Onclick(position, listBean);
                }

            }
        });
        // The confirm button uses the long-press listener slot, so whoever handles confirmation
        // must register as the long listener.
        viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLongListener != null) {
                    onItemLongListener.Onlong(position, listBean);
                }
            }
        });


        // Visibility, label and arrow all follow isShow: open shows the details with the collapse
        // label and top arrow, closed hides them with the expand label and bottom arrow.
        viewHolder.lineShow.setVisibility(listBean.isShow() ? View.VISIBLE : View.GONE);
        viewHolder.tvShow.setText(!listBean.isShow() ? "展开" : "收起");

        Drawable iconBackTop = mContext.getResources().getDrawable(R.mipmap.icon_back_top);
        Drawable iconBackBottom = mContext.getResources().getDrawable(R.mipmap.icon_back_bottom);
        viewHolder.tvShow.setCompoundDrawablesWithIntrinsicBounds(null, listBean.isShow() ? iconBackTop : iconBackBottom, null, null);

        // Only the exact, case-sensitive status CREATED shows the confirm button.
        viewHolder.tvConfirm.setVisibility(listBean.getStatus() != null && listBean.getStatus().equals("CREATED") ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps CREATED to the pending label and every other value, including null, to the confirmed
     * label.
     */
    private String getOrderStatus(String status) {
        return "CREATED".equals(status) ? "待确认" : "已确认";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView adds the row itself.
        return new MeetingOrderViewHolder(mInflater.inflate(R.layout.item_order_meeting_adapter, parent, false));
    }
}

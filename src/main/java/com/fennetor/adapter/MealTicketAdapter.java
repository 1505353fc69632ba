/*
 * Binds room rows that show the department name and room number from HotleRoomListEntity list
 * items. A tap on the row goes to the click listener with its position and a null item.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.entity.HotleRoomListEntity;

public class MealTicketAdapter extends BaseRecyclerAdapter<MealTicketAdapter.MealTicketViewHolder, HotleRoomListEntity.DataBean.ListBean> {

    public MealTicketAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with the parent and false gives layout params without attaching; RecyclerView
        // adds the view.
        return new MealTicketViewHolder(mInflater.inflate(R.layout.item_hotel_meal_ticket_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MealTicketViewHolder mealTicketViewHolder = (MealTicketViewHolder) holder;


        // The listener is set again on every bind, so a recycled row reports its current position.
        mealTicketViewHolder.lineTicket.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.Onclick(position, null);
            }
        });

        HotleRoomListEntity.DataBean.ListBean listBean = getItemData(position);
        // Null names become empty text, so a recycled row never keeps the previous item's values.
        mealTicketViewHolder.tvPostName.setText(listBean.getDeptName() != null ? listBean.getDeptName() : "");
        mealTicketViewHolder.tvRoomName.setText(listBean.getRoomNo() != null ? listBean.getRoomNo() : "");

    }

    class MealTicketViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPostName;
        private TextView tvRoomName;

        private LinearLayout lineTicket;

        /**
         * Looks up the three views once per created row, so binding only sets text and the
         * listener.
         */
        public MealTicketViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPostName = itemView.findViewById(R.id.tvPostName);
            tvRoomName = itemView.findViewById(R.id.tvRoomName);
            lineTicket = itemView.findViewById(R.id.lineTicket);
        }
    }
}

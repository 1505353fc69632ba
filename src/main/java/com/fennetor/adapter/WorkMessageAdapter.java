/*
 * Lists work messages, each row showing the message text, the user behind an account label, and
 * the time, all taken directly from one WorkMessage entry fetched by position through the
 * inherited getItemData.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.entity.WorkMessage;

public class WorkMessageAdapter extends BaseRecyclerAdapter<WorkMessageAdapter.WorkMessageViewHolder, WorkMessage> {

    public WorkMessageAdapter(Context context) {
        super(context);
    }


    /**
     * Caches the three text views so a recycled row is filled without looking them up again.
     */
    class WorkMessageViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMessage;
        private TextView tvUser;
        private TextView tvTime;


        public WorkMessageViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvUser = itemView.findViewById(R.id.tvUser);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkMessageViewHolder viewHolder = (WorkMessageViewHolder) holder;
        WorkMessage entity = getItemData(position);
        viewHolder.tvTime.setText(entity.getTime());
        // The account prefix ends in a full-width colon; a null user shows as the text "null"
        // through string concatenation.
        viewHolder.tvUser.setText("账号：" + entity.getUser());
        viewHolder.tvMessage.setText(entity.getMessage());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated detached from the parent; RecyclerView attaches the row itself.
        return new WorkMessageViewHolder(mInflater.inflate(R.layout.item_work_message_adapter, parent, false));
    }
}

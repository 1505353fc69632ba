/*
 * Lists companies by name, and each row offers two actions. Tapping the delete text calls the
 * OnItemDeleteClickListener held by this class. Tapping the row calls the inherited item click
 * listener. Both handlers are attached in onBindViewHolder with that bind's position and item, so
 * they must be registered before taps can reach a caller.
 */
package com.fennetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.entity.FirmListEntity;

public class FirmListAdapter extends BaseRecyclerAdapter<FirmListAdapter.FirmViewHolder, FirmListEntity.DataBean.ListBean> {
    /**
     * Null until setOnItemDeleteClickListener is called; delete taps are ignored while it is null.
     */
    private OnItemDeleteClickListener onItemDeleteClickListener;
    public FirmListAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         FirmViewHolder viewHolder= (FirmViewHolder) holder;
         // Final so both anonymous listeners below can capture the same item.
         final FirmListEntity.DataBean.ListBean itemData=getItemData(position);
         viewHolder.tvFirmName.setText(itemData.getCompaneyName());
         // Both listeners are replaced on every bind, so a tap reports the position and item from
         // the most recent bind of that row.
         viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                if(onItemDeleteClickListener!=null){
                    onItemDeleteClickListener.onDelete(position,itemData);
                }
             }
         });
        viewHolder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(onItemClickListener!=null){
                   onItemClickListener.Onclick(position,itemData);
               }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FirmViewHolder(mInflater.inflate(R.layout.item_firm_message_layout,parent,false));
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    /**
     * Callback for delete taps; it receives the bound position and the item typed as Object, so
     * receivers cast it back to the list entry type.
     */
    public interface OnItemDeleteClickListener{
        void onDelete(int Position,Object object);
    }
    class FirmViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout line;
        private TextView tvFirmName, tvDelete;

        public FirmViewHolder(View itemView) {
            super(itemView);
            tvFirmName = itemView.findViewById(R.id.tvFirmName);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            line=itemView.findViewById(R.id.line_item_order);
        }
    }

}

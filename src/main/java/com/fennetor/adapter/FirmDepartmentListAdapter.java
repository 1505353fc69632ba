/*
 * Shows department entries as rows holding only a name, and forwards row taps to the inherited
 * item click listener. DepartmentViewHolder caches the row views. onBindViewHolder reads the entry
 * from the inherited data list, then sets the name and a fresh click handler.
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
import com.fennetor.entity.FirmDepartmentListEntity;

public class FirmDepartmentListAdapter extends BaseRecyclerAdapter<FirmDepartmentListAdapter.DepartmentViewHolder, FirmDepartmentListEntity.DataBean> {
    public FirmDepartmentListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // Final so the anonymous click listener can capture it; the listener is replaced on every
         // bind, so a recycled row reports the entry it was last bound to.
         final FirmDepartmentListEntity.DataBean entity= data.get(position);
            DepartmentViewHolder viewHolder= (DepartmentViewHolder) holder;
            viewHolder.tvName.setText(entity.getName());

            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered, taps on the row do nothing.
                    if(onItemClickListener!=null){
                        onItemClickListener.Onclick(position,entity);
                    }
                }
            });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           return  new DepartmentViewHolder(mInflater.inflate(R.layout.item_select_firm_department_layout,parent,false));
    }

    class DepartmentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView tvName;

        public DepartmentViewHolder(View itemView) {
            super(itemView);
            linearLayout=itemView.findViewById(R.id.line_item_department);
            tvName=itemView.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Binds coupon entries into rows inflated from item_coupon_adapter, using the context, inflater
 * and item lookup inherited from BaseRecyclerAdapter. onCreateViewHolder builds a CouponViewHolder
 * that looks up the row's views once. onBindViewHolder then fills them for each position: a status
 * badge whose line color follows the usage text, the template name and id behind string-resource
 * prefixes, and a validity text that is either the raw availability text or a formatted end date
 * followed by a day range.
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
import com.fennetor.entity.CounponListEntity;
import com.fennetor.view.StatusView;

import java.text.SimpleDateFormat;

public class CouponListAdapter extends BaseRecyclerAdapter<CouponListAdapter.CouponViewHolder, CounponListEntity.DataBean.ListBean> {


    public CouponListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder viewHolder = (CouponViewHolder) holder;
        CounponListEntity.DataBean.ListBean listBean = getItemData(position);
        // A null usage text is shown as an empty string rather than passed to the status view.
        viewHolder.statusView.setMessage(listBean.getUsering()!=null?listBean.getUsering():"");
        // Only the exact literal 已使用 selects gray; any other value, null included, gives the blue
        // line.
        viewHolder.statusView.setLine_color("已使用".equals(listBean.getUsering())?R.color.viewstatus_gray:R.color.blue_color);
        viewHolder.tv_coupon_name.setText(mContext.getString(R.string.scan_result_kajuan_name)+listBean.getCouponTemplateName());
        viewHolder.tv_coupon_id.setText(mContext.getString(R.string.scan_result_kajuan_id)+listBean.getId());
        //有效期
        if("自定义".equals(listBean.getDayAbleTime())){
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
            StringBuffer stringBuffer=new StringBuffer()
                    .append(dateFormat.format(listBean.getEndTime()))
                    .append("\n")
                    .append(mContext.getString(R.string.scan_result_EndDayTime)+listBean.getStartDayTime()+"-"+listBean.getEndDayTime());
            viewHolder.tv_coupon_time.setText(stringBuffer.toString());
        }else {
            viewHolder.tv_coupon_time.setText(listBean.getDayAbleTime());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(mInflater.inflate(R.layout.item_coupon_adapter,parent,false));
    }


    /**
     * Holds the row's views, found once by id when the holder is created so binding does not
     * search the layout again.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout line;
        private TextView tv_coupon_name,tv_coupon_id,tv_coupon_time;
        private StatusView statusView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            tv_coupon_name=itemView.findViewById(R.id.tv_coupon_name);
            tv_coupon_id=itemView.findViewById(R.id.tv_coupon_id);
            tv_coupon_time=itemView.findViewById(R.id.tv_coupon_time);
            statusView=itemView.findViewById(R.id.view_statusbar);
            line=itemView.findViewById(R.id.line_coupon_layout);
        }
    }



}

// Stand-in for the szy pull-refresh library's BaseRecyclerAdapter: a RecyclerView.Adapter over a
// list of T with item click/long listeners. Subclasses create and bind their rows; a click on a
// row shown by PullRecyclerView also reaches onItemClickListener.
package com.lib.szy.pullrefresh.PullreFresh;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> data = new ArrayList<>();
    protected ItemListeners.OnItemClickListener onItemClickListener;
    protected ItemListeners.OnItemLongListener onItemLongListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItemData(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    /** Replaces the items (null clears them) and redraws the list. */
    public void setDataList(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends the items of the next page and redraws the list. */
    public void addBottonDatas(List<T> list) {
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemListeners.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongListener(ItemListeners.OnItemLongListener onItemLongListener) {
        this.onItemLongListener = onItemLongListener;
    }

    /** The text of a value, or "" for null. */
    protected String getDataCheckNull(Object value) {
        return value != null ? value.toString() : "";
    }

    public interface OnItemClickListener extends ItemListeners.OnItemClickListener {
    }

    public interface OnItemLongListener extends ItemListeners.OnItemLongListener {
    }
}

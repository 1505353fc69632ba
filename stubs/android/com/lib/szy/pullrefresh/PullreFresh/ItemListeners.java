// Stand-in for the szy pull-refresh library's item listeners. The listener types the app imports
// (BaseRecyclerAdapter.OnItemClickListener/OnItemLongListener and
// PullreFresh.adapter.OnItemClickListener) extend these two, so any of them can be handed to
// BaseRecyclerAdapter.setOnItemClickListener/setOnItemLongListener.
package com.lib.szy.pullrefresh.PullreFresh;

public interface ItemListeners {

    interface OnItemClickListener {
        void Onclick(int position, Object object);
    }

    interface OnItemLongListener {
        void Onlong(int position, Object object);
    }
}

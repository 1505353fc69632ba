// Stand-in for the szy pull-refresh library's PullRecyclerView: a vertical LinearLayout holding a
// refresh header (shown while pulling down from the top of the list) over an androidx
// RecyclerView. The RecyclerView shows the header views, the BaseRecyclerAdapter's rows, the foot
// views and, with auto-loading on and at least one row, a load-more row. Pulling down past the
// threshold calls onRefresh; scrolling down to the end of the list calls onLoadMore unless a load
// is running or all data is loaded (autoLoadingFinish, until setVisibleLoadingData). After a load
// error, tapping the load-more row tries again.
package com.lib.szy.pullrefresh.PullreFresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PullRecyclerView extends LinearLayout {

    private static final int LOAD_IDLE = 0, LOAD_LOADING = 1, LOAD_ERROR = 2, LOAD_NETWORK = 3, LOAD_FINISH = 4;

    private final RecyclerView recyclerView;
    private final TextView refreshHeader;
    private final TextView loadRow;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private OnRefreshListener onRefreshListener;
    private boolean pullRefreshEnable;
    private boolean enableAutoLoading;
    private boolean refreshing;
    private int loadState = LOAD_IDLE;
    private final int touchSlop;
    private final int refreshHeight;
    private float downY;
    private int pullHeight;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);

        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        addView(refreshHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) loadMore();
            }
        });

        loadRow = new TextView(context);
        loadRow.setGravity(Gravity.CENTER);
        loadRow.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, refreshHeight));
        loadRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadState == LOAD_ERROR || loadState == LOAD_NETWORK) {
                    loadState = LOAD_IDLE;
                    loadMore();
                }
            }
        });
        showLoadState(LOAD_IDLE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        wrapAdapter.setAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);
    }

    public void notifyDataSetChanged() {
        wrapAdapter.notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        wrapAdapter.headers.add(view);
        wrapAdapter.headerTypes.add(wrapAdapter.nextType++);
        wrapAdapter.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        int index = wrapAdapter.headers.indexOf(view);
        if (index < 0) return;
        wrapAdapter.headers.remove(index);
        wrapAdapter.headerTypes.remove(index);
        wrapAdapter.notifyDataSetChanged();
    }

    public void addFootView(View view) {
        wrapAdapter.foots.add(view);
        wrapAdapter.footTypes.add(wrapAdapter.nextType++);
        wrapAdapter.notifyDataSetChanged();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setmEnableAutoLoading(boolean enable) {
        enableAutoLoading = enable;
        wrapAdapter.notifyDataSetChanged();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void refreshDataSucced() {
        stopRefresh();
    }

    public void refreshDataError() {
        stopRefresh();
    }

    public void autoLoadingSucceed() {
        showLoadState(LOAD_IDLE);
    }

    public void autoLoadingError() {
        showLoadState(LOAD_ERROR);
    }

    public void autoLoadingFinish() {
        showLoadState(LOAD_FINISH);
    }

    public void autoLoadingNetwork() {
        showLoadState(LOAD_NETWORK);
    }

    /** Makes the list load more again (after a refresh). */
    public void setVisibleLoadingData() {
        showLoadState(LOAD_IDLE);
    }

    private void loadMore() {
        if (!enableAutoLoading || onRefreshListener == null || loadState == LOAD_LOADING || loadState == LOAD_FINISH)
            return;
        showLoadState(LOAD_LOADING);
        onRefreshListener.onLoadMore();
    }

    private void showLoadState(int state) {
        loadState = state;
        switch (state) {
            case LOAD_LOADING:
                loadRow.setText("正在加载...");
                break;
            case LOAD_ERROR:
                loadRow.setText("加载失败，点击重试");
                break;
            case LOAD_NETWORK:
                loadRow.setText("网络异常，点击重试");
                break;
            case LOAD_FINISH:
                loadRow.setText("没有更多数据了");
                break;
            default:
                loadRow.setText("上拉加载更多");
                break;
        }
    }

    /*----------------------------- pull to refresh -----------------------------*/

    private boolean canPull() {
        return pullRefreshEnable && !refreshing && onRefreshListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - downY > touchSlop && !recyclerView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                pullHeight = (int) Math.max(0, (ev.getY() - downY) / 2);
                refreshHeader.setText(pullHeight >= refreshHeight ? "松开刷新" : "下拉刷新");
                setHeaderHeight(pullHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullHeight >= refreshHeight) {
                    refreshing = true;
                    refreshHeader.setText("正在刷新...");
                    setHeaderHeight(refreshHeight);
                    onRefreshListener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                pullHeight = 0;
                return true;
        }
        return false;
    }

    private void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    public interface OnRefreshListener {
        void onLoadMore();

        void onRefresh();
    }

    /*----------------------------- header / foot wrapper -----------------------------*/

    /**
     * Rows: header views, the adapter's rows, foot views, then the load-more row. Each header and
     * foot view gets a view type of its own, above any type the adapter uses.
     */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int LOAD_ROW_TYPE = 1000000;
        private BaseRecyclerAdapter<?, ?> adapter;
        private final List<View> headers = new ArrayList<>();
        private final List<Integer> headerTypes = new ArrayList<>();
        private final List<View> foots = new ArrayList<>();
        private final List<Integer> footTypes = new ArrayList<>();
        private int nextType = LOAD_ROW_TYPE + 1;
        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        void setAdapter(BaseRecyclerAdapter<?, ?> newAdapter) {
            if (adapter != null) adapter.unregisterAdapterDataObserver(observer);
            adapter = newAdapter;
            if (adapter != null) adapter.registerAdapterDataObserver(observer);
            notifyDataSetChanged();
        }

        private int itemCount() {
            return adapter != null ? adapter.getItemCount() : 0;
        }

        private boolean showLoadRow() {
            return enableAutoLoading && itemCount() > 0;
        }

        @Override
        public int getItemCount() {
            return headers.size() + itemCount() + foots.size() + (showLoadRow() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) return headerTypes.get(position);
            position -= headers.size();
            if (position < itemCount()) return adapter.getItemViewType(position);
            position -= itemCount();
            if (position < foots.size()) return footTypes.get(position);
            return LOAD_ROW_TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == LOAD_ROW_TYPE) {
                view = loadRow;
            } else if (headerTypes.contains(viewType)) {
                view = headers.get(headerTypes.indexOf(viewType));
            } else if (footTypes.contains(viewType)) {
                view = foots.get(footTypes.indexOf(viewType));
            }
            if (view == null) return adapter.onCreateViewHolder(parent, viewType);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int itemPosition = position - headers.size();
            if (itemPosition < 0 || itemPosition >= itemCount()) return;
            // Set before the adapter binds, so a listener the adapter puts on the row itself wins.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.onItemClickListener != null && itemPosition < itemCount()) {
                        adapter.onItemClickListener.Onclick(itemPosition, adapter.getItemData(itemPosition));
                    }
                }
            });
            adapter.onBindViewHolder(holder, itemPosition);
        }
    }
}

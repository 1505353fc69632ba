/*
 * Shows one paged list of goods orders for a single order status, fetched through
 * HotelApiClient.getOrderList, with the rows read from the list nested inside the response data.
 * getOrderList chooses between first load, pull-refresh and load-more from the inherited
 * isFirstLoadck and pageNumber, and advances pageNumber after each accepted page. isLoading limits
 * it to one request at a time. Tapping a row opens GoodOrderMessageActivity for that order. An
 * EventGoodOrder refreshes this tab when its status equals this tab's status, or when
 * OrderStatusHelper.getOrderNextStatus maps that status onto this tab's.
 */
package com.fennetor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter.OnItemClickListener;
import com.fennetor.R;
import com.fennetor.adapter.OrderListAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseFragment;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.OrderListEntity;
import com.fennetor.entity.OrderSortEventEntity;
import com.fennetor.entity.eventbus.EventGoodOrder;
import com.fennetor.ui.activity.good.GoodOrderMessageActivity;
import com.fennetor.util.OrderStatusHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment {
    private OrderListAdapter adapter;
    /**
     * The filter sent as orderStatusEQ and compared with event statuses; it stays empty until
     * getBundleData reads "order_type".
     */
    private String orderStatus = "";
    private boolean isLoading = false;

    public static OrderListFragment newInstance(String orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle != null) {
            //获取传递过来的数
            orderStatus = bundle.getString("order_type");
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setOnRefreshListener(true);
        // adapter is created in initViews, so this line needs initViews to have run first.
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = $(R.id.recy_order_list);
        setRecyviewLayoutManager(null, R.color.fgx, LinearLayout.VERTICAL);
        adapter = new OrderListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        httpModel = new HotelApiClient();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        getOrderList();
    }

    private void getOrderList() {
        if (isLoading) return;
        isLoading = true;
        Map<String, Object> map = new HashMap();
        map.put("pageNumber", pageNumber);
        // The "payed" tab asks for up to 99 rows at once, but load-more below still compares the
        // row count with pageSize.
        map.put("pageSize", "payed".equals(orderStatus) ? 99 : pageSize);
        map.put("orderStatusEQ", orderStatus);
        httpModel.getOrderList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                // With no response, the same three-way routing as a rejected response applies and
                // pageNumber stays put, so the next attempt requests the same page.
                if (isFirstLoadck) {
                    onDataError(msg);
                } else {
                    if (pageNumber == 1) {
                        onRefreshDataError();
                    } else {
                        onLoadDataError();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This fragment uses no progress dialog, so finishing only releases the isLoading
                // guard.
                isLoading = false;
            }

            @Override
            public void onSuccess(BaseResponse data) {
                super.onSuccess(data);
                OrderListEntity mEntity = data instanceof OrderListEntity ? (OrderListEntity) data : null;
                if (null != mEntity && isCheckSucced(data.getCode())) {
                    // The "payed" count is posted only for a request made with pageNumber below 2,
                    // so load-more pages do not change it.
                    if ("payed".equals(orderStatus) && null != mEntity.getData() && null != mEntity.getData().getList() && pageNumber < 2) {
                        EventBus.getDefault().post(new OrderSortEventEntity.OrderNumber(mEntity.getData().getList().size()));
                    }
                    if (isFirstLoadck) {
                        // A missing data object or list counts as an error. An empty list shows
                        // the empty state and leaves isFirstLoadck true, so the next fetch is
                        // again treated as a first load.
                        if (null == mEntity.getData() || null == mEntity.getData().getList()) {
                            onDataError(data.getMessage());
                            return;
                        }
                        if (mEntity.getData().getList().size() == 0) {
                            onDataNull("");
                            return;
                        }
                        onDataSucceed();
                        isFirstLoadck = false;
                        pageNumber = pageNumber + 1;
                    } else {
                        // A refresh replaces the adapter's rows and returns before the shared
                        // append, so refreshed rows are not added twice.
                        if (pageNumber == 1) {
                            if (null == mEntity.getData() || null == mEntity.getData().getList()) {
                                onRefreshDataError();
                                return;
                            }
                            onRefreshDataSucceed();
                            adapter.setDataList(mEntity.getData().getList());
                            recyclerView.notifyDataSetChanged();
                            pageNumber = pageNumber + 1;
                            return;
                        } else {
                            if (null == mEntity.getData() || null == mEntity.getData().getList()) {
                                onLoadDataError();
                                return;
                            }
                            // A page shorter than pageSize ends load-more. For example, pageSize
                            // 10 with 4 rows calls onLoadDataFinish, and pageNumber still
                            // advances.
                            if (mEntity.getData().getList().size() < pageSize) {
                                onLoadDataFinish();
                            } else {
                                onLoadDataSucceed();
                            }
                            pageNumber = pageNumber + 1;
                        }
                    }
                    // Appends the rows of a successful first load or load-more page.
                    adapter.addBottonDatas(mEntity.getData().getList());
                    recyclerView.notifyDataSetChanged();
                } else {
                    if (isFirstLoadck) {
                        onDataError(data.getMessage());
                    } else {
                        if (pageNumber == 1) {
                            onRefreshDataError();
                        } else {
                            onLoadDataError();
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEntityEvent(EventGoodOrder event) {
        // onRefreshData reaches getOrderList, which sets isLoading at once. If both checks match
        // the same event, the second one is therefore skipped and only one refresh runs.
        if (null!=event&&orderStatus.equals(event.getOrderStatus())&&!isLoading) {
            onRefreshData();
        }
        // Also refreshes the tab an order moves into, when the status that follows the event's
        // status is this tab's status.
        if (null!=event&&orderStatus.equals(OrderStatusHelper.getOrderNextStatus(event.getOrderStatus()))&&!isLoading) {
            onRefreshData();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        getOrderList();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        getOrderList();
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void Onclick(int position, Object data) {
            // position indexes the adapter's current data, and that row's id is passed as the "id"
            // extra.
            startActivity(new Intent(mContext, GoodOrderMessageActivity.class)
                .putExtra("id", adapter.getData().get(position).getId()));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

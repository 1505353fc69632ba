/*
 * Shows one paged list of sorting records for a single sorting status and the user's firm, fetched
 * through HotelApiClient.getOrderSortingList into an OrderSortingAdapter. getorderSortingList
 * picks first load, pull-refresh or load-more from the inherited isFirstLoadck and pageNumber,
 * advances pageNumber after each accepted page, and uses isLoading to keep one request in flight.
 * Plain String events on EventBus also drive refreshes, so any String posted there reaches this
 * subscriber and is compared as a status. Tapping a row opens GoodOrderSortMessageActivity with
 * the row's order id, record id and sorting status.
 */
package com.fennetor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter.OnItemClickListener;
import com.fennetor.R;
import com.fennetor.adapter.OrderSortingAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseFragment;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.OrderSortEventEntity;
import com.fennetor.entity.OrderSortingListEntity;
import com.fennetor.ui.activity.sort.GoodOrderSortMessageActivity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.OrderStatusHelper;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSortingFragment extends BaseFragment {
    private OrderSortingAdapter adapter;
    /**
     * Sent as sortingStatusEQ and compared with String events; it stays empty until getBundleData
     * reads "order_type".
     */
    private String sortingStatus = "";
    private boolean isLoading = false;

    public static OrderSortingFragment newInstance(String orderType) {
        OrderSortingFragment fragment = new OrderSortingFragment();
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
            sortingStatus = bundle.getString("order_type");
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
        // adapter comes from initViews, which must have run first.
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = $(R.id.recy_order_list);
        setRecyviewLayoutManager(null, R.color.fgx, LinearLayout.VERTICAL);
        adapter = new OrderSortingAdapter(mContext);
        recyclerView.setAdapter(adapter);
        httpModel = new HotelApiClient();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        getorderSortingList();
    }

    private void getorderSortingList() {
        if (isLoading) return;
        isLoading = true;
        Map<String, Object> map = new HashMap();
        map.put("pageNumber", pageNumber);
        // The "unsorted" tab requests up to 99 rows in one page, so the count posted from its
        // first page can cover up to 99 records.
        map.put("pageSize", "unsorted".equals(sortingStatus) ? 99 : pageSize);
        map.put("sortingStatusEQ", sortingStatus);
        // Limits the records to the stored user's firm.
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getOrderSortingList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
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
                // Closes the progress dialog that OnMessageEntityEvent opens before an
                // event-driven refresh, then releases the isLoading guard.
                NetworkDialogHelper.close_NetworkRequests_diolog();
                isLoading = false;
            }

            @Override
            public void onSuccess(BaseResponse data) {
                super.onSuccess(data);
                // A response of any other type is treated as a failed check in the else branch
                // below.
                OrderSortingListEntity mEntity = data instanceof OrderSortingListEntity ? (OrderSortingListEntity) data : null;
                if (null != mEntity && isCheckSucced(data.getCode())) {
                    // The unsorted count is posted only for a request made with pageNumber below
                    // 2, which means the first load or a refresh.
                    if ("unsorted".equals(sortingStatus) && null != mEntity.getData() && null != mEntity.getData().getList() && pageNumber < 2) {
                        EventBus.getDefault().post(new OrderSortEventEntity.SortNumber(mEntity.getData().getList().size()));
                    }
                    // First load: a null data object or list is an error and an empty list shows
                    // the empty state. In both cases isFirstLoadck and pageNumber stay as they
                    // were. A non-empty list moves pageNumber from 1 to 2 and falls through to the
                    // append.
                    if (isFirstLoadck) {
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
                        // A refresh replaces the adapter contents and returns before the shared
                        // append below.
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
                            // A short page ends load-more. For example, pageSize 20 with 7 rows
                            // gives onLoadDataFinish, and pageNumber still advances.
                            if (mEntity.getData().getList().size() < pageSize) {
                                onLoadDataFinish();
                            } else {
                                onLoadDataSucceed();
                            }
                            pageNumber = pageNumber + 1;
                        }
                    }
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
    public void OnMessageEntityEvent(String event) {
        // The dialog opens only when a refresh will actually start, because !isLoading is checked
        // first. getorderSortingList then sets isLoading, which also keeps the second check from
        // starting a duplicate refresh.
        if (null != event && event.equals(sortingStatus) && !isLoading) {
            NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
            onRefreshData();
        }
        // Refreshes the tab a record moves into, when the status that follows the event's status
        // is this tab's status.
        if (null != event && OrderStatusHelper.getOrderNextStatus(event).equals(sortingStatus) && !isLoading) {
            NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
            onRefreshData();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        getorderSortingList();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        getorderSortingList();
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void Onclick(int position, Object data) {
            // The "id" extra carries the record's order id, while "dayStatementId" carries the
            // record's own id.
            startActivity(new Intent(mContext, GoodOrderSortMessageActivity.class)
                    .putExtra("id", adapter.getData().get(position).getOrderId())
                    .putExtra("dayStatementId", adapter.getData().get(position).getId())
                    .putExtra("sortingStatus", adapter.getData().get(position).getSortingStatus()));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows one page-by-page list of hotel room orders for a single order status and the user's firm,
 * fetched through HotelApiClient into a HotelOrderListAdapter. Each fetch goes through
 * getOrderHotelList. Its callback picks the first-load, pull-refresh or load-more outcome from the
 * inherited isFirstLoadck and pageNumber state, and advances pageNumber after each accepted page.
 * The isLoading flag keeps one request in flight and is cleared in onFinish. An EventHotelOrder
 * whose status equals this tab's status triggers a refresh behind a progress dialog; the fragment
 * registers on EventBus in initViews and unregisters in onDestroy.
 */
package com.fennetor.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fennetor.R;
import com.fennetor.adapter.HotelOrderListAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseFragment;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.HotelBaseMessageEntity;
import com.fennetor.entity.HotelRoomOrderListEntity;
import com.fennetor.entity.eventbus.EventHotelOrder;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.OrderStatusHelper;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelOrderListFragment extends BaseFragment {
    private HotelOrderListAdapter adapter;
    /**
     * Sent as orderStatusEQ and matched against incoming events; it stays empty until
     * getBundleData copies the "order_type" argument.
     */
    private String orderStatus = "";
    /**
     * True while a request is outstanding; it is set before the call and cleared only in onFinish,
     * so a refresh or load-more asked for meanwhile returns without fetching.
     */
    private boolean isLoading = false;

    /**
     * Puts the status under "order_type" in the arguments, the same key getBundleData reads back.
     */
    public static HotelOrderListFragment newInstance(String orderType) {
        HotelOrderListFragment fragment = new HotelOrderListFragment();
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
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = $(R.id.recy_order_list);
        setRecyviewLayoutManager(null, R.color.fgx, LinearLayout.VERTICAL);
        adapter = new HotelOrderListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        httpModel = new HotelApiClient();
        // This registration pairs with the unregister in onDestroy; greenrobot EventBus throws if
        // the same instance is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        getOrderHotelList();
    }

    private void getOrderHotelList() {
        if (isLoading) return;
        isLoading = true;
        Map<String, Object> map = new HashMap();
        map.put("pageNumber", pageNumber);
        // Status "1" asks for up to 99 rows in one page, so the count posted from its first page
        // covers them all. Every other status pages by pageSize.
        map.put("pageSize", OrderStatusHelper.hotelUnConfirm.equals(orderStatus) ? 99 : pageSize);
        map.put("orderStatusEQ", orderStatus);
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getHotelRoomOrderList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                // A failed request is routed the same way as a rejected response: first-load
                // error, refresh error while pageNumber is 1, otherwise load-more error.
                // pageNumber is not advanced, so a retry asks for the same page.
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
                NetworkDialogHelper.close_NetworkRequests_diolog();
                isLoading = false;
            }

            @Override
            public void onSuccess(BaseResponse data) {
                super.onSuccess(data);
                // Any response that is not a HotelRoomOrderListEntity becomes null and is handled
                // by the failed-check branch below.
                HotelRoomOrderListEntity mEntity = data instanceof HotelRoomOrderListEntity ? (HotelRoomOrderListEntity) data : null;
                if (null != mEntity && isCheckSucced(data.getCode())) {
                    // The row count is posted only for a request made while pageNumber is below 2,
                    // which means the first load or a refresh, so load-more pages never change the
                    // posted number.
                    if (OrderStatusHelper.hotelUnConfirm.equals(orderStatus) && null != mEntity.getData() && pageNumber < 2) {
                        EventBus.getDefault().post(new HotelBaseMessageEntity.HotelNumber(mEntity.getData().size()));
                    }
                    // First load: a null list is an error and an empty list shows the empty state.
                    // Both return with isFirstLoadck still true and pageNumber unchanged, so the
                    // next request is again a first load. A non-empty page falls through to the
                    // append below and moves pageNumber from 1 to 2.
                    if (isFirstLoadck) {
                        if (null == mEntity.getData()) {
                            onDataError(data.getMessage());
                            return;
                        }
                        if (mEntity.getData().size() == 0) {
                            onDataNull("");
                            return;
                        }
                        onDataSucceed();
                        isFirstLoadck = false;
                        pageNumber = pageNumber + 1;
                    } else {
                        // A refresh is recognised by pageNumber being 1. Its list replaces the
                        // adapter data, and the early return keeps the shared append below from
                        // adding the same rows twice.
                        if (pageNumber == 1) {
                            if (null == mEntity.getData()) {
                                onRefreshDataError();
                                return;
                            }
                            onRefreshDataSucceed();
                            adapter.setDataList(mEntity.getData());
                            recyclerView.notifyDataSetChanged();
                            pageNumber = pageNumber + 1;
                            return;
                        } else {
                            if (null == mEntity.getData()) {
                                onLoadDataError();
                                return;
                            }
                            // A short page ends paging. For example, with pageSize 10 and 3 rows,
                            // load-more finishes. For status "1", the 99-row request is still
                            // compared against pageSize.
                            if (mEntity.getData().size() < pageSize) {
                                onLoadDataFinish();
                            } else {
                                onLoadDataSucceed();
                            }
                            pageNumber = pageNumber + 1;
                        }
                    }
                    // Reached only by a successful first load or load-more page; both append to
                    // what the adapter already holds.
                    adapter.addBottonDatas(mEntity.getData());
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
    public void OnMessageEntityEvent(EventHotelOrder event) {
        // Only events for this tab's own status refresh it; onFinish closes the dialog opened
        // here.
        if (null!=event&&orderStatus.equals(event.getStatus())) {
            NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
            onRefreshData();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        getOrderHotelList();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        getOrderHotelList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows one paged list of venue orders filtered by the status passed in through the arguments,
 * with pull-to-refresh, load-more, tap to expand and long-press to confirm. Every load path (first
 * load, refresh, load-more) goes through getOrderList, which uses the shared pageNumber and
 * isFirstLoadck to decide whether a response replaces the list, starts it or appends to it. An
 * isLoading flag lets only one list request run at a time. Instances also listen on EventBus for
 * order-status events, so confirming an order in one tab can refresh the tabs for the statuses it
 * affects.
 */
package com.fennetor.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.adapter.MeetingOrderAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseFragment;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.VenueConventionListEntity;
import com.fennetor.entity.eventbus.EventVenueConventionOrder;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表页面
 */

public class OrderListFragment2 extends BaseFragment {

    /**
     * Sent as the statusEQ filter and compared with incoming events to decide whether this
     * instance should refresh.
     */
    private String orderStatus = ""; //订单状态
    private MeetingOrderAdapter adapter;
    /**
     * Set before a list request is sent and cleared in onFinish, so a refresh or load-more
     * triggered while a request is in flight is dropped instead of fetching the same page twice.
     */
    private boolean isLoading = false; //正在上拉加载，下拉刷新

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (bundle != null) {
            // The key must match the one written by newInstance.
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
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnItemLongListener(onItemLongListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.recyclerView = $(R.id.recy_order_list);
        setRecyviewLayoutManager(null, R.color.fgx, LinearLayout.VERTICAL);
        adapter = new MeetingOrderAdapter(mContext);
        recyclerView.setAdapter(adapter);
        this.httpModel = new HotelApiClient();
        // Registered here and unregistered in onDestroy, so events are only received while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        getOrderList();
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


    //订单条目点击事件回调，展开或收起条目
    private BaseRecyclerAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void Onclick(int position, Object item) {
            // The expanded state is kept on the list bean itself, so flipping it and redrawing the
            // list is enough to expand or collapse the row.
            VenueConventionListEntity.DataBean.ListBean data = adapter.getItemData(position);

            data.setShow(!data.isShow());
            recyclerView.notifyDataSetChanged();
        }
    };

    //长按事件点击，确认场地订单
    private BaseRecyclerAdapter.OnItemLongListener onItemLongListener = new BaseRecyclerAdapter.OnItemLongListener() {
        @Override
        public void Onlong(int position, Object item) {

            VenueConventionListEntity.DataBean.ListBean data = adapter.getItemData(position);

            // The confirm request is sent as soon as the row is long-pressed, using the order id
            // from the row's bean.
            confirmVenueConvention(data.getId());
        }

    };

    //执行确认场地请求
    private void confirmVenueConvention(String orderId) {
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        httpModel.confirmVenueConvention(orderId, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse resultInfo) {
                super.onSuccess(resultInfo);
                if (isCheckSucced(resultInfo.getCode())) {
                    ToastUtil.show_toast("确认成功");
                    //刷新待确认和已确认订单列表
                    EventBus.getDefault().post(new EventVenueConventionOrder("CREATED"));
                    EventBus.getDefault().post(new EventVenueConventionOrder("CONFIRMED"));
                    // If one of the events above already started a refresh of this fragment, the
                    // isLoading guard stops this second call from sending another request.
                    onRefreshData();
                } else {
                    ToastUtil.show_toast(resultInfo.getMessage());
                }

            }

            @Override
            public void onFailure(String resultMsg) {
                ToastUtil.show_toast(resultMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    //获取订单列表
    private void getOrderList() {
        // Returns at once while a request is in flight; a refresh ignored here is not retried
        // later.
        if (isLoading) return;
        isLoading = true;

        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        // The firm id comes from the user saved in AppPreferences, which UserFragment writes after
        // fetching the profile.
        map.put("firmIdEQ", "" + AppPreferences.getUser().getFirmId());
        map.put("statusEQ", orderStatus);

        httpModel.getVenueConventionList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse resultInfo) {
                super.onSuccess(resultInfo);
                // Any response that is not a VenueConventionListEntity is treated like a failed
                // code and reported through the error callback that fits the current load phase.
                VenueConventionListEntity entity = resultInfo instanceof VenueConventionListEntity
                        ? (VenueConventionListEntity) resultInfo : null;

                if (entity == null || !isCheckSucced(resultInfo.getCode())) {
                    if (isFirstLoadck) {
                        onDataError(resultInfo.getMessage());
                    } else {
                        // After the first load, pageNumber 1 means a pull-to-refresh is running
                        // and a higher number means load-more.
                        if (pageNumber == 1) {
                            onRefreshDataError();
                        } else {
                            onLoadDataError();
                        }
                    }
                    return;
                }

                //数据加载成功
                if (isFirstLoadck) {

                    // First load: a null data body or list is an error and an empty list shows the
                    // empty state. Otherwise the page is added below by the shared append.
                    if (entity.getData() == null || entity.getData().getList() == null) {
                        onDataError(resultInfo.getMessage());
                        return;
                    }

                    if (entity.getData().getList().size() == 0) {
                        onDataNull("");
                        return;
                    }

                    // Marking the first load done and moving to page 2 means the next onLoadData
                    // asks for the following page; the rows themselves are added by the shared
                    // append at the end.
                    onDataSucceed();
                    isFirstLoadck = false;
                    pageNumber++;
                } else {
                    if (pageNumber == 1) {

                        if (entity.getData() == null || entity.getData().getList() == null) {
                            onRefreshDataError();
                            return;
                        }

                        onRefreshDataSucceed();
                        // A refresh replaces the whole list and returns early, so it never reaches
                        // the append below, which would otherwise add the same rows a second time.
                        adapter.setDataList(entity.getData().getList());
                        recyclerView.notifyDataSetChanged();
                        pageNumber++;
                        return;
                    }

                    if (entity.getData() == null || entity.getData().getList() == null) {
                        onLoadDataError();
                        return;
                    }


                    // A short page marks the end: with pageSize 10, a page of 7 rows calls
                    // onLoadDataFinish, while a full page of 10 keeps load-more available.
                    if (entity.getData().getList().size() < pageSize) {
                        onLoadDataFinish();
                    } else {
                        onLoadDataSucceed();
                    }

                    // The counter moves forward only after a valid page, so a failed load-more
                    // retries the same page number.
                    pageNumber++;
                }

                // Reached only by a successful first load or load-more; both add the page below
                // the rows already shown.
                adapter.addBottonDatas(entity.getData().getList());
                recyclerView.notifyDataSetChanged();

            }

            @Override
            public void onFailure(String resultMsg) {
                if (isFirstLoadck) {
                    onDataError(resultMsg);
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
                // Cleared in onFinish rather than in onSuccess or onFailure, so the flag is reset
                // whichever way the request ends.
                isLoading = false;
            }
        });

    }

    //fragment实例
    public static OrderListFragment2 newInstance(String orderStatus) {
        OrderListFragment2 fragment = new OrderListFragment2();
        Bundle bundle = new Bundle();
        // Read back in getBundleData under the same key.
        bundle.putString("order_type", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 更新数据状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEntityEvent(EventVenueConventionOrder event) {
        // Only events for this fragment's own status trigger a refresh, and only when no list
        // request is already running.
        if (event != null && this.orderStatus.equals(event.getStatus()) && !isLoading) {
            onRefreshData();
        }
    }


}

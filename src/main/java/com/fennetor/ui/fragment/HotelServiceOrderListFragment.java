/*
 * Shows a paged, pull-to-refresh list of hotel service orders filtered by one status, and opens an
 * order's detail screen on tap. The status arrives through the newInstance arguments, and
 * getOrderList sends it with the page number and size. The inherited isFirstLoadck and pageNumber
 * decide whether a response is a first load, a refresh or a further page. For the "payed" status
 * the request asks for up to 99 items, and the size of the first page is posted on EventBus as an
 * OrderSortEventEntity.OrderNumber. An EventBusHotelServiceOrder carrying this fragment's status
 * triggers a refresh with a progress dialog.
 */
package com.fennetor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter.OnItemClickListener;
import com.fennetor.R;
import com.fennetor.adapter.HotelServiceOrderAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseFragment;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.OrderSortEventEntity;
import com.fennetor.entity.eventbus.EventBusHotelServiceOrder;
import com.fennetor.entity.service.HotelServiceListEntity;
import com.fennetor.ui.activity.service.HotelServiceMessageActivity;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
 * @Description: 酒店服务订单列表分页fragment
 */
public class HotelServiceOrderListFragment extends BaseFragment {
	private HotelServiceOrderAdapter adapter;
	private String orderStatus = "";
	/**
	 * True from the start of a request until onFinish, so events and load-more calls that arrive
	 * mid-request are dropped.
	 */
	private boolean isLoading = false;

	/** 获取酒店服务订单列表 **/
	private void getOrderList() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		Map<String, Object> request = new HashMap<>();
		request.put("pageNumber", pageNumber);
		// The "payed" tab asks for up to 99 rows in one page, while every other status uses the
		// inherited pageSize.
		request.put("pageSize", "payed".equals(orderStatus) ? 99 : pageSize);
		request.put("statusEQ", orderStatus);
		httpModel.getHotelServiceOrderList(request, new NetworkCallback<BaseResponse>() {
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
				NetworkDialogHelper.close_NetworkRequests_diolog();
				isLoading = false;
			}

			@Override
			public void onSuccess(BaseResponse networkResponse) {
				super.onSuccess(networkResponse);
				HotelServiceListEntity entity = null;
				if (networkResponse instanceof HotelServiceListEntity) {
					entity = (HotelServiceListEntity) networkResponse;
				}
				if (entity != null && isCheckSucced(networkResponse.getCode())) {
					if ("payed".equals(orderStatus)) {
						// pageNumber < 2 limits the count broadcast to page-1 responses (first
						// load or refresh), so later pages never post a partial page size as the
						// count.
						if (entity.getData() != null && entity.getData().getList() != null && pageNumber < 2) {
							EventBus.getDefault().post(new OrderSortEventEntity.OrderNumber(entity.getData().getList().size()));
						}
					}
					if (isFirstLoadck) {
						// A null data object or a null list counts as an error, and an empty list
						// shows the empty state. Neither advances pageNumber, so a retry asks for
						// the same page.
						if (entity.getData() == null || entity.getData().getList() == null) {
							onDataError(networkResponse.getMessage());
							return;
						}
						if (entity.getData().getList().size() == 0) {
							onDataNull("");
							return;
						}
						onDataSucceed();
						isFirstLoadck = false;
						pageNumber++;

					} else {
						// Page 1 after first load is a refresh: the adapter contents are replaced
						// and the method returns before the append below.
						if (pageNumber == 1) {
							if (entity.getData() == null || entity.getData().getList() == null) {
								onRefreshDataError();
								return;
							}
							onRefreshDataSucceed();
							adapter.setDataList(entity.getData().getList());
							recyclerView.notifyDataSetChanged();
							pageNumber++;
							return;
						}
						if (entity.getData() == null || entity.getData().getList() == null) {
							onLoadDataError();
							return;
						}
						// A page shorter than pageSize ends load-more. With a pageSize of 10, a
						// page of 4 items calls onLoadDataFinish.
						if (entity.getData().getList().size() < pageSize) {
							onLoadDataFinish();
						} else {
							onLoadDataSucceed();
						}
						pageNumber++;
					}
					adapter.addBottonDatas(entity.getData().getList());
					recyclerView.notifyDataSetChanged();
				} else {
					if (isFirstLoadck)
						onDataError(networkResponse.getMessage());
					else {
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

	public static HotelServiceOrderListFragment newInstance(String orderStatus) {
		HotelServiceOrderListFragment fragment = new HotelServiceOrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("order_type", orderStatus);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnMessageEntityEvent(EventBusHotelServiceOrder event) {
		// orderStatus is on the left of equals, so a null event status does not throw. isLoading
		// blocks a refresh while a request is running, and the dialog opened here is closed in
		// onFinish.
		if (event != null && orderStatus.equals(event.getStatus()) && !isLoading) {
			NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
			onRefreshData();

		}
	}

	@Override
	protected void getBundleData(Bundle bundle) {
		super.getBundleData(bundle);
		if (bundle != null) {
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
		// adapter is created in initViews, which must therefore run before this.
		adapter.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void initViews() {
		super.initViews();
		recyclerView = $(R.id.recy_order_list);
		setRecyviewLayoutManager(null, R.color.fgx, LinearLayout.VERTICAL);
		adapter = new HotelServiceOrderAdapter(mContext);
		recyclerView.setAdapter(adapter);
		httpModel = new HotelApiClient();
		// Registered only after the adapter and httpModel exist, because a matching event calls
		// onRefreshData and getOrderList right away.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initdatas() {
		super.initdatas();
		getOrderList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initViews, so a destroyed fragment gets no more refresh
		// events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		getOrderList();
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
		getOrderList();
	}

	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void Onclick(int position, Object object) {
			// position indexes adapter.getData(), so the clicked row's id goes to the detail
			// screen as the "id" extra.
			startActivity(new Intent(mContext,HotelServiceMessageActivity.class)
					.putExtra("id", adapter.getData().get(position).getId()));
		}
	};
}

/*
 * Shows a paged, pull-to-refresh list of coupons for one usage status and one coupon template,
 * limited to the user's firm and to coupons valid for all of the current day. newInstance stores
 * both filters as arguments, getBundleData reads them back, initViews builds the list, adapter and
 * API client and registers on EventBus, and initdatas sends the first request. getOrderList is the
 * single request path for first load, refresh and load-more. The inherited isFirstLoadck and
 * pageNumber decide which of the three a response is handled as.
 */
package com.fennetor.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter.OnItemClickListener;
import com.fennetor.R;
import com.fennetor.adapter.CouponListAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseFragment;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.CounponListEntity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateUtils;
import com.fennetor.util.OrderStatusHelper;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponOrderListFragment extends BaseFragment {
	private CouponListAdapter adapter;
	/**
	 * Both filters are sent as request parameters exactly as stored. They start empty, but
	 * getBundleData replaces them with the arguments, which are null if a key is missing.
	 */
	private String orderStatus = "";
	private String couponTemplateId = "";
	/**
	 * Set before the request is sent and cleared in onFinish, so a refresh event or load-more that
	 * arrives mid-request is dropped instead of fetching the same page twice.
	 */
	private boolean isLoading = false;

	/** 获取优惠券列表 **/
	private void getOrderList() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		Map<String, Object> request = new HashMap<>();
		request.put("pageNumber", pageNumber);
		request.put("pageSize", pageSize);
		request.put("useringEQ", orderStatus);
		request.put("couponTemplateIdEQ",couponTemplateId);
		request.put("firmIdEQ", AppPreferences.getUser().getFirmId());
		// A coupon matches only if it starts no later than the start of today and ends no earlier
		// than the end of today.
		request.put("startTimeLTE", DateUtils.getNowStartTime());//只取当天全天有效的券
		request.put("endTimeGTE", DateUtils.getNowEndTime());
		httpModel.getCounponList(request, new NetworkCallback<BaseResponse>() {
			@Override
			public void onFailure(String msg) {
				// Failures go to the same three error states as the success path: first load, page
				// 1 (treated as a refresh) or a later page.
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
				// Closes the progress dialog that OnMessageEntityEvent opens. isLoading is reset
				// here rather than in onSuccess or onFailure.
				NetworkDialogHelper.close_NetworkRequests_diolog();
				isLoading = false;
			}

			@Override
			public void onSuccess(BaseResponse networkResponse) {
				super.onSuccess(networkResponse);
				CounponListEntity entity = null;
				// Any other response type leaves entity null and falls to the error branch below.
				if (networkResponse instanceof CounponListEntity) {
					entity = (CounponListEntity) networkResponse;
				}
				if (entity != null && isCheckSucced(networkResponse.getCode())) {
					if (isFirstLoadck) {
						// On first load, a null list is an error and an empty list shows the empty
						// state. Neither advances pageNumber, so a retry asks for the same page.
						if (entity.getData().getList() == null) {
							onDataError(networkResponse.getMessage());
							return;
						}
						if (entity.getData().getList().size() == 0) {
							onDataNull("");
							return;
						}
						onDataSucceed();
						isFirstLoadck = false;
						// After first load succeeds, control falls through to append the page to
						// the adapter below.
						pageNumber++;

					} else {
						// Once first load is done, page 1 means a refresh: the list replaces the
						// adapter contents and the method returns before the append.
						if (pageNumber == 1) {
							if (entity.getData().getList() == null) {
								onRefreshDataError();
								return;
							}
							onRefreshDataSucceed();
							adapter.setDataList(entity.getData().getList());
							recyclerView.notifyDataSetChanged();
							pageNumber++;
							return;
						}
						if (entity.getData().getList() == null) {
							onLoadDataError();
							return;
						}
						// A short page marks the end. With a pageSize of 10, a page of 7 items
						// calls onLoadDataFinish, while a full page of 10 keeps load-more enabled.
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

	/**
	 * These argument keys must match the ones getBundleData reads.
	 */
	public static CouponOrderListFragment newInstance(String orderStatus,String couponTemplateId) {
		CouponOrderListFragment fragment = new CouponOrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("order_type",orderStatus);
		bundle.putString("couponTemplateId",couponTemplateId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnMessageEntityEvent(String event) {
		// Refreshes when the posted status is this tab's status, or when
		// OrderStatusHelper.getOrderNextStatus maps it to this tab's status. This subscriber
		// receives every String posted on the default bus, such as the "unsorted" HomeFragment
		// posts in onResume, so these comparisons filter out unrelated strings. Once one branch
		// starts a request, the isLoading check keeps the other from starting another while it
		// runs.
		if (event != null && event.equals(orderStatus) && !isLoading) {
			NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
			onRefreshData();

		}
		if (event != null && OrderStatusHelper.getOrderNextStatus(event).equals(orderStatus) && !isLoading) {
			NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
			onRefreshData();

		}
	}

	@Override
	protected void getBundleData(Bundle bundle) {
		super.getBundleData(bundle);
		if (bundle != null) {
			orderStatus = bundle.getString("order_type");
			couponTemplateId = bundle.getString("couponTemplateId");
		}
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_coupon_list;
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		setOnRefreshListener(true);
		// adapter is created in initViews, so initViews must run before this.
		adapter.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void initViews() {
		super.initViews();
		recyclerView = $(R.id.recy_order_list);
		setRecyviewLayoutManager(null, R.color.fgx, LinearLayout.VERTICAL);
		adapter = new CouponListAdapter(mContext);
		recyclerView.setAdapter(adapter);
		httpModel = new HotelApiClient();
		// Registered only after the adapter and httpModel exist, because a matching event goes
		// straight to onRefreshData and getOrderList.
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
		}
	};
}

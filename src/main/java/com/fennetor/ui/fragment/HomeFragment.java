/*
 * Builds the home dashboard: an image banner plus seven labelled buttons, five of which show a
 * pending-count badge. Each time the fragment resumes, it posts five events on the default
 * EventBus. Its own subscribers receive them on the main thread, ask DashboardHelper to fetch the
 * matching count, and write that count into the button. Tapping a button asks DashboardHelper for
 * the matching permission check, and the target list activity starts only from the success
 * callback. initViews must run before initEvents and before any event arrives, since both use the
 * views and the helper it creates.
 */
package com.fennetor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fennetor.R;
import com.fennetor.base.BaseFragment;
import com.fennetor.entity.eventbus.EventBusHotelServiceOrder;
import com.fennetor.entity.eventbus.EventGoodOrder;
import com.fennetor.entity.eventbus.EventHotelOrder;
import com.fennetor.entity.eventbus.EventVenueConventionOrder;
import com.fennetor.ui.activity.good.GoodOrderListActivity;
import com.fennetor.ui.activity.good.GoodVoucherHistoryListActivity;
import com.fennetor.ui.activity.home.VenueConventionListActivity;
import com.fennetor.ui.activity.hotel.HotelOrderListActivity;
import com.fennetor.ui.activity.mealTicket.MealTicketListActivity;
import com.fennetor.ui.activity.service.HotelServiceListActivity;
import com.fennetor.ui.activity.sort.SortOrderListActivity;
import com.fennetor.util.DashboardHelper;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.view.HomeButtonView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

	/**
	 * Set in initButtonView. The subscribers and the click listener below assume these are
	 * non-null.
	 */
	private HomeButtonView tvSort, tvSend, tvService,
			tvHeQuan, tvHcyy, tvHotel, tvSmhx;
	private DashboardHelper homeButtonUtil;
	private Banner bannerHome;

	/**
	 * Only the unconfirmed hotel status triggers a recount, and the count goes to the hotel
	 * button. The constant is on the left of equals, so a null status is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnUpdateHotelListSize(EventHotelOrder event) {
		if (OrderStatusHelper.hotelUnConfirm.equals(event.getStatus())) {
			homeButtonUtil.getHotelRoomOrderList(new DashboardHelper.OnCountUpdateListener() {
				@Override
				public void onUpdate(int size) {
					tvHotel.setNumber(size);
				}
			}, 99);
		}
	}

	/** 更新分拣订单数量 **/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnUpdateSortListSize(String event) {
		// Shares the String event type with other String subscribers such as
		// CouponOrderListFragment. Only the literal "unsorted" causes a recount here.
		if ("unsorted".equals(event)) {
			homeButtonUtil.getOrderSortingListSize(new DashboardHelper.OnCountUpdateListener() {
				@Override
				public void onUpdate(int size) {
					tvSort.setNumber(size);
				}
			},99);
		}
	}

	/** 更新商品列表订单数量 **/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnUpdateGoodOrderListSize(EventGoodOrder event) {
		// Only the "payed" status refreshes the count on the delivery button.
		if (event != null && "payed".equals(event.getOrderStatus())) {
			homeButtonUtil.getGoodOrderList(new DashboardHelper.OnCountUpdateListener() {
				@Override
				public void onUpdate(int size) {
					tvSend.setNumber(size);
				}
			},99);
		}
	}

	/** 更新会场预约订单数量 **/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnUpdateVenueConventionListSize(EventVenueConventionOrder event) {
		// Venue booking events with status CREATED refresh the count on tvHcyy.
		if ("CREATED".equals(event.getStatus())) {
			homeButtonUtil.getVenueConventionList(new DashboardHelper.OnCountUpdateListener() {
				@Override
				public void onUpdate(int size) {
					tvHcyy.setNumber(size);
				}
			},99);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnUpdateHotelServiceSize(EventBusHotelServiceOrder event){
		// Hotel service events with status CREATED refresh tvService. This is the same status
		// string that onResume posts.
		if("CREATED".equals(event.getStatus())){
			homeButtonUtil.getHotelServiceSize(new DashboardHelper.OnCountUpdateListener() {
				@Override
				public void onUpdate(int size) {
					tvService.setNumber(size);
				}
			},99);
		}
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_home;
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		tvSort.setOnClickListener(onClickListener);
		tvSend.setOnClickListener(onClickListener);
		tvService.setOnClickListener(onClickListener);
		tvHeQuan.setOnClickListener(onClickListener);
		tvHcyy.setOnClickListener(onClickListener);
		tvHotel.setOnClickListener(onClickListener);
		tvSmhx.setOnClickListener(onClickListener);
	}

	@Override
	protected void initViews() {
		// initButtonView must come before initEvents attaches listeners. homeButtonUtil must exist
		// before register, because any delivered count event calls into it.
		super.initViews();
		initBanner();
		initButtonView();
		homeButtonUtil = new DashboardHelper(mContext);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initdatas() {
		super.initdatas();
		// Banner entries are drawable resource ids. BannerImageLoader casts each entry to int, so
		// a String path here would throw a ClassCastException.
		List<Integer> images = new ArrayList<>();
		images.add(R.mipmap.icon_banner);
		bannerHome.setImages(images);
		bannerHome.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initViews, so the destroyed fragment receives no more
		// count events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posting here refreshes all five badges every time the fragment comes back into view.
		// Each posted value is the status its own subscriber checks for, so changing one side
		// means changing the other.
		EventBus.getDefault().post(new EventHotelOrder(OrderStatusHelper.hotelUnConfirm));
		EventBus.getDefault().post(new EventVenueConventionOrder("CREATED"));
		EventBus.getDefault().post(new EventGoodOrder("payed"));
		EventBus.getDefault().post("unsorted");
		EventBus.getDefault().post(new EventBusHotelServiceOrder("CREATED"));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Auto-play runs only between onStart and onStop, so the banner stops cycling while the
		// fragment is not visible.
		bannerHome.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		bannerHome.stopAutoPlay();
	}

	private void initBanner() {
		bannerHome = $(R.id.bannerHome);
		bannerHome.setIndicatorGravity(5);
		bannerHome.setImageLoader(new BannerImageLoader());
		bannerHome.isAutoPlay(true);
		bannerHome.setDelayTime(3000);
	}

	private void initButtonView() {

		tvSort = $(R.id.tvSort);
		tvSort.setMessageName("分拣");
		tvSort.setImgRouse(R.mipmap.icon_home_sort);

		tvSend = $(R.id.tvSend);
		tvSend.setMessageName("配送");
		tvSend.setImgRouse(R.mipmap.icon_home_send);

		tvService = $(R.id.tvService);
		tvService.setMessageName("服务单");
		tvService.setImgRouse(R.mipmap.icon_home_service_order);

		tvHeQuan = $(R.id.tvHeQuan);
		tvHeQuan.setMessageName("核销餐券");
		tvHeQuan.setImgRouse(R.mipmap.icon_home_hequan);

		tvHcyy = $(R.id.tvHcyy);
		tvHcyy.setMessageName("会场预约");
		tvHcyy.setImgRouse(R.mipmap.icon_home_hcyy);

		tvSmhx = $(R.id.tvSmhx);
		tvSmhx.setMessageName("预售券");
		tvSmhx.setImgRouse(R.mipmap.icon_home_smhx);

		tvHotel = $(R.id.tvHotel);
		tvHotel.setMessageName("客房预订");
		tvHotel.setImgRouse(R.mipmap.icon_home_hotel);

	}

	/**
	 * Loads banner entries by resource id only, stretching each image to fill its view.
	 */
	public class BannerImageLoader extends ImageLoader {
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {

			// path 为本地图片资源 id
			int resId = (int) path;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(resId);

		}

		@Override
		public ImageView createImageView(Context context) {
			return new ImageView(context);
		}
	}

	/**
	 * Each case hands off to a permission check in DashboardHelper. The activity starts only
	 * inside onSucced, so a failed check opens nothing. An id with no case here does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tvSort:

				homeButtonUtil.checkSortPermission(new DashboardHelper.OnSucceedListener() {
					@Override
					public void onSucced() {
						startActivity(new Intent(mContext, SortOrderListActivity.class));
					}
				});
				break;
			case R.id.tvSend:
				homeButtonUtil.checkSendPermission(new DashboardHelper.OnSucceedListener() {
					@Override
					public void onSucced() {
						startActivity(new Intent(mContext, GoodOrderListActivity.class));
					}
				});
				break;
			case R.id.tvHeQuan:

				homeButtonUtil.checkXiaoQuanPermission(new DashboardHelper.OnSucceedListener() {
					@Override
					public void onSucced() {
						startActivity(new Intent(mContext, MealTicketListActivity.class));
					}
				});
				break;
			case R.id.tvHcyy:

				homeButtonUtil.checkHcyyPermission(new DashboardHelper.OnSucceedListener() {
					@Override
					public void onSucced() {
						startActivity(new Intent(mContext, VenueConventionListActivity.class));
					}
				});
				break;
			case R.id.tvSmhx:

				homeButtonUtil.checkSmhxPermission(new DashboardHelper.OnSucceedListener() {
					@Override
					public void onSucced() {
						startActivity(new Intent(mContext, GoodVoucherHistoryListActivity.class));
					}
				});
				break;
			case R.id.tvHotel:

				homeButtonUtil.checkKfydPermission(new DashboardHelper.OnSucceedListener() {
					@Override
					public void onSucced() {
						startActivity(new Intent(mContext, HotelOrderListActivity.class));
					}
				});
				break;
			case R.id.tvService:
				
				homeButtonUtil.checkServicePermission(new DashboardHelper.OnSucceedListener() {
					@Override
					public void onSucced() {
						startActivity(new Intent(mContext, HotelServiceListActivity.class));
					}
				});
				break;
			}
		}
	};

}

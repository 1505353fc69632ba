/*
 * Hosts the hotel order screen: a pager of four HotelOrderListFragment tabs, one per hotel order
 * status, with a MagicIndicator title bar and an order search bar. initViews looks up the views,
 * initEvents attaches the search click listener, and initdatas builds the tabs, titles and pager
 * adapter. Tab fragments and titles are kept in two parallel lists whose indexes must match,
 * because the indicator shows mTitleDataList and the pager shows fragments at the same positions.
 */
package com.fennetor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennetor.R;
import com.fennetor.ui.activity.hotel.SearchHotelOrderActivityActivity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.MessageDialogHelper;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.base.BaseFragment;
import com.fennetor.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HotelOrderManagerFragment extends BaseFragment {
    private NoScrollViewPager mViewPager;
    private FragmentPagerAdapter adapter;
    /**
     * Built once in initFragment and returned as is by the pager adapter, so each tab keeps one
     * fragment instance.
     */
    private List<Fragment> fragments;
    private MagicIndicator magicIndicator;
    /**
     * Tab titles in the same order as fragments; the indicator's count and each title's minimum
     * width are derived from its size.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private LinearLayout line_search_order;
    private TextView tv_search_code_hint;
    private TextView tv_title_name;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_order_hotel_manager_layout;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // line_search_order is looked up in initViews, so this needs initViews to have run first
        // or it throws a NullPointerException.
        line_search_order.setOnClickListener(onClickListener);

    }

    @Override
    protected void initViews() {
        super.initViews();
        mViewPager = $(R.id.viewpager_home);
        mViewPager.setScrollble(true);
        magicIndicator = $(R.id.vIndicator);//tablayout的委托对象
        line_search_order = $(R.id.line_search_order);//搜索订单
        tv_search_code_hint = $(R.id.tv_search_code_hint);//搜索订单提示
        tv_title_name = $(R.id.tv_title_name);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        initFragment();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // The order of these four statuses fixes the tab order and must match the four titles
        // added below.
        fragments.add(HotelOrderListFragment.newInstance(OrderStatusHelper.hotelUnConfirm));
        fragments.add(HotelOrderListFragment.newInstance(OrderStatusHelper.hotelConfirmed));
        fragments.add(HotelOrderListFragment.newInstance(OrderStatusHelper.hotelFinish));
        fragments.add(HotelOrderListFragment.newInstance(OrderStatusHelper.hotelCancle));
        tv_search_code_hint.setText(getString(R.string.search_order_code_hint));
        mTitleDataList.add(getString(R.string.order_hotel_status_menu1));
        mTitleDataList.add(getString(R.string.order_hotel_status_menu2));
        mTitleDataList.add(getString(R.string.order_hotel_status_menu3));
        mTitleDataList.add(getString(R.string.order_hotel_status_menu4));
        // The search bar shows when the stored user has either the order-list flag or the
        // day-statement flag; otherwise it is removed from the layout.
        line_search_order.setVisibility(AppPreferences.getUser().isShowOrderList() || AppPreferences.getUser().isShowDayStatement() ? View.VISIBLE : View.GONE);
        // The indicator is set up before the pager gets its adapter, and ViewPagerHelper.bind then
        // keeps the two in step.
        initMagicIndicator();
        // Uses the child fragment manager, so the tab fragments are nested in this fragment rather
        // than in the activity.
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            /**
             * 显示具体的Fragment对象
             */
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            /**
             * 获取个数
             */
            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // A limit equal to the tab count, four here, keeps all four tab pages retained instead of
        // re-creating their views as the user moves between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.colorTab));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                final DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                // Splits the real screen width evenly: on a 1080-pixel-wide display with four
                // titles, each tab is at least 270 pixels wide.
                titleView.setMinimumWidth(dm.widthPixels / mTitleDataList.size());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setPadding(20, 0, 20, 0);
                titleView.setText(new SpannableStringBuilder((mTitleDataList.get(index))), TextView.BufferType.SPANNABLE);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager; a swipe is reflected back on the
                        // indicator through ViewPagerHelper.bind.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.line_search_order) {
                startActivity(new Intent(mContext, SearchHotelOrderActivityActivity.class));
            }
        }
    };

    private void showLogoutDialog() {
        MessageDialogHelper.show_hint_message_diolog(mContext);
        MessageDialogHelper.set_dialog_content("");
    }
}

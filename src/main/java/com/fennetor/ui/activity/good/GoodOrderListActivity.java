/*
 * Shows orders in three tabs, each an OrderListFragment created with one of the status keys payed,
 * dispatched and success, under a MagicIndicator tab strip bound to a ViewPager. initViews locates
 * the views. initdatas then calls initFragment, which fills the parallel fragment and title lists,
 * builds the indicator and finally sets the pager adapter. A search bar opens the order search
 * screen and is shown when the user may see the order list or the day statement.
 */
package com.fennetor.ui.activity.good;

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
import com.fennetor.base.BaseActivity;
import com.fennetor.ui.fragment.OrderListFragment;
import com.fennetor.util.AppPreferences;
import com.fennetor.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 订单列表
 */
public class GoodOrderListActivity extends BaseActivity {
    /**
     * Tab labels. Index i labels fragments.get(i), because both lists are filled in the same
     * order.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private List<Fragment> fragments;
    private NoScrollViewPager mViewPager;
    private LinearLayout line_search_order;
    private TextView tv_search_code_hint;
    private MagicIndicator magicIndicator;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.line_search_order) {
                startActivity(new Intent(mContext, SearchGoodOrderActivityActivity.class));
            }
        }
    };

    private void initFragment() {
        fragments = new ArrayList<>();
        // The order of these calls fixes the tab order and must match the titles added below.
        fragments.add(OrderListFragment.newInstance("payed"));
        fragments.add(OrderListFragment.newInstance("dispatched"));
        fragments.add(OrderListFragment.newInstance("success"));

        tv_search_code_hint.setText(getString(R.string.search_order_code_hint));
        mTitleDataList.add(getString(R.string.order_list_status_menu1));
        mTitleDataList.add(getString(R.string.order_list_status_menu2));
        mTitleDataList.add(getString(R.string.order_list_status_menu3));

        // Hidden only when both the order-list and day-statement flags are false.
        line_search_order.setVisibility(!AppPreferences.getUser().isShowOrderList() && !AppPreferences.getUser().isShowDayStatement() ?
                View.GONE : View.VISIBLE);

        // The titles are added before the navigator is built, because its adapter reads
        // mTitleDataList for the tab count and labels.
        initMagicIndicator();
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return  fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // A limit equal to the fragment count (3) keeps every tab's fragment alive while
        // switching, instead of recreating it.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return  mTitleDataList == null ? 0 : mTitleDataList.size();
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
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                // Splits the real screen width evenly across the tabs; for example, 1080 px over 3
                // titles gives each tab a minimum of 360 px. getTitleView is only requested for
                // indices below getCount, so the list size is non-zero here.
                titleView.setMinimumWidth(dm.widthPixels / mTitleDataList.size());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setPadding(20, 0, 20, 0);
                titleView.setText(new SpannableStringBuilder(mTitleDataList.get(index)), TextView.BufferType.SPANNABLE);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the page; ViewPagerHelper.bind below keeps the
                        // indicator in step with swipes.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_good_order_list;
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);

        line_search_order.setOnClickListener(onClickListener);
    }


    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("配送");

        mViewPager = $(R.id.viewpager_home);
        mViewPager.setScrollble(true);
        magicIndicator = $(R.id.vIndicator);

        line_search_order = $(R.id.line_search_order);
        tv_search_code_hint = $(R.id.tv_search_code_hint);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // Needs the pager, indicator and search views located in initViews.
        initFragment();
    }
}

/*
 * Lists bookings in two swipeable tabs, each an OrderListFragment2 built for one status string,
 * under a MagicIndicator tab strip kept in step with the pager. initFragment fills the fragment
 * list and the title list in matching order, builds the tab strip from the titles, then attaches
 * the pager adapter. Position i in both lists has to describe the same tab, because a title tap
 * moves the pager to that same index.
 */
package com.fennetor.ui.activity.home;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennetor.R;
import com.fennetor.base.BaseActivity;
import com.fennetor.ui.fragment.OrderListFragment2;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VenueConventionListActivity extends BaseActivity {

    /**
     * Page fragments, built in initFragment and handed out by position through the pager adapter.
     */
    private List<Fragment> fragments;
    private NoScrollViewPager mViewPager;
    private FragmentPagerAdapter adapter;
    private MagicIndicator magicIndicator;
    private TextView tv_search_code_hint;
    /**
     * Tab titles in page order; the navigator adapter reads this list for both the tab count and
     * the labels.
     */
    private List<String> mTitleDataList = new ArrayList<>();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_meeting_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("会场预约");
        mViewPager = $(R.id.viewpager_home);
        mViewPager.setScrollble(true);
        magicIndicator = $(R.id.vIndicator);
        tv_search_code_hint = $(R.id.tv_search_code_hint);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // initFragment uses mViewPager and magicIndicator, so it relies on initViews having set
        // them.
        initFragment();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // The order of these fragments must match the order of the titles added below.
        fragments.add(OrderListFragment2.newInstance("CREATED"));//待确认
        fragments.add(OrderListFragment2.newInstance("CONFIRMED"));//已确认

        mTitleDataList.add(getString(R.string.order_hotel_status_menu1));
        mTitleDataList.add(getString(R.string.order_hotel_status_menu2));

        // Runs after the titles are added so the navigator's count and labels see both entries.
        initMagicIndicator();

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }


        };
        // The limit equals the page count (2), so both fragments stay alive when switching tabs
        // instead of being recreated.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of failing.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.colorTab));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                // Each title gets at least an equal share of the real screen width, e.g. 1080 px
                // across 2 titles gives 540 px each, so the tabs span the screen.
                titleView.setMinimumWidth(displayMetrics.widthPixels / mTitleDataList.size());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The padding values are raw pixels, not dp.
                titleView.setPadding(20, 0, 20, 0);
                SpannableStringBuilder builder = new SpannableStringBuilder(mTitleDataList.get(index));
                titleView.setText(builder, TextView.BufferType.SPANNABLE);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab position, which is also the fragment position because
                        // both lists share the same order.
                        mViewPager.setCurrentItem(index);

                    }
                });
                return titleView;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Ties pager scrolling and page changes to the indicator, so a swipe moves the underline
        // and the selected colour.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }
}

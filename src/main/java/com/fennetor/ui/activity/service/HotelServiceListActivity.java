/*
 * Builds a four-tab screen where each tab holds a HotelServiceOrderListFragment for one order
 * status (CREATED, CONFIRMED, SUCCESS, CANCELED), with a MagicIndicator tab strip above a
 * NoScrollViewPager. initViews looks up the pager and indicator, and initdatas then calls
 * initFragment, which fills the fragment and title lists, builds the indicator and attaches the
 * pager adapter. Both lists are index-aligned, so title i always stands for page i.
 * ViewPagerHelper.bind passes pager scrolling and selection on to the indicator, and clicking a
 * title moves the pager to the same index.
 */
package com.fennetor.ui.activity.service;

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
import com.fennetor.ui.fragment.HotelServiceOrderListFragment;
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

public class HotelServiceListActivity extends BaseActivity {
    /**
     * Tab titles, kept in the same order as fragments; the indicator adapter takes its tab count
     * and labels from this list.
     */
    private List<String> mTitleDataList = new ArrayList<>();

    private List<Fragment> fragments;
    private FragmentPagerAdapter adapter;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager mViewPager;

    private void initFragment() {
        fragments = new ArrayList<>();
        // Each fragment gets the status string that its list stands for; the order here must match
        // the title order below.
        fragments.add(HotelServiceOrderListFragment.newInstance("CREATED"));
        fragments.add(HotelServiceOrderListFragment.newInstance("CONFIRMED"));
        fragments.add(HotelServiceOrderListFragment.newInstance("SUCCESS"));
        fragments.add(HotelServiceOrderListFragment.newInstance("CANCELED"));

        mTitleDataList.add(getString(R.string.hotel_service_menu1));
        mTitleDataList.add(getString(R.string.hotel_service_menu2));
        mTitleDataList.add(getString(R.string.hotel_service_menu3));
        mTitleDataList.add(getString(R.string.hotel_service_menu4));

        // Runs after the titles are added because the navigator adapter's getCount and
        // getTitleView read mTitleDataList. It also needs mViewPager and magicIndicator to be set
        // already by initViews.
        initMagicIndicator();

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };

        // With four pages the limit is 4, so every page is kept alive and switching tabs never
        // recreates a list fragment.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
    }

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Treats a null list as zero tabs instead of failing.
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
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.colorTab));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
                // Splits the real screen width evenly across the tabs, for example 1080 px / 4
                // titles = 270 px minimum each, so the tabs fill the strip.
                titleView.setMinimumWidth(outMetrics.widthPixels / mTitleDataList.size());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Padding is given in raw pixels, not dp.
                titleView.setPadding(20, 0, 20, 0);
                titleView.setText(new SpannableStringBuilder(mTitleDataList.get(index)), TextView.BufferType.SPANNABLE);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the listener can capture it; a tap selects the page
                        // with the same position as the title.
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
        return R.layout.activity_hotel_service_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("服务单");
        mViewPager = $(R.id.viewpager_home);
        mViewPager.setScrollble(true);
        magicIndicator = $(R.id.vIndicator);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // Needs initViews to have run first, because initFragment uses the pager and indicator
        // views it looks up.
        initFragment();
    }
}

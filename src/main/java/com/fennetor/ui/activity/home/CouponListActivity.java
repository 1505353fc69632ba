/*
 * Shows a coupon template's orders in two tabs, and both pages receive the couponTemplateId passed
 * in the Intent. initViews finds the pager and the indicator and sets the title and back action.
 * initdatas then creates the two CouponOrderListFragment pages and a MagicIndicator tab strip with
 * the titles in the same order. Finally it binds the strip to the pager so that swipes and tab
 * taps stay in step.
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
import com.fennetor.ui.fragment.CouponOrderListFragment;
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

public class CouponListActivity extends BaseActivity {
    private NoScrollViewPager mViewPager;
    private MagicIndicator magicIndicator;
    private List<Fragment> fragments;
    private FragmentPagerAdapter adapter;
    private List<String> mTitleDataList = new ArrayList<>();

    /**
     * Each page gets its status title and the template id; this order must match mTitleDataList so
     * that tab i shows page i.
     */
    private void initFragment() {//加载Fragment
        fragments = new ArrayList<>();
        fragments.add(CouponOrderListFragment.newInstance(getString(R.string.coupon_list_status_menu1),getIntent().getStringExtra("couponTemplateId")));
        fragments.add(CouponOrderListFragment.newInstance(getString(R.string.coupon_list_status_menu2),getIntent().getStringExtra("couponTemplateId")));

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        // A limit equal to the page count (2 here) keeps both fragments attached instead of
        // letting the pager destroy and recreate the off-screen one on each switch.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
    }

    /**
     * Titles are appended, not replaced, so this must run once per activity or the tab strip would
     * show duplicate titles.
     */
    private void initMagicIndicator() {//初始化MagicIndicator

        mTitleDataList.add(getString(R.string.coupon_list_status_menu1));
        mTitleDataList.add(getString(R.string.coupon_list_status_menu2));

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

                // Real metrics give the full display width, and dividing by the tab count spreads
                // the tabs evenly; for example, a width of 1080 px over 2 tabs gives each a
                // minimum width of 540 px.
                DisplayMetrics metrics = new DisplayMetrics();
                CouponListActivity.this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                titleView.setMinimumWidth(metrics.widthPixels / mTitleDataList.size());

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setPadding(20, 0, 20, 0);
                titleView.setText(new SpannableStringBuilder(mTitleDataList.get(index)), TextView.BufferType.SPANNABLE);
                //点击事件
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title view, so a tap switches to the page at that
                        // tab's own position.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and selection changes to the indicator, so the line
        // and the title colors follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mViewPager = $(R.id.viewpager_home);
        mViewPager.setScrollble(true);
        magicIndicator = $(R.id.vIndicator);
        setTextTitleName(getString(R.string.coupon_list_title));
        setBackOnclickListner(mContext);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        // Pages are set up before the indicator, so the pager already has its adapter when the two
        // are bound.
        initFragment();

        initMagicIndicator();
    }
}

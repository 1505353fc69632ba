/*
 * Shows the sorting screen as two swipeable tabs, unsorted and sorted orders, each an
 * OrderSortingFragment, with a MagicIndicator title strip bound to the pager. initViews looks up
 * the views. initdatas builds the fragments and titles, sets up the indicator and then installs
 * the pager adapter. initEvents attaches one shared click listener that opens either the search
 * screen or the day statement screen. Tabs are matched by position, so the fragment list and the
 * title list must stay in the same order. Whether the search bar and some popup entries are
 * visible depends on the current user's flags from AppPreferences.
 */
package com.fennetor.ui.activity.sort;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennetor.R;
import com.fennetor.base.BaseActivity;
import com.fennetor.ui.activity.good.SearchGoodOrderActivityActivity;
import com.fennetor.ui.activity.home.DayStatementActivity;
import com.fennetor.ui.fragment.OrderSortingFragment;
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

public class SortOrderListActivity extends BaseActivity {


    private List<Fragment> fragments;
    private FragmentPagerAdapter adapter;
    private MagicIndicator magicIndicator;
    /**
     * Created at declaration, so it is never null, and filled in initFragment; calling
     * initFragment again would append duplicate titles.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private NoScrollViewPager mViewPager;
    private LinearLayout line_search_order;
    private TextView tv_search_code_hint;
    /**
     * Assigned only by showMenuPopup and replaced each time that method runs.
     */
    private PopupWindow popupWindow;
    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("分拣");
        setTextRightName("结算单");
        mViewPager = $(R.id.viewpager_home);
        // Keeps swiping between the two tabs enabled; with false, only taps on the titles would
        // switch pages.
        mViewPager.setScrollble(true);
        magicIndicator = $(R.id.vIndicator);
        line_search_order = $(R.id.line_search_order);
        tv_search_code_hint = $(R.id.tv_search_code_hint);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        line_search_order.setOnClickListener(onClickListener);
        // The right title button uses the shared listener, which dispatches on view id, so that
        // view must carry an id handled there.
        setTextRightOnclickListener(onClickListener);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_sort_order_list;
    }


    @Override
    protected void initdatas() {
        super.initdatas();
        initFragment();
    }

    /**
     * Uses line_search_order and tv_search_code_hint, so initViews must already have assigned
     * them. Both titles are added before the indicator is built, so its adapter sees a count of 2.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(OrderSortingFragment.newInstance("unsorted"));
        fragments.add(OrderSortingFragment.newInstance("sorted"));

        mTitleDataList.add(getString(R.string.order_list_status_menu4));
        mTitleDataList.add(getString(R.string.order_list_status_menu5));
        tv_search_code_hint.setText(getString(R.string.search_order_sort_code_hint));
        // The search bar is shown when either flag is on (for example, false and true gives
        // VISIBLE) and hidden only when both are false.
        line_search_order.setVisibility(AppPreferences.getUser().isShowOrderList()||AppPreferences.getUser().isShowDayStatement()?View.VISIBLE:View.GONE);
        // Runs before the pager has an adapter; the indicator takes its tab count from
        // mTitleDataList, not from the pager.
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
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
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
                // The underline is as wide as the title text, not the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.colorTab));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                // Splits the real display width evenly, so 1080 px over 2 titles gives each title
                // at least 540 px.
                simplePagerTitleView.setMinimumWidth(dm.widthPixels / mTitleDataList.size());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                simplePagerTitleView.setText(new SpannableStringBuilder(mTitleDataList.get(index)), TextView.BufferType.SPANNABLE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped title moves the pager; the binding below then moves the
                        // indicator to match.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }



    /**
     * Builds a full-screen, focusable menu shown at the bottom of the window through img_right,
     * then routes its entries to the shared listener.
     */
    private void showMenuPopup(){

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_order_list_menu, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(img_right,Gravity.BOTTOM,0,0);
        TextView tv_popup_logout = contentView.findViewById(R.id.tv_popup_logout);
        TextView tv_popup_print = contentView.findViewById(R.id.tv_popup_print);
        TextView tv_popup_meal_ticket = contentView.findViewById(R.id.tv_popup_meal_ticket);
        View view_popup_print=contentView.findViewById(R.id.view_popup_print);
        // The print entry and its divider follow the same day statement flag, so no stray divider
        // is left when printing is hidden.
        tv_popup_print.setVisibility(AppPreferences.getUser().isShowDayStatement()?View.VISIBLE:View.GONE);
        view_popup_print.setVisibility(AppPreferences.getUser().isShowDayStatement()?View.VISIBLE:View.GONE);
        TextView tv_popup_user = contentView.findViewById(R.id.tv_popup_user);
        TextView tv_popup_bluetto = contentView.findViewById(R.id.tv_popup_bluetto);
        // Names longer than six characters are cut to six plus an ellipsis, so an eight-character
        // name shows its first six followed by "..."; a null name is passed on unchanged.
        tv_popup_user.setText(AppPreferences.getUser().getNickName()!=null&&AppPreferences.getUser().getNickName().length()>6?AppPreferences.getUser().getNickName().substring(0,6)+"...":AppPreferences.getUser().getNickName());
        tv_popup_bluetto.setOnClickListener(onClickListener);
        tv_popup_print.setOnClickListener(onClickListener);
        LinearLayout line_popup_backgroud = contentView.findViewById(R.id.line_popup_backgroud);
        tv_popup_logout.setOnClickListener(onClickListener);
        line_popup_backgroud.setOnClickListener(onClickListener);
        View tv_popup_work =contentView.findViewById(R.id.tv_popup_work);
        tv_popup_work.setOnClickListener(onClickListener);
        tv_popup_meal_ticket.setOnClickListener(onClickListener);
    }
    /**
     * Shared by the title bar, the search bar and the popup entries; it dispatches on view id, and
     * ids without a case do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id=v.getId();
            switch (id){

                case R.id.tv_title_right:
                    startActivity(new Intent(mContext, DayStatementActivity.class));
                    break;
                case R.id.line_search_order:
                        startActivity(new Intent(mContext, SearchGoodOrderActivityActivity.class));
                    break;
            }
        }
    };
}

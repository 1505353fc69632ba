/*
 * Base for fragments that share an optional title bar, a loading and hint overlay, and a
 * pull-to-refresh list with paging. onCreateView inflates the subclass layout. onActivityCreated
 * then finds the title and overlay views by id and runs the subclass hooks initViews, initEvents
 * and initdatas in that order. Calls to setOnRefreshListener or the layout-manager setters made
 * before recyclerView is assigned do nothing. Subclasses report outcomes through the onData,
 * onLoadData and onRefreshData families, which switch the overlay, the list's loading states and a
 * network hint header; pageNumber, isFirstLoadck and isLoadDataFinishck carry paging state between
 * them.
 */
package com.fennetor.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.szy.pullrefresh.PullreFresh.PullRecyclerView;
import com.lib.szy.pullrefresh.decoration.DividerItemDecoration;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.szy.lib.network.support.UnsafeHttpClientFactory;

/**
 * 带titl的mfragent基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView from getActivity, so it is null until the view has been created.
     */
    protected Activity mContext;
    /**
     * True only when show_network_hint inflated line_network itself and added it as a list header,
     * so that hide_network_hint removes it rather than hiding it.
     */
    private boolean remove_network = false;//是否移除网络提醒布局
    //////////////////////////////////// 底层的 httpModel 子类可以通过该对象调用他内部的请求 ////////////////////////////////////////////////
    protected HotelApiClient httpModel;
    //////////////////////////////////// 网络提示view  ////////////////////////////////////////////////
    protected View line_network;
    //////////////////////////////////// 底层title  ////////////////////////////////////////////////
    private TextView tv_title, tv_lift, tv_right;
    private ImageView img_lift, img_right;
    //////////////////////////////////// 底层数据加载  ////////////////////////////////////////////////
    private LinearLayout line_loading, line_hint;
    private ImageView img_load, img_hint;
    private TextView tv_hint;
    //////////////////////////////////// 底层recyview  ////////////////////////////////////////////////
    protected PullRecyclerView recyclerView;
    //////////////////////////////////// 底层的一些视图  ////////////////////////////////////////////////
    protected View view;
    /**
     * Replaced in onActivityCreated by a fixed prefix plus the host activity's simple class name.
     */
    protected String TAG = "日志";
    //////////////////////////////////// 底层分页  ////////////////////////////////////////////////
    protected int pageNumber = 1, pageSize = 14;//起始页
    /*加载下一页判断*/
    protected boolean isFirstLoadck=true;//第一次加载数据
    /**
     * Set by onLoadDataFinish and cleared by onRefreshData; while true, load-more events signal
     * finish again instead of calling onLoadData.
     */
    protected boolean isLoadDataFinishck=false;//数据是否全部加载完成
    ///重写方法
    protected abstract @LayoutRes int getContentViewResId();
    ///系统方法
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept in view because $ and every lookup below search from this root.
        view = inflater.inflate(getContentViewResId(), container, false);
        mContext = getActivity();
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set mContext, which getRunningActivityName reads.
        TAG="szy"+getRunningActivityName();
        // Title and overlay views are found before the subclass hooks run, so initViews and
        // initdatas can already set titles and rely on the overlay.
        initTitleView();
        initViews();
        initLoadDataview();
        initEvents();
        initdatas();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists; getArguments returns null when no arguments were set, so
        // overrides receive null in that case.
        getBundleData(getArguments());
    }
    protected void getBundleData(Bundle bundle){

    }
    ///重写子类方法
    protected void initViews() {

    }
    protected void initEvents() {

    }
    protected void initdatas() {

    }
    ///底层方法
    //### 获取当前运行页名 ##////
    private String getRunningActivityName() {
        String contextString = mContext.toString();
        // Parses the activity's default toString: for "pkg.MainActivity@1a2b" it takes the text
        // after the last dot up to the at sign, giving "MainActivity".
        return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
    }
    protected <T extends View> T $(@IdRes int id) {
        // The return type is inferred from the assignment target, so a wrong target type fails
        // with a ClassCastException at the call site.
        return view.findViewById(id);
    }
    ///---标题初始化=---////
    private void initTitleView() {
        // Layouts without a title bar leave these fields null, and every title setter below then
        // returns without effect.
        tv_lift = $(R.id.tv_title_lift);
        tv_title = $(R.id.tv_title_name);
        tv_right = $(R.id.tv_title_right);
        img_lift = $(R.id.img_title_back);
        img_right = $(R.id.img_title_right);
    }
    protected void  setTextTitleName(String name){
        if(tv_title==null) return;
        // A null or empty name hides the view instead of showing it blank; the right and left text
        // setters follow the same rule.
        tv_title.setVisibility(name!=null && name.length()>0?View.VISIBLE:View.GONE);
        tv_title.setText(name);
    }
    protected void setTextRightName(String rightname){
        if(tv_right==null) return;
        tv_right.setVisibility(rightname!=null && rightname.length()>0?View.VISIBLE:View.GONE);
        tv_right.setText(rightname);
    }
    protected void setTextRightOnclickListener(View.OnClickListener onclickListener){
        if(tv_right!=null)   tv_right.setOnClickListener(onclickListener);
    }
    protected void setImgReghtClickListener(View.OnClickListener onclickListener){
        if(img_right!=null)    img_right.setOnClickListener(onclickListener);

    }
    protected void  setTextLiftName(String liftname){
        if(tv_lift==null) return;
        tv_lift.setVisibility(liftname!=null && liftname.length()>0?View.VISIBLE:View.GONE);
        tv_lift.setText(liftname);

    }
    protected void setTextLiftOnclickListener(View.OnClickListener onclickListener){
        if(tv_lift!=null)   tv_lift.setOnClickListener(onclickListener);
    }
    protected void setImgLiftClickListener(View.OnClickListener onclickListener){
        if(img_lift!=null)    img_lift.setOnClickListener(onclickListener);
    }
    protected void setImgLiftResid(int resid){
        if(img_lift==null) return;
        // Only a positive resource id makes the image visible; zero or a negative id hides it.
        img_lift.setVisibility(resid>0?View.VISIBLE:View.GONE);
        img_lift.setImageResource(resid);
    }
    protected void setImgRightResid(int resid){
        if(img_right==null) return;
        img_right.setVisibility(resid>0?View.VISIBLE:View.GONE);
        img_right.setImageResource(resid);
    }

    /*-----------------------------------设置加载数据动画-----------------------------------*/
    private void initLoadDataview() {
        // The loading image's drawable is cast to AnimationDrawable, so dialog_network_loading
        // must be a frame animation or this cast throws.
        line_loading = $(R.id.line_loading_data_loading);
        line_hint = $(R.id.line_loading_data_hint);
        img_hint = $(R.id.img_hint_data_icon);
        img_load = $(R.id.img_loading_data_load);
        tv_hint = $(R.id.tv_hint_data_message);
        ////加载动画////
        if (img_load != null) {
            img_load.setImageResource(R.drawable.dialog_network_loading);
            AnimationDrawable drawable = (AnimationDrawable) img_load.getDrawable();
            drawable.setOneShot(false);  //不会只播放一次，一直循环播放
            drawable.start();   //开始播放帧动画
        }
        if (line_loading != null)
            line_loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //加载数据中，禁止点击效果
                }
            });
        ////点击加载事件////
        if (line_hint != null && line_loading != null)
            line_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry swaps the hint for the loading overlay, resets paging to the first
                    // page and the first-load state, then reruns initdatas as on first open.
                    line_hint.setVisibility(View.GONE);
                    line_loading.setVisibility(View.VISIBLE);
                    isFirstLoadck = true;
                    pageNumber = 1;
                    initdatas();
                }
            });
    }
    /*-----------------------------------初始化数据情况-----------------------------------*/

    /**
     * 数据加载有错误
     * @param meg
     */
    protected void onDataError(String meg) {
        // Hides the loading overlay and shows the hint with the given message, or with the default
        // error string when the message is null or empty.
        if (line_loading != null) line_loading.setVisibility(View.GONE);
        if (line_hint != null) line_hint.setVisibility(View.VISIBLE);
        // Without a hint text view the method returns here, so the icon is not changed either.
        if (tv_hint == null) return;
        if (tv_hint != null && meg != null && meg.length() > 0)
            tv_hint.setText(meg);
        else
            tv_hint.setText(getString(R.string.load_data_errror));
        if (img_hint != null) img_hint.setImageResource(R.mipmap.hint_data_erro_icon);

    }
    /**
     * 数据加载完成
     */
    protected void onDataSucceed() {
        // Hides both overlay parts so the content behind them becomes visible.
        if (line_loading != null) line_loading.setVisibility(View.GONE);
        if (line_hint != null) line_hint.setVisibility(View.GONE);

    }
    /**
     * 数据加载网络请求错误
     */
    protected  void onDataNetworkError(){
        // Unlike onDataError, it always shows the fixed network error string and takes no message.
        if (line_loading != null) line_loading.setVisibility(View.GONE);
        if (line_hint != null) line_hint.setVisibility(View.VISIBLE);
        if (tv_hint != null)
            tv_hint.setText(getString(R.string.load_data_network_error));
        if (img_hint != null) img_hint.setImageResource(R.mipmap.hint_data_erro_icon);
    }
    /**
     * 无数据
     */
    protected void onDataNull(String meg) {
        // Same flow as onDataError, but with the empty-data default text and icon.
        if (line_loading != null) line_loading.setVisibility(View.GONE);
        if (line_hint != null) line_hint.setVisibility(View.VISIBLE);
        if (tv_hint == null) return;
        if (tv_hint != null && meg != null && meg.length() > 0)
            tv_hint.setText(meg);
        else
            tv_hint.setText(getString(R.string.load_data_null));
        if (img_hint != null) img_hint.setImageResource(R.mipmap.hint_data_null_icon);
    }
    /*-----------------------------------初始化加载事情情况-----------------------------------*/
    protected  void onLoadData(){

    }
    protected void onLoadDataFinish(){

        // Without a list this returns before the flag is set, so paging is not marked finished.
        if (recyclerView == null) return;

        recyclerView.autoLoadingFinish();
        isLoadDataFinishck=true;
    }
    protected void onLoadDataError(){
        if (recyclerView == null) return;
        recyclerView.autoLoadingError();
    }
    protected void onLoadDataSucceed(){
        if (recyclerView == null) return;
        recyclerView.autoLoadingSucceed();
    }
    protected void onLoadDataNetworkError(){
        recyclerView.autoLoadingNetwork();
    }
    /*-----------------------------------底层刷新操作-----------------------------------*/
    /**
     * 底层复写该方法
     */
    protected void onRefreshData() {
        // Resets paging and puts the list in its loading state; an override that calls super gets
        // this reset before it starts its own work.
        pageNumber = 1;
        isLoadDataFinishck=false;
        if(recyclerView!=null)  recyclerView.setVisibleLoadingData();
    }
    /**
     * Non-network refresh errors and successes both drop the network hint through
     * hide_network_hint.
     */
    protected void onRefreshDataError(){
        if (recyclerView == null) return;
        recyclerView.refreshDataError();
        //设置网络错误情况
        hide_network_hint();
    }
    protected void onRefreshDataSucceed() {
        if (recyclerView == null) return;
        recyclerView.refreshDataSucced();
        hide_network_hint();
    }
    protected void onRefreshDataNetworkError() {
        // Only a refresh network failure shows the hint header, and only when a list exists.
        if (recyclerView != null) {
            recyclerView.refreshDataError();
            show_network_hint();
        }
    }
    ///#### 显示无网络连接时提醒布局 ####/////
    private void show_network_hint() {
        // Reuses an existing hint view; otherwise it inflates one, adds it as a list header and
        // marks it through remove_network.
        if (line_network != null) {
            line_network.setVisibility(View.VISIBLE);
        } else {//添加网络提醒view
            remove_network = true;
            line_network = LayoutInflater.from(mContext).inflate(R.layout.include_network_hint_layout, null);
            line_network.setVisibility(View.VISIBLE);
            recyclerView.addHeaderView(line_network);
        }

        // The tap handler is reattached on every show; a tap opens the wireless settings screen.
        if (line_network != null) {//点击无网络相应view,跳转设置
            line_network.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Above API 10 the public wireless-settings action is used; older releases get
                    // an explicit component in the settings app instead.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
                        intent.setAction("android.intent.action.VIEW");
                    }
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    ///#### 隐藏无网络连接时提醒布局 ####/////
    private void hide_network_hint() {
        if (line_network != null) {
            // Headers added by show_network_hint are removed and the field is cleared, so the next
            // show inflates a new one; a hint view set by a subclass is only hidden.
            if (remove_network) {//移除网络提醒view
                recyclerView.removeHeaderView(line_network);
                recyclerView.notifyDataSetChanged();
                line_network = null;
            } else {
                line_network.setVisibility(View.GONE);
            }

        }
    }
    /*-----------------------------------底层跳转添加动画-----------------------------------*/
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Adds zoom transitions to launches that go through this startActivity(Intent) override.
        getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /*-----------------------------------控件初始化方法-----------------------------------*/
    /**
     * 设置下拉刷新
     * @param loadMore 是否分页
     */
    protected void setOnRefreshListener(boolean loadMore){
        if(recyclerView == null) return;
        // loadMore only switches auto-loading on or off; pull-down refresh is enabled either way.
        recyclerView.setmEnableAutoLoading(loadMore);
        //设置下拉刷新
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setOnRefreshListener(new PullRecyclerView.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // Both callbacks check connectivity first, and a result of zero is routed to the
                // network-error handlers instead of the data hooks.
                if(UnsafeHttpClientFactory.isNetworkAvailable(getActivity())==0){
                    onLoadDataNetworkError();
                }else {
                    // Once paging has finished, load-more only signals finish again.
                    if(isLoadDataFinishck){
                        onLoadDataFinish();
                    }else {
                        onLoadData();
                    }
                }
            }
            @Override
            public void onRefresh() {
                if(UnsafeHttpClientFactory.isNetworkAvailable(getActivity())==0){
                    onRefreshDataNetworkError();
                }else {
                    onRefreshData();
                }
            }
        });
    }

    protected void setRecyviewLayoutManager(RecyclerView.LayoutManager layoutManager){
        // A null argument gives a vertical LinearLayoutManager plus a divider in color fgx.
        // A supplied manager gets no divider.
        LinearLayoutManager manager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        if(recyclerView!=null){
            if(layoutManager==null){
                recyclerView.setLayoutManager(manager);
                recyclerView.addItemDecoration(new DividerItemDecoration(mContext, R.color.fgx,  LinearLayoutManager.VERTICAL));
            }else {
                recyclerView.setLayoutManager(layoutManager);
            }

        }
    }
    /**
     * This works like the other overload, but the divider color and its orientation come from
     * the caller.
     */
    protected void setRecyviewLayoutManager(RecyclerView.LayoutManager layoutManager,int showColor,int orientation){
        // As in the single-argument version, a supplied manager gets no divider.
        LinearLayoutManager manager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        if(recyclerView!=null){
            if(layoutManager==null){
                recyclerView.setLayoutManager(manager);
                recyclerView.addItemDecoration(new DividerItemDecoration(mContext,showColor,  orientation));
            }else {
                recyclerView.setLayoutManager(layoutManager);
            }

        }
    }
}

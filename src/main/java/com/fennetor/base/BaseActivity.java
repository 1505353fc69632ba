/*
 * Base screen that gives subclasses a title bar, a loading overlay with retry, a pull-to-refresh
 * list with paging flags, and a throttled version check. onCreate sets the layout, then calls
 * initImmersionBar, initTitleView, initViews, initLoadDataview, initEvents and initdatas in that
 * order, so data loading starts only after the views and listeners exist. Any looked-up view may
 * be null when a layout lacks its id, and every helper checks for that before use. pageNumber,
 * isFirstLoadck and isLoadDataFinishck are shared between the refresh listener, the retry tap and
 * subclass loading code.
 */
package com.fennetor.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.entity.AppMessageEntity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateUtils;
import com.fennetor.util.MessageDialogHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.lib.szy.pullrefresh.PullreFresh.PullRecyclerView;
import com.lib.szy.pullrefresh.decoration.DividerItemDecoration;
import com.szy.lib.network.support.UnsafeHttpClientFactory;

/**
 * 带title的activity基类，与 BaseFragment 对应
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate before any hook runs, so subclass code can use it as a Context from
     * initViews onward.
     */
    protected Activity mContext;
    private boolean remove_network = false;//是否移除网络提醒布局
    protected HotelApiClient httpModel;
    protected ImmersionBar mImmersionBar;
    /**
     * Either found by a subclass or inflated by show_network_hint; remove_network tells
     * hide_network_hint which of the two it is.
     */
    protected View line_network;
    private TextView tv_title, tv_lift, tv_right;
    private ImageView img_lift;
    protected ImageView img_right;
    private LinearLayout line_loading, line_hint;
    private ImageView img_load, img_hint;
    private TextView tv_hint;
    /**
     * Assigned by the subclass. While it is null, every list, refresh and load helper below
     * returns without effect.
     */
    protected PullRecyclerView recyclerView;
    protected String TAG = "日志";
    protected int pageNumber = 1, pageSize = 14;//起始页
    protected boolean isFirstLoadck = true;//第一次加载数据
    /**
     * Once true, pull-up shows the finished footer instead of calling onLoadData; only
     * onRefreshData sets it back to false.
     */
    protected boolean isLoadDataFinishck = false;//数据是否全部加载完成
    /*版本检查间隔（分钟）*/
    private static final int CHECK_UPDATE_MINUTES = 60;

    /**
     * Must name a layout that holds the ids looked up below; a missing id leaves that view null
     * and its helpers inert.
     */
    protected abstract @LayoutRes int getContentViewResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewResId());
        mContext = this;
        TAG = "szy" + getClass().getSimpleName();
        initImmersionBar();
        initTitleView();
        initViews();
        initLoadDataview();
        initEvents();
        initdatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) mImmersionBar.destroy();
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarColor(R.color.homeColor);
        mImmersionBar.init();
    }

    protected void initViews() {

    }

    protected void initEvents() {

    }

    protected void initdatas() {

    }

    /**
     * The return type is inferred from the assignment, so a wrong target type fails with
     * ClassCastException at the caller, not inside this method.
     */
    protected <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }

    ///---标题初始化=---////
    private void initTitleView() {
        tv_lift = $(R.id.tv_title_lift);
        tv_title = $(R.id.tv_title_name);
        tv_right = $(R.id.tv_title_right);
        img_lift = $(R.id.img_title_back);
        img_right = $(R.id.img_title_right);
        // 未单独设置返回事件的页面，返回键默认关闭页面
        if (img_lift != null) img_lift.setOnClickListener(v -> backFinish());
    }

    protected void setTextTitleName(String name) {
        if (tv_title == null) return;
        // Null or empty text hides the view rather than showing a blank title; the right and left
        // text setters follow the same rule.
        tv_title.setVisibility(name != null && name.length() > 0 ? View.VISIBLE : View.GONE);
        tv_title.setText(name);
    }

    protected void setTextRightName(String rightname) {
        if (tv_right == null) return;
        tv_right.setVisibility(rightname != null && rightname.length() > 0 ? View.VISIBLE : View.GONE);
        tv_right.setText(rightname);
    }

    protected void setTextRightOnclickListener(View.OnClickListener onclickListener) {
        if (tv_right != null) tv_right.setOnClickListener(onclickListener);
    }

    protected void setImgReghtClickListener(View.OnClickListener onclickListener) {
        if (img_right != null) img_right.setOnClickListener(onclickListener);
    }

    protected void setTextLiftName(String liftname) {
        if (tv_lift == null) return;
        tv_lift.setVisibility(liftname != null && liftname.length() > 0 ? View.VISIBLE : View.GONE);
        tv_lift.setText(liftname);
    }

    protected void setImgRightResid(int resid) {
        if (img_right == null) return;
        // A resid of 0 or below hides the image, and setImageResource(0) also clears it.
        img_right.setVisibility(resid > 0 ? View.VISIBLE : View.GONE);
        img_right.setImageResource(resid);
    }

    /**
     * 返回按钮关闭指定页面
     */
    protected void setBackOnclickListner(final Activity activity) {
        if (img_lift != null) img_lift.setOnClickListener(v -> activity.finish());
    }

    /**
     * The default back listener calls this, so overriding it changes what the title back icon
     * does.
     */
    protected void backFinish() {
        finish();
    }

    /**
     * 空数据显示为空字符串
     */
    protected String getDataCheckNull(String data) {
        return data == null ? "" : data;
    }

    /*-----------------------------------版本检查-----------------------------------*/
    protected void getAppUpdateMessage() {
        String checkTime = AppPreferences.getCheckUpdateTime();
        // Skips the check when the last one is under CHECK_UPDATE_MINUTES old; for example, a
        // difference of 45 is below 60, so it returns. An empty saved time means no earlier check.
        if (checkTime.length() > 0 && DateUtils.getTimeDifferenceMintus(checkTime, DateUtils.getNowTime()) < CHECK_UPDATE_MINUTES) {
            return;
        }
        // The time is stored before the request, so a failed or unanswered request still waits a
        // full interval before the next try.
        AppPreferences.saveCheckUpdateTime(DateUtils.getNowTime());
        new HotelApiClient().getAppUpdateMessage(new HashMap<String, Object>(), new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // The callback is typed to BaseResponse, so the cast happens only when the parsed
                // reply really is an AppMessageEntity.
                AppMessageEntity entity = baseResponse instanceof AppMessageEntity ? (AppMessageEntity) baseResponse : null;
                // Returns early on a failed code, missing data or a finishing activity, so no
                // dialog is attached to a closing window.
                if (entity == null || !isCheckSucced(entity.getCode()) || entity.getData() == null || isFinishing()) {
                    return;
                }
                // The dialog appears only when the server version is strictly newer; equal
                // versions show nothing.
                if (isNewerVersion(entity.getData().getVersionName(), getVersionName())) {
                    MessageDialogHelper.show_hint_message_diolog(mContext);
                    MessageDialogHelper.set_dialog_title("发现新版本 " + entity.getData().getVersionName());
                    MessageDialogHelper.set_dialog_content(entity.getData().getContent());
                    MessageDialogHelper.set_dialog_confirm("更新");
                    MessageDialogHelper.set_confirm_onclicklistener(v -> {
                        MessageDialogHelper.dismiss_dialog();
                        String url = entity.getData().getUrl();
                        if (url != null && url.length() > 0) {
                            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                        }
                    });
                }
            }
        });
    }

    /**
     * Falls back to an empty string, which isNewerVersion reads as version 0, so any server
     * version with a nonzero part then counts as newer.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 逐段比较版本号，如 1.2.0 比 1.1.9 新
     */
    static boolean isNewerVersion(String server, String local) {
        if (server == null || local == null) return false;
        String[] a = server.split("\\."), b = local.split("\\.");
        // Runs over the longer list and treats missing parts as 0, so "1.2" equals "1.2.0".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            // The first unequal part decides: "1.2.0" against "1.1.9" stops at the second part,
            // where 2 > 1, giving true.
            if (x != y) return x > y;
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // Trims before parsing and maps any non-numeric part to 0, so "1.3-beta" against "1.2"
            // compares 0 with 2 and is not newer.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /*-----------------------------------设置加载数据动画-----------------------------------*/
    private void initLoadDataview() {
        line_loading = $(R.id.line_loading_data_loading);
        line_hint = $(R.id.line_loading_data_hint);
        img_hint = $(R.id.img_hint_data_icon);
        img_load = $(R.id.img_loading_data_load);
        tv_hint = $(R.id.tv_hint_data_message);
        // The drawable must be an AnimationDrawable for this cast; setOneShot(false) keeps it
        // looping while the overlay shows.
        if (img_load != null) {
            img_load.setImageResource(R.drawable.dialog_network_loading);
            AnimationDrawable drawable = (AnimationDrawable) img_load.getDrawable();
            drawable.setOneShot(false);
            drawable.start();
        }
        // The empty listener makes the overlay clickable, so taps during loading are consumed
        // instead of reaching the views beneath it.
        if (line_loading != null)
            line_loading.setOnClickListener(v -> {
                //加载数据中，禁止点击效果
            });
        // Retry tap: swaps the hint for the spinner, resets paging to the first load and calls
        // initdatas again, so a subclass's initdatas must cope with repeated calls.
        if (line_hint != null && line_loading != null)
            line_hint.setOnClickListener(v -> {
                line_hint.setVisibility(View.GONE);
                line_loading.setVisibility(View.VISIBLE);
                isFirstLoadck = true;
                pageNumber = 1;
                initdatas();
            });
    }

    protected void onDataError(String meg) {
        if (line_loading != null) line_loading.setVisibility(View.GONE);
        if (line_hint != null) line_hint.setVisibility(View.VISIBLE);
        if (tv_hint == null) return;
        tv_hint.setText(meg != null && meg.length() > 0 ? meg : getString(R.string.load_data_errror));
        if (img_hint != null) img_hint.setImageResource(R.mipmap.hint_data_erro_icon);
    }

    protected void onDataSucceed() {
        if (line_loading != null) line_loading.setVisibility(View.GONE);
        if (line_hint != null) line_hint.setVisibility(View.GONE);
    }

    protected void onDataNull(String meg) {
        if (line_loading != null) line_loading.setVisibility(View.GONE);
        if (line_hint != null) line_hint.setVisibility(View.VISIBLE);
        if (tv_hint == null) return;
        // Same view changes as onDataError, but the fallback text and icon mark an empty result
        // instead of a failure.
        tv_hint.setText(meg != null && meg.length() > 0 ? meg : getString(R.string.load_data_null));
        if (img_hint != null) img_hint.setImageResource(R.mipmap.hint_data_null_icon);
    }

    /*-----------------------------------初始化加载事情情况-----------------------------------*/
    protected void onLoadData() {

    }

    protected void onLoadDataFinish() {
        if (recyclerView == null) return;
        // The finished flag is set only when a list exists; without recyclerView it stays false.
        recyclerView.autoLoadingFinish();
        isLoadDataFinishck = true;
    }

    protected void onLoadDataError() {
        if (recyclerView == null) return;
        recyclerView.autoLoadingError();
    }

    protected void onLoadDataSucceed() {
        if (recyclerView == null) return;
        recyclerView.autoLoadingSucceed();
    }

    protected void onLoadDataNetworkError() {
        if (recyclerView == null) return;
        recyclerView.autoLoadingNetwork();
    }

    /*-----------------------------------底层刷新操作-----------------------------------*/
    protected void onRefreshData() {
        // Clearing isLoadDataFinishck lets pull-up call onLoadData again after the list was marked
        // finished.
        pageNumber = 1;
        isLoadDataFinishck = false;
        if (recyclerView != null) recyclerView.setVisibleLoadingData();
    }

    protected void onRefreshDataError() {
        if (recyclerView == null) return;
        recyclerView.refreshDataError();
        // A failure reported while online hides the network hint; only onRefreshDataNetworkError
        // shows it.
        hide_network_hint();
    }

    protected void onRefreshDataSucceed() {
        if (recyclerView == null) return;
        recyclerView.refreshDataSucced();
        hide_network_hint();
    }

    protected void onRefreshDataNetworkError() {
        if (recyclerView != null) {
            recyclerView.refreshDataError();
            show_network_hint();
        }
    }

    private void show_network_hint() {
        if (line_network != null) {
            line_network.setVisibility(View.VISIBLE);
        } else {//添加网络提醒view
            // Marks the hint as created here, so hide_network_hint removes it instead of only
            // hiding it.
            remove_network = true;
            line_network = LayoutInflater.from(mContext).inflate(R.layout.include_network_hint_layout, null);
            line_network.setVisibility(View.VISIBLE);
            recyclerView.addHeaderView(line_network);
        }
        line_network.setOnClickListener(v -> startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS)));
    }

    private void hide_network_hint() {
        if (line_network != null) {
            if (remove_network) {//移除网络提醒view
                // A hint created here is removed and the field cleared, so the next show inflates
                // a fresh header; a subclass's own view is only hidden.
                recyclerView.removeHeaderView(line_network);
                recyclerView.notifyDataSetChanged();
                line_network = null;
            } else {
                line_network.setVisibility(View.GONE);
            }
        }
    }

    /*-----------------------------------控件初始化方法-----------------------------------*/
    protected void setOnRefreshListener(boolean loadMore) {
        if (recyclerView == null) return;
        recyclerView.setmEnableAutoLoading(loadMore);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setOnRefreshListener(new PullRecyclerView.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // A result of 0 takes the no-network path; any other value lets loading continue.
                if (UnsafeHttpClientFactory.isNetworkAvailable(mContext) == 0) {
                    onLoadDataNetworkError();
                } else if (isLoadDataFinishck) {
                    onLoadDataFinish();
                } else {
                    onLoadData();
                }
            }

            @Override
            public void onRefresh() {
                if (UnsafeHttpClientFactory.isNetworkAvailable(mContext) == 0) {
                    onRefreshDataNetworkError();
                } else {
                    onRefreshData();
                }
            }
        });
    }

    protected void setRecyviewLayoutManager(RecyclerView.LayoutManager layoutManager) {
        setRecyviewLayoutManager(layoutManager, R.color.fgx, LinearLayoutManager.VERTICAL);
    }

    protected void setRecyviewLayoutManager(RecyclerView.LayoutManager layoutManager, int showColor, int orientation) {
        if (recyclerView == null) return;
        // A null manager yields a vertical LinearLayoutManager plus a divider in showColor and
        // orientation. A supplied manager gets no divider, and those two arguments are ignored.
        // Each null call adds another decoration.
        if (layoutManager == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, showColor, orientation));
        } else {
            recyclerView.setLayoutManager(layoutManager);
        }
    }
}

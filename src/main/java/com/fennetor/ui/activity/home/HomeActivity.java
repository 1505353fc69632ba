/*
 * Main screen of the app: a two-page ViewPager that cannot be swiped, plus the background work
 * that has to run while the app is open. initViews binds the views, registers with EventBus, sets
 * up push notifications, starts the polling alarm, reports the push ID, listens for network
 * changes and, on SUNMI devices, starts a reprint check that runs once a minute. initdatas builds
 * the pages, posts the "更新APP" event and registers the Bluetooth printer receiver. onDestroy
 * undoes the network, EventBus and Bluetooth registrations. The back key only sends the task to
 * the background, so the activity and its timers stay alive.
 */
package com.fennetor.ui.activity.home;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.ImmersionBar;
import com.fennetor.R;
import com.fennetor.Room.OrderPrintRepository;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.entity.OrderDetailEntity;
import com.fennetor.entity.OrderGoodPrintMessage;
import com.fennetor.service.BluetoothConnectBroadcasetReceiver;
import com.fennetor.service.NetBroadcastReceiver;
import com.fennetor.service.OrderPrintService;
import com.fennetor.service.PollingService;
import com.fennetor.ui.fragment.HomeFragment;
import com.fennetor.ui.fragment.UserFragment;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.NotificationSettingUtils;
import com.fennetor.util.PermissionUtils;
import com.fennetor.util.PollingAlarm;
import com.fennetor.printer.BluetoothConnector;
import com.fennetor.printer.BluetoothPrinter;
import com.fennetor.view.NoScrollViewPager;
import com.sunmi.printerhelper.printer.SunmiPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {

    /**
     * Swiping is turned off in initViews, so the page changes only through selectFragmentButtonUi.
     */
    private NoScrollViewPager mViewPager;

    private FragmentPagerAdapter adapter;
    /**
     * Built once in initFragment with HomeFragment at index 0 and UserFragment at index 1; the
     * adapter hands out these same instances rather than creating new ones.
     */
    private List<Fragment> fragments;
    private TextView tv_counpon_order;
    private TextView tv_good_order;
    private TextView tv_hotel_order;
    private TextView tv_service_order;
    //打印机监听
    private BluetoothConnectBroadcasetReceiver broadcasetReceiver = new BluetoothConnectBroadcasetReceiver();
    /**
     * Registered for CONNECTIVITY_ACTION in registerReceiver and unregistered in onDestroy, so
     * those two calls must stay paired.
     */
    private NetBroadcastReceiver netBroadcastReceiver = new NetBroadcastReceiver();
    /**
     * Holds the one reprint timer; startCheckOrderPrint cancels it and replaces it, and it is only
     * ever created on SUNMI devices.
     */
    private Timer timer;


    /**
     * Asks for four runtime permissions, with a callback that does nothing, then configures JPush
     * notifications and the Android notification channel.
     */
    private void createNotificationChannel() {
        PermissionUtils.requestMultiPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionUtils.PermissionCallback() {

                    @Override
                    public void onPermissionGranted(int requestCode) {

                    }

                });
        // Uses JPush's arguments start hour, start minute, end hour, end minute, which here give a
        // quiet window from 1:01 to 23:59.
        JPushInterface.setSilenceTime(getApplicationContext(), 1, 1, 23, 59);

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(mContext);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        //点击通知栏后清除通知
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        //用jpushinterface这个类设置一下builder
        JPushInterface.setPushNotificationBuilder(1, builder);
        // The same builder is registered under builder ids 1 and 0, so pushes that use either id
        // get the same icon, flags and defaults.
        JPushInterface.setPushNotificationBuilder(0, builder);
        // NotificationChannel exists only from API 26; the "order" channel is high importance so
        // that order pushes can show as heads-up alerts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                    .NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(
                    "order", "订单推送", NotificationManager
                    .IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationSettingUtils.openNoticationSetting(mContext);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_home;
    }

    /**
     * Uses mViewPager and the four tab labels, so it must run after initViews has bound them.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new UserFragment());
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
        // A limit equal to the page count keeps both fragments in memory, so switching tabs never
        // recreates them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        // Opens on page 0, with the goods-order label shown as selected.
        selectFragmentButtonUi(0);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .transparentStatusBar()
                .keyboardEnable(true);
        mImmersionBar.init();
    }

    @Override
    protected void initdatas() {
        super.initdatas();

        initFragment();
        // Only OnUpdateMessageEntityEvent in this activity acts on this string, and it receives
        // the event only if the EventBus registration in initViews has already happened.
        EventBus.getDefault().post("更新APP");
        //初始化蓝牙打印数据和蓝牙服务链接
        BluetoothPrinter.getInstance().registerBluetoothReceiver(broadcasetReceiver, HomeActivity.this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mViewPager = $(R.id.viewpager_home);
        // Called false, so the user cannot swipe between pages.
        mViewPager.setScrollble(false);
        httpModel = new HotelApiClient();
        tv_hotel_order = $(R.id.tv_hotel_order);
        tv_counpon_order = $(R.id.tv_counpon_order);
        tv_good_order = $(R.id.tv_good_order);
        tv_service_order = $(R.id.tv_service_order);
        // This registration lets the "更新APP" string and OrderDetailEntity.DataBean print events
        // reach the @Subscribe methods below.
        EventBus.getDefault().register(this);
        createNotificationChannel();
        PollingAlarm.startPollingService(this, 5, PollingService.class, "polling");
        saveOrUpdateRelation();
        registerReceiver();
        // Returns at once on devices whose brand is not SUNMI.
        startCheckOrderPrint();

    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netBroadcastReceiver, filter);
        //设置网络已经连接或者获取不到网络的监听器
        netBroadcastReceiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
            @Override
            public void netContent(boolean hasNet) {
                    // Every connectivity broadcast adds an entry to the work log: "已连接" when a
                    // network is available, "已断开" when it is not.
                    WorkMessageRepository.getInstance().insertNetWorkStatu(hasNet ?"已连接":"已断开");
            }
        });

    }


    @Override
    protected void initEvents() {
        super.initEvents();
        tv_counpon_order.setOnClickListener(onClickListener);
        tv_good_order.setOnClickListener(onClickListener);
        tv_service_order.setOnClickListener(onClickListener);
        tv_hotel_order.setOnClickListener(onClickListener);

    }

    /**
     * 保存推送ID与用户的关联
     */
    private void saveOrUpdateRelation() {

        Map<String, Object> params = new HashMap<>();
        // Sends the stored JPush registration ID, or an empty string when none is stored.
        params.put("pushID", AppPreferences.getRegistrationID().length() > 0 ? AppPreferences.getRegistrationID() : "");
        // A null user id is sent as an empty string.
        params.put("userID", AppPreferences.getUser().getId() != null ? AppPreferences.getUser().getId() : "");
        // Only onFailure is overridden, and it is empty, so a failed request is not retried or
        // shown.
        httpModel.saveOrUpdateRelation(params, new NetworkCallback() {
            @Override
            public void onFailure(String error) {
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int positin;
            // Maps each tab label to a page index: goods 0, hotel 1, service 2, coupon 3. Clicks
            // from any other view return without changing anything.
            switch (view.getId()) {
                case R.id.tv_good_order:
                    positin = 0;
                    break;
                case R.id.tv_hotel_order:
                    positin = 1;
                    break;
                case R.id.tv_service_order:
                    positin = 2;
                    break;
                case R.id.tv_counpon_order:
                    positin = 3;
                    break;
                default:
                    return;
            }
            selectFragmentButtonUi(positin);
        }
    };

    /**
     * Clears the selected state of all four labels first, so exactly one label, or none, ends up
     * highlighted. Only positions 0 and 1 highlight a label; 2 and 3 leave all four unselected.
     */
    private void selectFragmentButtonUi(int position) {
        tv_counpon_order.setSelected(false);
        tv_service_order.setSelected(false);
        tv_good_order.setSelected(false);
        tv_hotel_order.setSelected(false);
        switch (position) {
            case 0:
                tv_good_order.setSelected(true);
                break;
            case 1:
                tv_hotel_order.setSelected(true);
                break;
            case 2:
                break;
            case 3:
                break;

        }
        // Moves the pager to the requested index after the label state has been set.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initViews and initdatas; calling unregisterReceiver
        // without a matching registerReceiver would throw IllegalArgumentException.
        unregisterReceiver(netBroadcastReceiver);
        EventBus.getDefault().unregister(this);
        BluetoothPrinter.getInstance().unregisterBluetoothReceiver(broadcasetReceiver, HomeActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects the Bluetooth printer service only when all of these hold: Bluetooth is on, a
        // printer address is saved, the stored status is not already connected, and the device is
        // not SUNMI, since SUNMI devices print through SunmiPrinter.
        if (BluetoothConnector.isBluetoothOn() && AppPreferences.getBluetoothAddress().length() > 0 && !AppPreferences.isBluetoothConnetStatus() && !"SUNMI".equals(Build.BRAND)) {
            BluetoothPrinter.getInstance().connectPrinterService();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /*moveTaskToBack 设置该activity为不可见，但是没有destroy*/
            moveTaskToBack(true);
            // Returning true consumes the back key, so the default handling that would finish the
            // activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 消息更新
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateMessageEntityEvent(String message) {
        // Reacts only to the exact string "更新APP"; any other String posted on EventBus is ignored.
        if (message.equals("更新APP")) {
            getAppUpdateMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPrintOrder(OrderDetailEntity.DataBean dataBean) {
        if (dataBean != null) {
            // Only SUNMI devices print here; on other brands, and for a null bean, the event has
            // no effect.
            if ("SUNMI".equals(Build.BRAND)) {
                //开启补救打印
                SunmiPrinter.getInstance().printHomeGoodOrder(dataBean,mContext);
                // Restarting the timer pushes the next reprint check to a full minute after this
                // print.
                startCheckOrderPrint();
            }
        }
    }

    /**
     * 补救打印
     */
    private void startCheckOrderPrint() {

        if (!"SUNMI".equals(Build.BRAND)) {
            return;
        }
        //首先取消所有的定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //每分钟检测一次需要打印而没有打印的数据
        timer = new Timer();
        // The first check runs 60 000 ms after scheduling and then every 60 000 ms, on the Timer's
        // own background thread rather than the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "开始检测是否有订单没有打印呢");
                // Reads every order still marked as pending print.
                List<OrderGoodPrintMessage> printMessages = OrderPrintRepository.getInstance().getData();
                if (printMessages != null && printMessages.size() > 0) {
                    //不为空,且大于0
                    for (int i = 0; i < printMessages.size(); i++) {
                        // For example, with three pending orders this starts OrderPrintService
                        // three times, once per order id.
                        printOrder(printMessages.get(i).getOrderId());
                    }
                    // Deletes the whole list that was read, after all of its print services have
                    // been started.
                    OrderPrintRepository.getInstance().delete(printMessages);
                }
            }
        }, 60000, 60000);
    }

    /**
     * 补救打印：启动服务重新打印
     *
     * @param orderId
     */
    private void printOrder(String orderId) {

        // Logs the reprint to the work log first, then starts OrderPrintService with the order id
        // in the "orderId" extra.
        WorkMessageRepository.getInstance().insertPrintMessage("订单单号：" + orderId + "开始补救打印");
        Intent intent = new Intent(mContext, OrderPrintService.class);
        intent.putExtra("orderId", orderId);
        mContext.startService(intent);
    }
}

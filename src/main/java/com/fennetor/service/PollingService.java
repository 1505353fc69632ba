/*
 * Background service that, on each start while the user has chosen to remember the password,
 * refreshes the login and polls the server for new work. onStart launches a re-login limited to
 * once per 20 minutes, the unsorted-sorting and paid-order list checks limited by one shared
 * two-minute timestamp, and hotel-room and venue-convention checks through DashboardHelper. Each
 * check reports through EventBus and plays the MusicPlayer alert when work is waiting. The list
 * checks keep the newest id seen in fields, so an unchanged top order is not announced twice by
 * the same service instance. onDestroy stops the alert player.
 */
package com.fennetor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.DashboardHelper;
import com.fennetor.util.DateUtils;
import com.fennetor.util.MusicPlayer;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.util.AppPreferences;
import com.fennetor.entity.Login;
import com.fennetor.entity.LoginEntity;
import com.fennetor.entity.OrderListEntity;
import com.fennetor.entity.OrderSortingListEntity;
import com.fennetor.entity.UserEntity;
import com.fennetor.entity.eventbus.EventGoodOrder;
import com.fennetor.entity.eventbus.EventHotelOrder;
import com.fennetor.entity.eventbus.EventVenueConventionOrder;
import com.fennetor.ui.activity.home.HomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 轮询服务
 */
public class PollingService extends Service {
    public static final String ACTION = "com.example.service.PollingService";
    /**
     * Id of the newest order seen by the paid-order poll, and by the sorting poll in sortingId.
     * Empty at start, so the first non-empty result always posts.
     */
    private String orderId = "";
    private String sortingId = "";
    private HotelApiClient httpModel = new HotelApiClient();
    /**
     * Built with this service as its context; it runs the hotel-room and venue-convention count
     * queries used below.
     */
    private DashboardHelper homeButtonUtil = new DashboardHelper(this);
    int count = 0;

    /**
     * 新订单处理
     */
    private void getNewOrder() {
        //距上次检查超过2分钟才检查
        if (AppPreferences.getcheckNewOrderTime().length() > 0) {
            // This throttle is shared with getOrderSortingList and PushReceiver, which all write
            // this time. With a difference of 2.0 minutes the poll is skipped, and with 2.5 it
            // runs. An empty stored time means no earlier check, so the poll runs at once.
            float times = DateUtils.getTimeDifferenceMintus(AppPreferences.getcheckNewOrderTime(), DateUtils.getNowTime());
            if (times <= 2) {
                return;
            }
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNumber", 1);
        // Only item 0 of a two-item first page is compared, so it is taken as the newest paid
        // order.
        params.put("pageSize", 2);
        params.put("orderStatusEQ", "payed");
        httpModel.getOrderList(params, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                OrderListEntity baseResponse = null;
                if (response instanceof OrderListEntity) {
                    baseResponse = (OrderListEntity) response;
                }
                if (baseResponse != null && isCheckSucced(response.getCode())) {
                    if (baseResponse.getData().getList() != null && baseResponse.getData().getList().size() > 0) {
                        // The event fires only when the top id changes, but the alert plays
                        // whenever the list is non-empty, so waiting paid orders sound on every
                        // poll that passes the throttle.
                        if (!orderId.equals(baseResponse.getData().getList().get(0).getId())) {
                            orderId = baseResponse.getData().getList().get(0).getId();
                            EventBus.getDefault().post(new EventGoodOrder("payed"));
                        }
                        MusicPlayer.getInstance().playmusic(getApplicationContext(), null);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Stored in onFinish rather than in onSuccess, so the spacing does not depend on
                // the list being accepted.
                super.onFinish();
                //修改更新时间--时间
                AppPreferences.savecheckNewOrderTime(DateUtils.getNowTime());
            }
        });
    }

    /**
     * 分拣订单处理
     */
    private void getOrderSortingList() {
        //距上次检查超过2分钟才检查
        if (AppPreferences.getcheckNewOrderTime().length() > 0) {
            // Reads the same stored time as getNewOrder, not a separate sorting timestamp.
            float times = DateUtils.getTimeDifferenceMintus(AppPreferences.getcheckNewOrderTime(), DateUtils.getNowTime());
            if (times <= 2) {
                return;
            }
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNumber", 1);
        params.put("pageSize", 2);
        params.put("sortingStatusEQ", "unsorted");
        // Restricts the query to the firm id of the user stored in preferences.
        params.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getOrderSortingList(params, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                OrderSortingListEntity baseResponse = null;
                if (response instanceof OrderSortingListEntity) {
                    baseResponse = (OrderSortingListEntity) response;
                }
                if (baseResponse != null && isCheckSucced(response.getCode())) {
                    if (baseResponse.getData().getList() != null && baseResponse.getData().getList().size() > 0) {
                        if (!sortingId.equals(baseResponse.getData().getList().get(0).getId())) {
                            sortingId = baseResponse.getData().getList().get(0).getId();
                            // Posts the plain string "unsorted", the same event PushReceiver posts
                            // for a newSortingOrder push, so subscribers must listen for String.
                            EventBus.getDefault().post("unsorted");
                        }
                        MusicPlayer.getInstance().playmusic(getApplicationContext(), null);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                //修改更新时间--时间
                AppPreferences.savecheckNewOrderTime(DateUtils.getNowTime());
            }
        });
    }

    /**
     * 场馆会议订单处理
     */
    private void getVenueConventionList() {
        homeButtonUtil.getVenueConventionList(new DashboardHelper.OnCountUpdateListener() {
            @Override
            public void onUpdate(int count) {
                // Unlike the two list polls, this listener posts on every update, even when count
                // is zero; only the alert depends on count > 0.
                EventBus.getDefault().post(new EventVenueConventionOrder("CREATED"));
                if (count > 0) {
                    MusicPlayer.getInstance().playmusic(getApplicationContext(), null);
                }
            }
        }, 1);
    }

    /**
     * 酒店房间订单订单处理
     */
    private void getHotelRoomOrderList() {
        homeButtonUtil.getHotelRoomOrderList(new DashboardHelper.OnCountUpdateListener() {
            @Override
            public void onUpdate(int count) {
                // Same pattern as the venue poll, posting the hotelUnConfirm status from
                // OrderStatusHelper.
                EventBus.getDefault().post(new EventHotelOrder(OrderStatusHelper.hotelUnConfirm));
                if (count > 0) {
                    MusicPlayer.getInstance().playmusic(getApplicationContext(), null);
                }
            }
        }, 1);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        System.out.println("Polling...");
        // All polling depends on the remember-password flag, because login_server logs in again
        // with the stored user number and password. When the flag is off, the service only prints
        // a line.
        if (AppPreferences.isRemPasswrod()) {
            // This is the same string event PushReceiver posts for an updateApp push, so every
            // start also triggers its subscribers.
            EventBus.getDefault().post("\u66f4\u65b0APP");
            login_server();
            getOrderSortingList();
            getNewOrder();
            getHotelRoomOrderList();
            getVenueConventionList();
        } else {
            System.out.println("\u5df2\u9000\u51fa\u767b\u5f55");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //设置停止音乐
        MusicPlayer.getInstance().destroymusic();
        System.out.println("Service:onDestroy");
    }

    /*重新登录服务器*/
    private void login_server() {
        /*20分钟检查一次*/
        if (AppPreferences.getCheckLoginTime().length() > 0) {
            // Same throttle as the order polls but with 20 minutes: 20.0 skips, 20.5 logs in
            // again.
            float times = DateUtils.getTimeDifferenceMintus(AppPreferences.getCheckLoginTime(), DateUtils.getNowTime());
            if (times <= 20) {
                return;
            }
        }
        Login entity = new Login(AppPreferences.getUserNumber(), AppPreferences.getPassword());
        //网络模块----登录接口
        httpModel.login_server(entity, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                LoginEntity baseResponse = null;
                if (response instanceof LoginEntity) {
                    baseResponse = (LoginEntity) response;
                }
                // The login time is saved only inside this success branch, so a failed or rejected
                // login is tried again on the next start instead of after 20 minutes. The token,
                // the flag and the user are refreshed here too.
                if (baseResponse != null && isCheckSucced(response.getCode())) {
                    if (baseResponse.getData() != null) {
                        AppPreferences.saveToken(baseResponse.getData().getTokenId());
                        AppPreferences.saveRemPasswrod(true);
                        UserEntity.DataBean user = baseResponse.getData();
                        if (user != null) {
                            AppPreferences.saveUser(user);
                        }
                        //修改更新时间
                        AppPreferences.saveCheckLoginTime(DateUtils.getNowTime());
                    }
                }
            }
        });
    }

    private void showNotification() {
        // Builds a notification on the "order" channel that opens HomeActivity, shows it and then
        // wakes the screen.
        String CHANNEL_ID = "order";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                //通知栏小图标（必须）
                .setSmallIcon(R.mipmap.ic_launcher)
                //标题
                .setContentTitle("\u65b0\u8ba2\u5355")
                //内容
                .setContentText("\u4f60\u6709\u65b0\u7684\u8ba2\u5355\uff0c\u8bf7\u5c3d\u5feb\u5904\u7406");
        //通知点击之后的动作
        Intent resultIntent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK with NEW_TASK discards the app's existing task, and the stack builder puts
        // HomeActivity's declared parent under it.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // Assignment replaces any flags the builder set, leaving only auto-cancel so a tap
        // dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Fixed id 0, so a later notification replaces the previous one instead of stacking.
        mNotifyMgr.notify(0, notification);
        wakeLockAndKeyguard();
    }

    /**
     * 唤醒屏幕
     */
    private void wakeLockAndKeyguard() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock mWakelock;
        // ACQUIRE_CAUSES_WAKEUP makes acquiring turn the screen on; releasing at once means the
        // screen is woken but not kept on.
        mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        mWakelock.acquire();
        mWakelock.release();
    }
}

/*
 * Turns JPush notification callbacks into app actions. On arrival the raw extras are logged and
 * their JSON "type" chooses the work. updateApp posts an update event, while other types refresh
 * the new-order check time, wake the screen and post order events, and a newOrder carrying an id
 * is handed to OrderPrintService. The extras are then read again for a "sound" name to play.
 * Opening a notification starts the welcome or home screen depending on the stored token, and
 * registration stores the JPush id and reports it with the user id to the server.
 */
package com.fennetor.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.util.DateUtils;
import com.fennetor.util.MusicPlayer;
import com.fennetor.util.AppPreferences;
import com.fennetor.entity.eventbus.EventBusHotelServiceOrder;
import com.fennetor.entity.eventbus.EventGoodOrder;
import com.fennetor.ui.activity.home.HomeActivity;
import com.fennetor.ui.activity.login.WelcomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送消息接收器
 */
public class PushReceiver extends JPushMessageReceiver {
    private NotificationManager nm;
    /**
     * Set on each arrival before receivingNotification runs, because wakeLockAndKeyguard reads the
     * context from here rather than taking a parameter.
     */
    private Context mContext;
    private static final String NOTIFICATION_SERVICE = "1";
    private static final String TAG = "PushReceiver";

    /**
     * 通知消息打开的时候
     * 返回主界面
     */
    private void openNotification(final Context context, NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
        bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
        Intent mIntent;
        // An empty stored token sends the user to WelcomeActivity, and any other token to
        // HomeActivity.
        if (AppPreferences.getToken().length() == 0) {
            //如果token为空的话，返回登录
            mIntent = new Intent(context, WelcomeActivity.class);
        } else {
            mIntent = new Intent(context, HomeActivity.class);
        }
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }


    /**
     * 通知消息到达
     * 根据附加字段分发事件，并播放附加字段中指定的提示音
     */
    private void receivingNotification(final Context context, NotificationMessage message) {
        String title = message.notificationTitle;
        String alert = message.notificationContent;
        String extra = message.notificationExtras;
        WorkMessageRepository.getInstance().insertPrintMessage("\u6536\u5230\u63a8\u9001\u6d88\u606f\uff0c\u9644\u52a0\u5b57\u6bb5\u662f" + extra);
        //根据type判断消息类型
        String type = "";
        try {
            Log.i(TAG, "\u9644\u52a0\u5b57\u6bb5: " + extra);
            JSONObject jsonObject = new JSONObject(extra);
            // getString throws JSONException when "type" is missing, and the constructor throws on
            // extras that are not a JSON object. Either case ends in the catch below with no event
            // posted, though the sound block still runs.
            if (jsonObject.getString("type") != null) {
                type = jsonObject.getString("type");
            }
            if (type.equals("updateApp")) {
                //更新app的话
                AppPreferences.saveCheckUpdateTime("");
                // Clears the stored update-check time, then posts the same string event
                // PollingService posts on each poll.
                EventBus.getDefault().post("\u66f4\u65b0APP");
            } else {
                // Every type other than updateApp, known or not, refreshes the new-order check
                // time and wakes the screen. PollingService reads the same time, so its order
                // polls are skipped for the next two minutes.
                AppPreferences.savecheckNewOrderTime(DateUtils.getNowTime());
                wakeLockAndKeyguard();
                String orderId = "";
                //判断新订单
                if (type.equals("newOrder")) {
                    // A newOrder push with no "orderId" key keeps the empty id, so the else
                    // branch below posts the payed event.
                    if (jsonObject.has("orderId")) {
                        orderId = jsonObject.getString("orderId");
                    }
                    //精品项目订单，有订单编号
                    if (orderId != null && orderId.length() > 0) {
                        //获取到要打印的订单编号，通过另一个Inent服务进行订单获取和打印
                        Intent mIntent = new Intent(context,OrderPrintService.class);
                        mIntent.putExtra("orderId", orderId);
                        //启动此Service
                        context.startService(mIntent);
                        // With auto-accept on, OrderPrintService posts the same
                        // EventGoodOrder("payed") after its status update succeeds, so it is
                        // posted here only when auto-accept is off.
                        if (!AppPreferences.isOrderSelfReceve()) {
                            EventBus.getDefault().post(new EventGoodOrder("payed"));
                        }
                    } else {
                        //精品项目订单，无订单编号，
                        EventBus.getDefault().post(new EventGoodOrder("payed"));
                    }
                }
                // These are separate ifs rather than else-if, but the type strings differ, so at
                // most one branch posts.
                if (type.equals("newSortingOrder")) {
                    EventBus.getDefault().post("unsorted");
                }
                if ("newFirmServiceOrder".equals(type)
                        || "newFirmWarningOrder".equals(type)
                        || "newFirmExceedOrder".equals(type)) {
                    EventBus.getDefault().post(new EventBusHotelServiceOrder("CREATED"));
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "\u89e3\u6790\u6570\u636e\u5931\u8d25\uff1a" + e);
        }
        //判断音频
        //音频从外面--传递过来
        try {
            JSONObject json = new JSONObject(extra);
            // The extras are parsed a second time for "sound"; a missing key or invalid JSON is
            // caught, and playmusic is still called with an empty name.
            String result = json.getString("sound");
            MusicPlayer.getInstance().playmusic(context, result);
        } catch (JSONException e) {
            e.printStackTrace();
            MusicPlayer.getInstance().playmusic(context, "");
        }
    }
    @Override
    public void onNotifyMessageArrived(final Context context, NotificationMessage message) {
        mContext = context;
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        receivingNotification(context, message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        openNotification(context, message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        Log.i(TAG, "JPush\u7528\u6237\u6ce8\u518c\u6210\u529f\uff0c\u7528\u6237\u7684REGISTRATION_ID\uff1a" + registrationId);
        // Saved before saveOrUpdateRelation, which reads the id back from preferences.
        AppPreferences.saveRegistrationID(registrationId);
        saveOrUpdateRelation();
    }

    /**
     * 将ID=userId和registrationId的关系存入数据，后台主动推送消息
     */
    private void saveOrUpdateRelation() {

        // Nothing is sent without a stored user id and a non-empty token. In this class the
        // relation is only sent from onRegister, so a skipped send waits for the next registration
        // callback.
        if (AppPreferences.getUser() == null || AppPreferences.getUser().getId() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pushID", AppPreferences.getRegistrationID().length() > 0 ? AppPreferences.getRegistrationID() : "");
        params.put("userID", AppPreferences.getUser().getId() != null ? AppPreferences.getUser().getId() : "");
        if(AppPreferences.getToken().length()==0){
            return;
        }
        HotelApiClient httpModel = new HotelApiClient();
        // Failure is ignored, and the response is not inspected.
        httpModel.saveOrUpdateRelation(params, new NetworkCallback() {
            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * 唤醒屏幕
     */
    private void wakeLockAndKeyguard() {
        // Depends on mContext set by onNotifyMessageArrived, so this must only run after an
        // arrival.
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakelock;
        mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        mWakelock.acquire();
        mWakelock.release();
    }
}

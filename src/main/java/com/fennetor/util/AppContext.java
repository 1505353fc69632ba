/*
 * Keeps the application context in a static field and starts the app's libraries from it;
 * init_ibraries must run first, since before it getContext returns null and isConnect falls into
 * its exception branch. During init it registers a header listener with ApiClient whose three
 * callbacks read the current user and token from AppPreferences, save them to SessionStore and
 * return them. isConnect asks ConnectivityManager about the active network.
 */
package com.fennetor.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import com.szy.lib.network.api.ApiClient;
import com.szy.lib.network.support.SessionStore;

public class AppContext {

    /**
     * Holds the Application passed to init_ibraries, so it lasts as long as the process rather
     * than any one activity.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void init_ibraries(Application application) {
        context = application;
        // AppPreferences and SessionStore are set up here before ApiClient receives the listener
        // whose callbacks read one and write the other.
        ToastUtil.inittostutils(application);
        AppPreferences.init(application);
        SessionStore.init(application);
        ApiClient.setOnUpdateAddHeaderListener(onUpdateAddHeaderListener);

        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(application);
    }


    /**
     * 网络请求头参数动态拦截
     */
    private static ApiClient.UpdateHeaderListener onUpdateAddHeaderListener = new ApiClient.UpdateHeaderListener() {

        @Override
        public String updateUserId() {
            // Each callback both saves the value to SessionStore and returns it; a null user, or a
            // user without this id, yields an empty string in both places.
            SessionStore.saveUserId(AppPreferences.getUser() != null ? (AppPreferences.getUser().getId() != null ? AppPreferences.getUser().getId() : "") : "");
            return AppPreferences.getUser() != null ? (AppPreferences.getUser().getId() != null ? AppPreferences.getUser().getId() : "") : "";
        }

        @Override
        public String updateFirmID() {
            SessionStore.saveFirmID(AppPreferences.getUser() != null ? (AppPreferences.getUser().getFirmId() != null ? AppPreferences.getUser().getFirmId() : "") : "");
            return AppPreferences.getUser() != null ? (AppPreferences.getUser().getFirmId() != null ? AppPreferences.getUser().getFirmId() : "") : "";
        }

        @Override
        public String updateToken() {
            SessionStore.saveToken(AppPreferences.getToken() != null ? AppPreferences.getToken() : "");
            // A missing token likewise becomes an empty string, both saved and returned.
            return AppPreferences.getToken() != null ? AppPreferences.getToken() : "";
        }
    };

    /**
     * 判断网络是否连接
     */
    public static boolean isConnect() {
        try {
            // The stored context is used here, so a call before init throws and ends in the catch
            // below.
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo net = connManager.getActiveNetworkInfo();
                // Check for network connections
                if (net != null && net.isConnected() && net.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }


        } catch (Exception e) {
            // Any exception is logged at verbose level and reported as connected.
            Log.v("error", e.toString());
            return true;
        }
        // Reached when there is no ConnectivityManager, no active network, or a network that is
        // not connected.
        return false;
    }
}

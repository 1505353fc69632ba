/*
 * Turns connectivity broadcasts into a single connected or not-connected callback. onReceive asks
 * ConnectivityManager for the mobile and Wi-Fi networks and passes the result to the listener set
 * last, dropping it when none is set.
 */
package com.fennetor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * 网络状态改监听接口
     */
    public interface NetConnectedListener {
        /**
         * 监听网络状态的改变
         *
         * @param connected 网络是否链接 true：已链接 false： 未链接
         */
        void netContent(boolean connected);
    }

    // 网络连接的监听
    private NetConnectedListener netConnectedListener;

    /**
     * Holds one listener; a later call replaces the earlier one, and null silences the receiver.
     */
    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo counts as not connected; e.g. mobile null and Wi-Fi connected gives
        // true, while both null gives false.
        if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())) {
            // 没网
            if (netConnectedListener != null) {
                netConnectedListener.netContent(false);
            }
        } else {
            // 有网
            if (netConnectedListener != null) {
                netConnectedListener.netContent(true);
            }
        }
    }
}

// Stand-in for the szy network library's UnsafeHttpClientFactory: only the network check is used.
package com.szy.lib.network.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UnsafeHttpClientFactory {

    /** 0 when there is no connected network, otherwise 1. */
    public static int isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? 1 : 0;
    }
}

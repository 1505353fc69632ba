// Stand-in for the szy network library's Logger: debug lines go to android.util.Log.
package com.szy.lib.network.support;

import android.util.Log;

public class Logger {

    public static void debug(String msg) {
        Log.d("network", msg);
    }
}

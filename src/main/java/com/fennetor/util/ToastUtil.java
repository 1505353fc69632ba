package com.fennetor.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司工具，任意线程可调用
 */
public class ToastUtil {
    private static Application application;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void inittostutils(Application app) {
        application = app;
    }

    public static void show_toast(String msg) {
        show_toast(application, msg);
    }

    public static void show_toast(Context context, String msg) {
        final Context ctx = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(() -> Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show());
        }
    }
}

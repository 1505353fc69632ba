/*
 * Static window and input helpers for an activity: hiding the soft keyboard, testing whether a
 * string starts with http, and a show/hide pair that makes the window translucent and dims what
 * lies behind it. hide_shadow_view undoes show_shadow_view by restoring full opacity and clearing
 * the dim-behind flag.
 */
package com.fennetor.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * UI帮助类
 */
public class UiUtils {

    /**
     * 隐藏键盘
     */
    public static void Hide_Keyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // With no focused view getCurrentFocus returns null; the resulting exception is caught
            // and its stack trace printed, leaving the keyboard as it was.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否网址
     */
    public static boolean checkNetworkUrl(String url) {
        // Only a match at index zero counts, so "xhttp" is rejected; a null url throws.
        if (url.indexOf("http") == 0 || url.indexOf("https") == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void hide_shadow_view(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Changed attributes take effect only once passed back through setAttributes.
        activity.getWindow().setAttributes(params);
    }

    public static void show_shadow_view(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        //降低窗口透明度，0表示全透明，1表示不透明
        params.alpha = 0.4f;
        // The dim-behind flag darkens everything behind this window, using the window's dim
        // amount, on top of the 0.4 alpha.
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //然后设置setAttributes
        activity.getWindow().setAttributes(params);
    }
}

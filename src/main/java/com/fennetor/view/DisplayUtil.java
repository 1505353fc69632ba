package com.fennetor.view;

import android.content.Context;

/**
 * Converts dp values to pixels for views sized in code.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

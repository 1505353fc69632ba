// Stand-in for the szy network library's NetworkDialogHelper: one non-cancelable progress dialog
// shown while a request runs.
package com.szy.lib.network.support;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NetworkDialogHelper {

    private static Dialog dialog;

    public static void start_NetworkRequests_diolog(Context context) {
        close_NetworkRequests_diolog();
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        loading.setPadding(padding, padding, padding, padding);
        loading.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        loading.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Safe to call with no dialog shown, or twice. */
    public static void close_NetworkRequests_diolog() {
        if (dialog == null) return;
        Dialog shown = dialog;
        dialog = null;
        try {
            if (shown.isShowing()) shown.dismiss();
        } catch (IllegalArgumentException e) {
            // The window's activity is already gone.
        }
    }
}

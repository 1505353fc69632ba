/*
 * Dialog whose content comes from a layout resource set in the constructor, so its views exist as
 * soon as the dialog is created.
 */
package com.fennetor.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义布局dialog
 */

public class LayoutDialog extends Dialog {

    private int layoutRes;//布局文件

    public LayoutDialog(Context context,int themeResId,int layoutRes) {
        super(context,themeResId);
        setContentView(layoutRes);
        this.layoutRes=layoutRes;
        // Only outside taps are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);//是否点击屏幕周围dialog消失

    }
}

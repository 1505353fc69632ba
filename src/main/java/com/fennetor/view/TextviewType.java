package com.fennetor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Label showing a goods line's promotion type in the order detail (item_order_goods).
 */
public class TextviewType extends TextView {

    public TextviewType(Context context) {
        super(context);
    }

    public TextviewType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

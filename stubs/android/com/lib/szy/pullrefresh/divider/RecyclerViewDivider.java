// Stand-in for the szy pull-refresh library's RecyclerViewDivider: horizontal lines of the given
// colour resource and height (px) between the rows of a vertical list.
package com.lib.szy.pullrefresh.divider;

import android.content.Context;
import android.widget.LinearLayout;

import com.lib.szy.pullrefresh.decoration.DividerItemDecoration;

public class RecyclerViewDivider extends DividerItemDecoration {

    public RecyclerViewDivider(Context context, int colorRes, int dividerHeight) {
        super(context, colorRes, LinearLayout.VERTICAL);
        size = dividerHeight;
    }
}

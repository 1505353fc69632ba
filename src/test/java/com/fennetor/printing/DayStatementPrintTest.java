/*
 * Checks that printing the day statement, with the device brand set to SUNMI, hands exactly one
 * bitmap with a non-zero size to OrderPrintHelper and not to a Bluetooth socket.
 */
package com.fennetor.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.fennetor.R;
import com.fennetor.ui.activity.home.DayStatementActivity;
import com.sunmi.printerhelper.order.OrderPrintHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

public class DayStatementPrintTest extends PrinterTest {

    @Test
    public void onSunmiTheStatementSlipGoesToTheBuiltInPrinter() {
        ShadowBuild.setBrand("SUNMI");
        loginAs("u1");
        // The helper instance is shared across tests, so earlier bitmaps are cleared to make the
        // count of one exact.
        OrderPrintHelper.getInstance().getPrintedBitmaps().clear();
        DayStatementActivity activity = Robolectric.buildActivity(DayStatementActivity.class).setup().get();
        // The statement lines load asynchronously; the print click waits until the lines layout
        // has at least one child.
        await(() -> ((LinearLayout) activity.findViewById(R.id.line_text_layout)).getChildCount() > 0);

        activity.findViewById(R.id.tv_print).performClick();

        assertEquals(1, OrderPrintHelper.getInstance().getPrintedBitmaps().size());
        Bitmap slip = OrderPrintHelper.getInstance().getPrintedBitmaps().get(0);
        assertTrue(slip.getWidth() > 0 && slip.getHeight() > 0);
    }
}

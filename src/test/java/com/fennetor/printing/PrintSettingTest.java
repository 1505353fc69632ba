/*
 * Checks the print settings screen. The auto-accept and auto-print switches and the copy-count
 * buttons write AppPreferences, update the views and add work-log lines, and the copy count is
 * held between 1 and 5.
 */
package com.fennetor.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fennetor.R;
import com.fennetor.ui.activity.home.PrintSetingActivity;
import com.fennetor.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrintSettingTest extends PrinterTest {

    @Test
    public void switchesAndCopyCountAreStoredAndLogged() {
        loginAs("u1");
        PrintSetingActivity activity = Robolectric.buildActivity(PrintSetingActivity.class).setup().get();
        // One click on each switch turns it on, and one add raises the count to 2, so the count
        // starts at 1.
        activity.findViewById(R.id.imgSelectOrder).performClick();
        activity.findViewById(R.id.imgSelectPrint).performClick();
        activity.findViewById(R.id.imgPrintAdd).performClick();

        assertTrue(AppPreferences.isOrderSelfReceve());
        assertTrue(AppPreferences.isBluetoothSelfPrint());
        assertEquals(2, AppPreferences.getOrderPrintNumber());
        assertTrue(activity.findViewById(R.id.imgSelectOrder).isSelected());
        assertTrue(activity.findViewById(R.id.imgSelectPrint).isSelected());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvPrintNumber)).getText().toString());
        awaitLog("打开了自动接单");
        awaitLog("打开了自动打印");
        awaitLog("设置自动打印小票数量：2");

        // A second click on the same switch turns it off again and logs that change.
        activity.findViewById(R.id.imgSelectOrder).performClick();
        assertFalse(AppPreferences.isOrderSelfReceve());
        awaitLog("关闭了自动接单");
    }

    @Test
    public void copyCountStaysBetweenOneAndFive() {
        loginAs("u1");
        PrintSetingActivity activity = Robolectric.buildActivity(PrintSetingActivity.class).setup().get();
        // From 1, delete must not go to 0; six adds go 2, 3, 4, 5 and then stay at 5. So no log
        // line for 0 or 6 may exist.
        activity.findViewById(R.id.imgPrintDelete).performClick();
        for (int i = 0; i < 6; i++) {
            activity.findViewById(R.id.imgPrintAdd).performClick();
        }

        assertEquals(5, AppPreferences.getOrderPrintNumber());
        assertEquals("5", ((TextView) activity.findViewById(R.id.tvPrintNumber)).getText().toString());
        awaitLog("设置自动打印小票数量：5");
        assertTrue(workLog("设置自动打印小票数量：0").isEmpty());
        assertTrue(workLog("设置自动打印小票数量：6").isEmpty());
    }
}

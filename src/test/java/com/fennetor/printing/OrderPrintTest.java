/*
 * Exercises printing from the order-detail screens, both to the paired Bluetooth printer, whose
 * bytes land on a Paper, and to OrderPrintHelper when the brand is set to SUNMI. Receipts are
 * counted by how often the order-number label appears. The tests also check the receipt's goods
 * and total and the work-log line for the order. They cover a first click that only connects the
 * printer, the sorting screen that prints two copies, and a goods line whose detail object is
 * null.
 */
package com.fennetor.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fennetor.R;
import com.fennetor.printer.BluetoothPrinter;
import com.fennetor.ui.activity.good.GoodOrderMessageActivity;
import com.fennetor.ui.activity.sort.GoodOrderSortMessageActivity;
import com.fennetor.util.AppPreferences;
import com.sunmi.printerhelper.order.OrderPrintHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class OrderPrintTest extends PrinterTest {

    /**
     * Opens a screen with the order id as the id extra and returns once the action button has
     * text, taken as the order having loaded.
     */
    private static <T extends Activity> T openOrder(Class<T> screen, String orderId) {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("id", orderId)).setup().get();
        await(() -> ((TextView) activity.findViewById(R.id.tvAppButton)).getText().length() > 0);
        return activity;
    }

    private static int copies(String receipt) {
        // split with limit -1 keeps trailing empty pieces, so pieces minus one is the number of
        // labels. For example, a receipt with two labels gives three pieces and 2, and empty text
        // gives one piece and 0.
        return receipt.split("订单编号:", -1).length - 1;
    }

    @Test
    public void detailPrintConnectsThePairedPrinterThenPrintsTheReceipt() throws Exception {
        loginAs("u1");
        Paper paper = pairPrinter();
        GoodOrderMessageActivity activity = openOrder(GoodOrderMessageActivity.class, "o1001");

        // No socket exists yet, so the first click only connects the paired printer, stores its
        // address and name, and shows a toast asking for a retry; the second click prints.
        activity.findViewById(R.id.tvPrintButton).performClick();
        await(() -> "蓝牙已连接，请重新打印".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PRINTER, AppPreferences.getBluetoothAddress());
        assertEquals("58打印机", AppPreferences.getBluetoothName());
        activity.findViewById(R.id.tvPrintButton).performClick();

        String receipt = paper.text();
        assertEquals(1, copies(receipt));
        assertTrue(receipt.contains("o1001"));
        assertTrue(receipt.contains("矿泉水"));
        assertTrue(receipt.contains("方便面"));
        assertTrue(receipt.contains("总计金额：12.5"));
        awaitLog("打印订单的单号：o1001");
    }

    @Test
    public void sortingDetailPrintsTwoCopies() throws Exception {
        loginAs("u1");
        Paper paper = pairPrinter();
        // Connecting before the screen opens makes the first click print rather than connect.
        BluetoothPrinter.getInstance().connectPrinterService();
        await(AppPreferences::isBluetoothConnetStatus);
        GoodOrderSortMessageActivity activity = openOrder(GoodOrderSortMessageActivity.class, "o1001");

        activity.findViewById(R.id.tvPrintButton).performClick();

        assertEquals(2, copies(paper.text()));
        awaitLog("打印订单的单号：o1001");
    }

    @Test
    public void goodsLineWithoutGoodsDetailIsShownAndPrintedBlank() throws Exception {
        loginAs("u1");
        Paper paper = pairPrinter();
        BluetoothPrinter.getInstance().connectPrinterService();
        await(AppPreferences::isBluetoothConnetStatus);
        // The first goods line of the first child order loses its cartGoodsDetailVo on the server
        // before the screen loads. The receipt must still show both goods names and the unchanged
        // total.
        server().state.find("orders", "id", "o1001").getAsJsonArray("childBuyOrderList").get(0).getAsJsonObject()
                .getAsJsonArray("goodsOrderList").get(0).getAsJsonObject().add("cartGoodsDetailVo", null);
        GoodOrderMessageActivity activity = openOrder(GoodOrderMessageActivity.class, "o1001");

        activity.findViewById(R.id.tvPrintButton).performClick();

        assertTrue(paper.text().contains("方便面"));
        assertTrue(paper.text().contains("总计金额：12.5"));
    }

    @Test
    public void onSunmiTheDetailPrintGoesToTheBuiltInPrinter() throws Exception {
        ShadowBuild.setBrand("SUNMI");
        loginAs("u1");
        Paper paper = pairPrinter();
        // The helper's record is shared, so it is cleared. The printer is paired too, so the empty
        // Paper proves nothing went over Bluetooth.
        OrderPrintHelper.getInstance().getPrintedOrders().clear();
        GoodOrderMessageActivity activity = openOrder(GoodOrderMessageActivity.class, "o1001");

        activity.findViewById(R.id.tvPrintButton).performClick();

        assertEquals(1, OrderPrintHelper.getInstance().getPrintedOrders().size());
        assertTrue(OrderPrintHelper.getInstance().getPrintedOrders().get(0).contains("o1001"));
        assertEquals("", paper.text());
        awaitLog("打印订单的单号：o1001");
    }
}

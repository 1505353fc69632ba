/*
 * Drives OrderPrintService with pushed order ids and checks both outcomes. With auto-accept and
 * auto-print on, the order is printed on the built-in printer, its server status becomes
 * dispatched and both steps are logged. When the detail fetch fails, the id goes into the retry
 * store and no status update is sent. Helpers reach that store through the repository's private
 * dao field and run every store call through offMain, away from the main thread.
 */
package com.fennetor.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fennetor.Room.OrderGoodPrintDao;
import com.fennetor.Room.OrderPrintRepository;
import com.fennetor.entity.OrderGoodPrintMessage;
import com.fennetor.service.OrderPrintService;
import com.fennetor.ui.activity.home.HomeActivity;
import com.fennetor.util.AppPreferences;
import com.sunmi.printerhelper.printer.SunmiPrinter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderPrintServiceTest extends PrinterTest {

    /**
     * Builds the service with the id as the orderId extra and delivers one start command, which is
     * one push.
     */
    private static void pushOrder(String orderId) {
        Robolectric.buildService(OrderPrintService.class, new Intent().putExtra("orderId", orderId)).create().startCommand(0, 1);
    }

    /**
     * Reads the status from the server's state, not from anything the app shows.
     */
    private String orderStatus(String orderId) {
        return server().state.find("orders", "id", orderId).get("orderStatus").getAsString();
    }

    /** The app's print-retry store. */
    private static OrderGoodPrintDao retryStore() {
        // Reflection reaches the repository's private dao, so a test can list every row and insert
        // one directly, past the age filter that getData applies.
        return ReflectionHelpers.getField(OrderPrintRepository.getInstance(), "dao");
    }

    /**
     * Collects the order ids of the rows getUnPrintAll returns for Long.MAX_VALUE, read off the
     * main thread.
     */
    private static List<String> retryOrderIds() {
        return offMain(() -> {
            List<String> ids = new ArrayList<>();
            for (OrderGoodPrintMessage message : retryStore().getUnPrintAll(Long.MAX_VALUE)) {
                ids.add(message.getOrderId());
            }
            return ids;
        });
    }

    @Test
    public void autoAcceptMovesThePushedOrderOnAndAutoPrintPrintsIt() {
        ShadowBuild.setBrand("SUNMI");
        loginAs("u1");
        AppPreferences.saveOrderSelfReceve(true);
        AppPreferences.saveBluetoothSelfPrint(true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The built-in printer's record is shared, so it is emptied before the push; a size of 1
        // then means this order.
        SunmiPrinter.getInstance().getPrinted().clear();

        pushOrder("o1001");

        await(() -> SunmiPrinter.getInstance().getPrinted().size() == 1);
        assertTrue(SunmiPrinter.getInstance().getPrinted().get(0).contains("o1001"));
        // The status update is sent beside the detail request, so it may land after the print.
        await(() -> "dispatched".equals(orderStatus("o1001")));
        awaitLog("收到推送消息的单号：o1001");
        awaitLog("接单操作  订单的单号：o1001");
    }

    @Test
    public void failedFetchIsKeptForRetryOnceDue() {
        loginAs("u1");
        AppPreferences.saveBluetoothSelfPrint(true);

        // This push's detail fetch fails, so the id must reach the retry store and no status
        // update may be sent.
        pushOrder("o9999");

        await(() -> retryOrderIds().contains("o9999"));
        assertNull(server().last("send/hotel/order/updateorderstatus"));
        // The retry timer gets only rows older than 70 s.
        assertTrue(offMain(() -> OrderPrintRepository.getInstance().getData()).isEmpty());
        OrderGoodPrintMessage old = new OrderGoodPrintMessage();
        old.setOrderId("o1002");
        // 80000 ms puts this row 80 s in the past, beyond the 70 s cutoff. getData must return it
        // and only it, because o9999 was stored moments ago.
        old.setTime(System.currentTimeMillis() - 80000);
        offMain(() -> retryStore().insert(old));
        List<OrderGoodPrintMessage> due = offMain(() -> OrderPrintRepository.getInstance().getData());
        assertEquals(1, due.size());
        assertEquals("o1002", due.get(0).getOrderId());
        // Deleting the due row must leave exactly o9999; the check is awaited rather than made at
        // once.
        OrderPrintRepository.getInstance().delete(due);
        await(() -> retryOrderIds().equals(Collections.singletonList("o9999")));
    }
}

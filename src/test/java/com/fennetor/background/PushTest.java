/*
 * Robolectric tests of the push receiver. Each test sends the app a broadcast carrying a JPush
 * action and, for notifications, a JSON extras string. The tests then check the effects: the print
 * service is started, refresh events are posted, the mapped sound plays, the update-check time is
 * cleared, the right screen opens, and a new registration id is stored and sent to the backend.
 * Broadcasts are dispatched on the main looper, so each delivery idles it before any assertion.
 */
package com.fennetor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.entity.eventbus.EventBusHotelServiceOrder;
import com.fennetor.entity.eventbus.EventGoodOrder;
import com.fennetor.service.OrderPrintService;
import com.fennetor.ui.activity.home.HomeActivity;
import com.fennetor.ui.activity.login.WelcomeActivity;
import com.fennetor.util.AppPreferences;
import com.google.gson.JsonObject;

import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Recorder recorder = new Recorder();

    /** Delivers a push broadcast as the push service does, to the receiver the manifest declares. */
    private void deliver(Intent push) {
        // setPackage keeps the broadcast to the app's own receivers, and idling the main looper
        // runs their onReceive before the caller continues.
        app.sendBroadcast(push.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void arrive(String extras) {
        // Wraps the JSON string as the extras of a notification-received broadcast, the form a new
        // push arrives in.
        deliver(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushMessageReceiver.EXTRA_EXTRA, extras));
    }

    @Test
    public void aNewOrderPushHandsTheOrderToThePrintServiceRefreshesDeliveryAndPlaysItsSound() {
        loginAs("u1");
        // A newOrder push carries the order id and a sound file name; the test expects the id to
        // go to OrderPrintService as the "orderId" extra and the sound to map to
        // R.raw.service_warning.
        arrive("{\"type\":\"newOrder\",\"orderId\":\"o1\",\"sound\":\"orderWarningNotification.mp3\"}");
        // getNextStartedService takes the oldest service start recorded by the shadow application,
        // which here is the one the push caused.
        Intent print = shadowOf(app).getNextStartedService();
        assertEquals(OrderPrintService.class.getName(), print.getComponent().getClassName());
        assertEquals("o1", print.getStringExtra("orderId"));
        assertTrue(recorder.posted(EventGoodOrder.class, e -> "payed".equals(e.getOrderStatus())));
        assertTrue(Recorder.played(R.raw.service_warning));
    }

    @Test
    public void sortingServiceAndUpdatePushesPostTheirRefreshes() {
        loginAs("u1");
        arrive("{\"type\":\"newSortingOrder\"}");
        assertTrue(recorder.events.contains("unsorted"));
        assertTrue(Recorder.played(R.raw.notification));

        // The exceed push names a different sound file, which is expected to play as
        // R.raw.service_exceed and to refresh hotel service orders in the CREATED state.
        arrive("{\"type\":\"newFirmExceedOrder\",\"sound\":\"orderExceedNotification.mp3\"}");
        assertTrue(recorder.posted(EventBusHotelServiceOrder.class, e -> "CREATED".equals(e.getStatus())));
        assertTrue(Recorder.played(R.raw.service_exceed));

        // A non-empty update-check time is stored first, so the empty string read afterwards shows
        // that the updateApp push reset it.
        AppPreferences.saveCheckUpdateTime("2024-01-01 00:00:00");
        arrive("{\"type\":\"updateApp\"}");
        assertEquals("", AppPreferences.getCheckUpdateTime());
        assertTrue(recorder.events.contains("更新APP"));
    }

    @Test
    public void openingAPushOpensHomeWhenLoggedInElseWelcome() {
        Intent open = new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED);
        // The same opened intent is delivered before and after login, so the only difference
        // between the two runs is the login state.
        deliver(open);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        loginAs("u1");
        deliver(open);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewRegistrationIdIsSavedAndThePushRelationSent() {
        loginAs("u1");
        deliver(new Intent(JPushMessageReceiver.ACTION_REGISTRATION).putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, "reg-9"));
        // The registration id is stored while the broadcast is handled, so it can be read at once;
        // the relation reaches the backend asynchronously, hence the await on the server state.
        assertEquals("reg-9", AppPreferences.getRegistrationID());
        await(() -> {
            JsonObject relation = server().state.find("pushRelations", "userID", "u1");
            return relation != null && "reg-9".equals(relation.get("pushID").getAsString());
        });
    }
}

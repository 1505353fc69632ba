/*
 * Robolectric tests of the periodic poll. They check three things: the home screen schedules
 * PollingService on the alarm manager, one poll run logs in again, posts the order refreshes and
 * plays a sound, and nothing is sent while the password is not remembered. Every test logs in
 * through AppTest.loginAs, and the Recorder rule collects what is posted on the EventBus. A poll
 * is started directly on the service with the same "polling" action that the scheduled alarm
 * carries, so no alarm has to fire.
 */
package com.fennetor.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.entity.eventbus.EventGoodOrder;
import com.fennetor.entity.eventbus.EventHotelOrder;
import com.fennetor.entity.eventbus.EventVenueConventionOrder;
import com.fennetor.service.PollingService;
import com.fennetor.ui.activity.home.HomeActivity;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class PollingTest extends AppTest {

    @Rule
    public final Recorder recorder = new Recorder();

    private static void poll() {
        // Creates the service and hands it one start command with flags 0 and start id 1, as a
        // delivered alarm intent would.
        Robolectric.buildService(PollingService.class, new Intent("polling")).create().startCommand(0, 1);
    }

    @Test
    public void homeSchedulesThePollEveryFiveMinutes() {
        loginAs("u1");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(home.get().getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // 5 * 60 * 1000 = 300000 ms, the repeat interval the alarm must have.
        assertEquals(5 * 60 * 1000, alarm.getIntervalMs());
        // The alarm's PendingIntent is unwrapped to the Intent it will send, so its target class
        // and action can be checked.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PollingService.class.getName(), intent.getComponent().getClassName());
        assertEquals("polling", intent.getAction());
        home.pause().stop().destroy();
    }

    @Test
    public void aPollLogsInAgainAsksTheNewOrdersPostsTheRefreshesAndPlaysTheSound() {
        loginAs("u1");
        String token = AppPreferences.getToken();
        // The check-login time is saved as now and the clock is then moved 21 minutes on, so the
        // poll sees that time 21 minutes in the past; the test expects this to bring a new login,
        // seen as a changed token.
        AppPreferences.saveCheckLoginTime(DateUtils.getNowTime());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(21));
        poll();
        // The poll's work is asynchronous, so this waits until every effect has appeared: a new
        // token, the "unsorted" string event, and one goods, hotel and venue-convention order
        // event each with the status shown.
        await(() -> !AppPreferences.getToken().equals(token)
                && recorder.events.contains("unsorted")
                && recorder.posted(EventGoodOrder.class, e -> "payed".equals(e.getOrderStatus()))
                && recorder.posted(EventHotelOrder.class, e -> "1".equals(e.getStatus()))
                && recorder.posted(EventVenueConventionOrder.class, e -> "CREATED".equals(e.getStatus())));
        assertTrue(recorder.events.contains("更新APP"));
        assertTrue(Recorder.played(R.raw.notification));
    }

    @Test
    public void aPollDoesNothingWhileThePasswordIsNotRemembered() throws InterruptedException {
        loginAs("u1");
        AppPreferences.saveRemPasswrod(false);
        // answers still due to earlier tests land first: only what follows the poll counts
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        recorder.events.clear();
        int mark = server().received().size();
        poll();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> asked = server().received().stream().skip(mark).map(r -> r.path).collect(Collectors.toList());
        // Comparing with an empty list instead of asserting emptiness makes a failure print the
        // paths that were requested.
        assertEquals(Collections.emptyList(), asked);
        assertTrue(recorder.events.isEmpty());
    }
}

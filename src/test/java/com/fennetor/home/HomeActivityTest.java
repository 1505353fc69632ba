/*
 * Drives HomeActivity under Robolectric against the test backend reached through server(). It
 * checks tab switching, the banner, the push relation and update check made on start, the update
 * dialog and connectivity logging. Each test logs in through loginAs and builds the activity with
 * open, which keeps the controller so close can tear it down afterwards. Backend effects are
 * polled with await because requests finish off the test thread, and sent counts only requests
 * made after a recorded mark.
 */
package com.fennetor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.ui.activity.home.HomeActivity;
import com.fennetor.ui.fragment.HomeFragment;
import com.fennetor.ui.fragment.UserFragment;
import com.fennetor.util.AppPreferences;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class HomeActivityTest extends AppTest {

    private ActivityController<HomeActivity> controller;

    /**
     * Logs in before building, because setup() runs onCreate through onResume and the requests
     * made on start need the stored login.
     */
    HomeActivity open(String userId) {
        loginAs(userId);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        // The null check covers tests that fail before open; tearing down stops one test's
        // activity from handling broadcasts or events in the next.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Requests to the path received since the mark (an index into server().received()). */
    static long sent(int mark, String path) {
        // Skipping mark entries leaves only requests recorded after the snapshot: with mark 5 and
        // entries 0 to 7, only entries 5, 6 and 7 are matched against the path.
        return server().received().stream().skip(mark).filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void tabsSwitchTheTwoPagesAndBackSendsTheTaskBack() {
        HomeActivity activity = open("u1");
        ViewPager pager = activity.findViewById(R.id.viewpager_home);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // The pager holds exactly two pages, the home page first and the user page second.
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof UserFragment);
        assertEquals(0, pager.getCurrentItem());
        // The first tab's label starts selected, matching page 0.
        assertTrue(activity.findViewById(R.id.tv_good_order).isSelected());

        activity.findViewById(R.id.tv_hotel_order).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_hotel_order).isSelected());
        assertFalse(activity.findViewById(R.id.tv_good_order).isSelected());
        activity.findViewById(R.id.tv_good_order).performClick();
        assertEquals(0, pager.getCurrentItem());

        // A true result with isFinishing still false shows that back is consumed without finishing
        // the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bannerShowsItsImage() {
        Banner banner = open("u1").findViewById(R.id.bannerHome);
        ImageView page = (ImageView) banner.getChildAt(0);
        // getCreatedFromResId reports which resource the first banner page's drawable was loaded
        // from.
        assertEquals(R.mipmap.icon_banner, shadowOf(page.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void startSavesThePushRelationAndTheUpdateEventChecksForUpdates() {
        // Taken before open so the update request made on start is counted.
        int mark = server().received().size();
        // Stored before open, because the push relation is saved on start with this registration
        // id.
        AppPreferences.saveRegistrationID("reg-home");
        open("u1");
        await(() -> {
            // Polls the backend's pushRelations until the entry for u1 carries the saved id.
            JsonObject relation = server().state.find("pushRelations", "userID", "u1");
            return relation != null && "reg-home".equals(relation.get("pushID").getAsString());
        });
        await(() -> sent(mark, "send/hotel/app/updateInfo") == 1);

        // Clearing the stored check time lets the next check run instead of being skipped as too
        // recent.
        AppPreferences.saveCheckUpdateTime("");
        // Posting this string event makes the activity check again; the count then reaching 2
        // shows exactly one extra request.
        EventBus.getDefault().post("更新APP");
        await(() -> sent(mark, "send/hotel/app/updateInfo") == 2);
    }

    @Test
    public void secondUpdateNoticeReplacesTheFirstAndCancelClosesIt() {
        // A higher version on the backend makes the check on start report an update, so a dialog
        // appears.
        server().state.get("app").get(0).getAsJsonObject().addProperty("versionName", "1.0.10");
        open("u1");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        AppPreferences.saveCheckUpdateTime("");
        EventBus.getDefault().post("更新APP");
        // A different dialog object, not the first one shown again, proves the second notice is a
        // separate dialog.
        await(() -> ShadowDialog.getLatestDialog() != first);

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_hint_message_cancle).performClick();
        // Both being closed after one cancel shows that the first dialog was dismissed when the
        // second replaced it.
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void connectivityChangesAreWrittenToTheWorkLog() {
        HomeActivity activity = open("u1");
        // Counts are read before the broadcasts so each wait expects exactly one new entry beyond
        // what the log already holds.
        int down = workLog("已断开").size();
        int up = workLog("已连接").size();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo mobileOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        NetworkInfo wifiOn = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

        // Mobile and wifi are both set disconnected so the receiver sees no connected network at
        // all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileOff);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> workLog("已断开").size() == down + 1);

        // Only wifi comes back while mobile stays off, so a single connected network is enough to
        // log the reconnect.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOn);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> workLog("已连接").size() == up + 1);
    }
}

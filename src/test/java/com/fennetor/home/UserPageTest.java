/*
 * Opens HomeActivity on its second tab and exercises the user page: the nickname loaded from the
 * backend, the menu entries that start other screens, the support call and logout. openUserPage
 * keeps the controller for teardown, stores the UserFragment's root view in page and drains the
 * intents already started, so later getNextStartedActivity calls see only what the tested click
 * starts. confirmDialog presses confirm on the latest hint dialog, which the call and logout
 * actions show before they act.
 */
package com.fennetor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.ui.activity.home.HomeActivity;
import com.fennetor.ui.activity.home.PrintSetingActivity;
import com.fennetor.ui.activity.home.UserMessageActivity;
import com.fennetor.ui.activity.home.UserSecurityActivity;
import com.fennetor.ui.activity.home.WorkMessageActivity;
import com.fennetor.ui.activity.login.LoginActivity;
import com.fennetor.ui.fragment.UserFragment;
import com.fennetor.util.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class UserPageTest extends AppTest {

    private ActivityController<HomeActivity> controller;
    /** The user page's own views (the dashboard buttons reuse some of its ids). */
    private View page;

    private HomeActivity openUserPage() {
        loginAs("u1");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // Clicking the second tab makes the pager show the UserFragment, so its view exists when
        // page is read.
        activity.findViewById(R.id.tv_hotel_order).performClick();
        // page stays null if no UserFragment is attached; with several matches the last one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) page = f.getView();
        }
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the permission request made on start
        }
        return activity;
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void confirmDialog() {
        // Takes the latest dialog, so it must be called right after the click that shows it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
    }

    @Test
    public void showsTheNicknameAndOpensTheMenuScreens() {
        HomeActivity activity = openUserPage();
        // Waits because the nickname arrives from a backend request after the page opens.
        await(() -> "前台小王".equals(((TextView) page.findViewById(R.id.tvName)).getText().toString()));

        // items and screens pair up by index: clicking items[i] must start screens[i].
        int[] items = {R.id.tvPrintSet, R.id.tvPhonePwdSet, R.id.tvDebugMessage, R.id.lineUser};
        Class<?>[] screens = {PrintSetingActivity.class, UserSecurityActivity.class, WorkMessageActivity.class, UserMessageActivity.class};
        for (int i = 0; i < items.length; i++) {
            page.findViewById(items[i]).performClick();
            // Each click's intent is consumed here, so the next iteration checks only its own
            // start.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theSupportCallDialsOnConfirm() {
        HomeActivity activity = openUserPage();
        page.findViewById(R.id.tvFrimPhone).performClick();
        confirmDialog();
        // Nothing is dialed on the click alone; only after confirming does an ACTION_CALL intent
        // start, with the number as a tel: URI.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01055501234", call.getDataString());
    }

    @Test
    public void logoutStopsPollingClearsThePasswordLogsItAndOpensLogin() {
        HomeActivity activity = openUserPage();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // An alarm already scheduled shows that polling was set up when the home screen started.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        int logouts = workLog("退出登录").size();

        page.findViewById(R.id.tvLogout).performClick();
        confirmDialog();

        // No alarm left means logout cancelled the polling.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertEquals("", AppPreferences.getPassword());
        assertFalse(AppPreferences.isRemPasswrod());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout both starts LoginActivity and finishes the home screen.
        assertTrue(activity.isFinishing());
        await(() -> workLog("退出登录").size() == logouts + 1);
    }
}

/*
 * Checks the home dashboard: the count badges on its buttons, their refresh when the screen
 * resumes, and that each button checks its list before opening it. Expected counts come from the
 * backend's own filtering of the seed data, so the checks follow the data rather than fixed
 * numbers. The controller is kept in a field so a test can pause and resume the same screen, and
 * close tears it down after each test.
 */
package com.fennetor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.backend.State;
import com.fennetor.ui.activity.good.GoodOrderListActivity;
import com.fennetor.ui.activity.good.GoodVoucherHistoryListActivity;
import com.fennetor.ui.activity.home.HomeActivity;
import com.fennetor.ui.activity.home.VenueConventionListActivity;
import com.fennetor.ui.activity.hotel.HotelOrderListActivity;
import com.fennetor.ui.activity.mealTicket.MealTicketListActivity;
import com.fennetor.ui.activity.service.HotelServiceListActivity;
import com.fennetor.ui.activity.sort.SortOrderListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class DashboardTest extends AppTest {

    /**
     * Kept so a test can pause and resume the same HomeActivity, and so close can destroy it after
     * the test.
     */
    private ActivityController<HomeActivity> controller;

    private HomeActivity open(String userId) {
        loginAs(userId);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // Drains every intent started so far, so later checks see only what a click starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the permission request made on start
        }
        return activity;
    }

    @After
    public void close() {
        // Pause, stop and destroy run in lifecycle order, and a test that never opened the screen
        // is skipped.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The badge of a dashboard button: its number, or "-" while hidden. */
    private static String badge(Activity activity, int button) {
        TextView number = activity.findViewById(button).findViewById(R.id.tvNumber);
        return number.getVisibility() == View.VISIBLE ? number.getText().toString() : "-";
    }

    /**
     * Joins the five badges in a fixed order: hotel, sort, send, Hcyy and service.
     */
    private static String badges(Activity activity) {
        return badge(activity, R.id.tvHotel) + " " + badge(activity, R.id.tvSort) + " " + badge(activity, R.id.tvSend)
                + " " + badge(activity, R.id.tvHcyy) + " " + badge(activity, R.id.tvService);
    }

    /** How many seed rows of the collection pass the filter keys (key, value, key, value...). */
    private static int count(String collection, String... filter) {
        // Pairs the arguments as key, value and hands them to State.filter, so a count matches
        // what the server returns for the same query, for example orderStatusEQ payed with
        // firmIdEQ f1.
        Map<String, String> query = new HashMap<>();
        for (int i = 0; i < filter.length; i += 2) query.put(filter[i], filter[i + 1]);
        return State.filter(server().state.get(collection), query).size();
    }

    /** Moves up to max rows of the collection from one value of the field to another. */
    private static void change(String collection, String field, String from, String to, int max) {
        // n counts the rows changed so far; once it reaches max, later matches are left alone, so
        // max 1 changes only the first match in storage order.
        int n = 0;
        for (JsonElement e : server().state.get(collection)) {
            JsonObject row = e.getAsJsonObject();
            if (n < max && from.equals(row.get(field).getAsString())) {
                row.addProperty(field, to);
                n++;
            }
        }
    }

    @Test
    public void badgesShowTheCountsHideZeroAndRefreshWhenTheScreenComesBack() {
        // Confirms the created service orders first, so the service count is 0 and its badge must
        // be hidden, shown here as "-".
        change("serviceOrders", "status", "CREATED", "CONFIRMED", 99);
        int send = count("orders", "orderStatusEQ", "payed", "firmIdEQ", "f1");
        String expected = count("roomOrders", "orderStatusEQ", "1", "firmIdEQ", "f1")
                + " " + count("sortings", "sortingStatusEQ", "unsorted", "firmIdEQ", "f1")
                + " " + send
                + " " + count("venueOrders", "statusEQ", "CREATED", "firmIdEQ", "f1", "typeNEQ", "TEMP") + " -";
        HomeActivity activity = open("u1");
        await(() -> badges(activity).equals(expected));
        // The service badge is hidden before its count lands as after (0): the first load must end
        // before the data changes, or its late reply hides the new count.
        awaitReplies();

        // One payed order is dispatched and one service order goes back to created, so after pause
        // and resume the send badge drops by one and the service badge shows 1.
        change("orders", "orderStatus", "payed", "dispatched", 1);
        change("serviceOrders", "status", "CONFIRMED", "CREATED", 1);
        controller.pause().resume();
        await(() -> badge(activity, R.id.tvSend).equals((send - 1) + "") && badge(activity, R.id.tvService).equals("1"));
    }

    @Test
    public void eachButtonProbesItsListAndOpensIt() {
        HomeActivity activity = open("u1");
        // Buttons and lists are paired by index.
        int[] buttons = {R.id.tvSort, R.id.tvSend, R.id.tvService, R.id.tvHeQuan, R.id.tvHcyy, R.id.tvSmhx, R.id.tvHotel};
        Class<?>[] lists = {SortOrderListActivity.class, GoodOrderListActivity.class, HotelServiceListActivity.class,
                MealTicketListActivity.class, VenueConventionListActivity.class, GoodVoucherHistoryListActivity.class,
                HotelOrderListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent[] started = new Intent[1];
            // The list opens only after its check answers, so the started intent is awaited, and
            // the one-slot array hands it out of the lambda.
            await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(lists[i].getName(), started[0].getComponent().getClassName());
        }
    }

    @Test
    public void aForbiddenListShowsTheAdminHintAndOpensNothing() {
        // u2 lacks the send right, so the click shows the admin hint toast and starts nothing.
        HomeActivity activity = open("u2");
        activity.findViewById(R.id.tvSend).performClick();
        await(() -> "请联系管理员确定账号权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

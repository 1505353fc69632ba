/*
 * Drives the hotel meal-ticket screens against the fake backend reached through server(). It
 * covers the paged, searchable room list, a room's tickets that are redeemed after a confirm
 * dialog, the single-ticket detail, and the refusal of another firm's ticket. Each test logs in as
 * u1, builds the activity with Robolectric and waits for rows to bind. It then checks what is on
 * screen and what the backend kept: either a query parameter of the last request or the stored
 * ticket row. Room 101 sits on the first page, and room 408 only appears once a second page has
 * been requested.
 */
package com.fennetor.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.adapter.CouponDetailAdapter;
import com.fennetor.ui.activity.mealTicket.HotelMealTicketMessageActivity;
import com.fennetor.ui.activity.mealTicket.MealTicketListActivity;
import com.fennetor.ui.activity.mealTicket.MealTicketMessageActivity;
import com.lib.szy.pullrefresh.PullreFresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MealTicketTest extends CouponTest {

    /**
     * Reads one query parameter of the most recent room-page request, so a test can see which page
     * and which filters the list asked for after its own actions.
     */
    private static String roomQuery(String key) {
        return server().last("firms/hotelRoom/page").query(key);
    }

    @Test
    public void roomListPagesSearchesAndOpensARoom() {
        loginAs("u1");
        MealTicketListActivity list = Robolectric.buildActivity(MealTicketListActivity.class).setup().get();
        // The pull-refresh wrapper holds an inner RecyclerView, and scrolling and row lookup must
        // go through that inner view.
        RecyclerView rooms = ((PullRecyclerView) list.findViewById(R.id.recyTicket)).getRecyclerView();
        await(() -> texts(rooms, R.id.tvRoomName).contains("101"));
        // The first load is scoped to the logged-in user's firm, f1.
        assertEquals("f1", roomQuery("firmIdEQ"));

        // The scroll is repeated inside the wait because rows may still be binding when an earlier
        // scroll lands, and only a scroll past the last bound row asks for page 2.
        await(() -> {
            rooms.scrollBy(0, 100000);
            return "2".equals(roomQuery("pageNumber"));
        });
        // Scrolling on until room 408 shows proves that page 2 is appended to page 1 rather than
        // replacing it.
        await(() -> {
            rooms.scrollBy(0, 100000);
            return texts(rooms, R.id.tvRoomName).contains("408");
        });

        ((EditText) list.findViewById(R.id.edtMessage)).setText("20");
        list.findViewById(R.id.tvSearch).performClick();
        // A search must restart the list at the top. The first row must be 201 and every shown
        // number must begin with the search text, so no room from the earlier unfiltered pages may
        // survive.
        await(() -> {
            rooms.scrollToPosition(0);
            List<String> shown = texts(rooms, R.id.tvRoomName);
            return !shown.isEmpty() && shown.get(0).equals("201") && shown.stream().allMatch(no -> no.startsWith("20"));
        });
        // Load-more under a search keeps the filter: paging on until 208 appears must still yield
        // only rooms beginning with 20, and the last assert checks this once more.
        await(() -> {
            rooms.scrollBy(0, 100000);
            return texts(rooms, R.id.tvRoomName).contains("208");
        });
        assertTrue(texts(rooms, R.id.tvRoomName).stream().allMatch(no -> no.startsWith("20")));

        ((View) find(rooms, R.id.tvRoomName, "203").getParent()).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HotelMealTicketMessageActivity.class.getName(), opened.getComponent().getClassName());
        // The room id comes from the row's data, not from its shown number, so room 203 opens as
        // r11.
        assertEquals("r11", opened.getStringExtra("roomId"));
        assertEquals("203", opened.getStringExtra("roomName"));
    }

    @Test
    public void loadingMoreAfterASearchKeepsTheSearch() {
        loginAs("u1");
        MealTicketListActivity list = Robolectric.buildActivity(MealTicketListActivity.class).setup().get();
        RecyclerView rooms = ((PullRecyclerView) list.findViewById(R.id.recyTicket)).getRecyclerView();
        EditText search = list.findViewById(R.id.edtMessage);
        await(() -> texts(rooms, R.id.tvRoomName).contains("101"));
        search.setText("20");
        list.findViewById(R.id.tvSearch).performClick();
        await(() -> texts(rooms, R.id.tvRoomName).contains("201"));
        // Searching "0" after "20" must replace the filter, which brings 101 back because its
        // number contains 0.
        search.setText("0");
        list.findViewById(R.id.tvSearch).performClick();
        await(() -> texts(rooms, R.id.tvRoomName).contains("101"));

        await(() -> {
            rooms.scrollBy(0, 100000);
            return texts(rooms, R.id.tvRoomName).contains("408");
        });
        // The load-more request must carry the latest search text, 0, not the stale 20 and not an
        // empty filter.
        assertEquals("2", roomQuery("pageNumber"));
        assertEquals("0", roomQuery("roomNoLK"));
    }

    @Test
    public void roomTicketIsRedeemedAfterTheConfirmDialogAndThenOffersNoRedeeming() {
        loginAs("u1");
        // roomId selects the tickets, and roomName is what the header shows.
        Intent intent = new Intent().putExtra("roomId", "r1").putExtra("roomName", "101");
        HotelMealTicketMessageActivity room = Robolectric.buildActivity(HotelMealTicketMessageActivity.class, intent).setup().get();
        RecyclerView tickets = room.findViewById(R.id.recyMeal);
        // Both conditions are needed: the adapter must hold all three tickets, and at least one
        // child must be bound, because getChildAt(0) is read next.
        await(() -> tickets.getAdapter().getItemCount() == 3 && tickets.getChildCount() > 0);
        assertEquals("101", text(room, R.id.tvNounName));
        // The time cell joins the start date and time to the end time, and both times are cut to
        // hours and minutes.
        assertEquals("2024-01-01 07:00至10:00", text(tickets.getChildAt(0), R.id.tvTime));

        // The first click only opens the confirm dialog; the redeem request is sent from the
        // dialog's confirm button.
        tickets.getChildAt(0).findViewById(R.id.tvConfirm).performClick();
        shownDialog().findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
        await(() -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend row is now NULLIFIED, and the request named the operating user.
        assertEquals("NULLIFIED", server().state.find("mealTickets", "useCouponId", "m1").get("couponStatus").getAsString());
        assertEquals("u1", server().last("coupons/breakfast/destruction/coupon/scan").query("userId"));

        CouponDetailAdapter adapter = (CouponDetailAdapter) tickets.getAdapter();
        // The adapter's own data must catch up with the new status before the second click, and
        // the short wait lets the rebound row settle.
        await(() -> "NULLIFIED".equals(adapter.getItemData(0).getCouponStatus()));
        wait(10);
        tickets.getChildAt(0).findViewById(R.id.tvConfirm).performClick();
        // A redeemed ticket opens no confirm dialog at all.
        assertNull(shownDialog());
    }

    @Test
    public void ticketDetailShowsHolderAndStatusAndRedeems() {
        loginAs("u1");
        // The detail screen takes the ticket id in its result extra.
        MealTicketMessageActivity detail = Robolectric.buildActivity(MealTicketMessageActivity.class,
                new Intent().putExtra("result", "m4")).setup().get();
        await(() -> text(detail, R.id.tvUserName).equals("李四"));
        assertEquals("13900000002", text(detail, R.id.tvUserPhone));
        assertEquals("未领取", text(detail, R.id.tvStatus));
        assertEquals("海景酒店", text(detail, R.id.tvNounName));

        detail.findViewById(R.id.tvConfirm).performClick();
        shownDialog().findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
        // A redeem from the detail screen closes the activity, so the toast is read only after it
        // is finishing.
        await(detail::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("NULLIFIED", server().state.find("mealTickets", "useCouponId", "m4").get("couponStatus").getAsString());
    }

    @Test
    public void anEndTimeWithASingleDigitHourIsShownInTheRoomListAndTheDetail() {
        loginAs("u1");
        // Seeds an end time with a one-digit hour to check that both the room list and the detail
        // keep it as 9:30, with no padding and no seconds.
        server().state.find("mealTickets", "useCouponId", "m1").addProperty("endTime", "9:30:00");
        HotelMealTicketMessageActivity room = Robolectric.buildActivity(HotelMealTicketMessageActivity.class,
                new Intent().putExtra("roomId", "r1")).setup().get();
        RecyclerView tickets = room.findViewById(R.id.recyMeal);
        await(() -> tickets.getChildCount() > 0);
        assertEquals("2024-01-01 07:00至9:30", text(tickets.getChildAt(0), R.id.tvTime));

        MealTicketMessageActivity detail = Robolectric.buildActivity(MealTicketMessageActivity.class,
                new Intent().putExtra("result", "m1")).setup().get();
        await(() -> text(detail, R.id.tvMealTime).equals("2024-01-01 07:00至9:30"));
    }

    @Test
    public void anotherFirmsTicketIsNotShown() {
        loginAs("u1");
        MealTicketMessageActivity detail = Robolectric.buildActivity(MealTicketMessageActivity.class,
                new Intent().putExtra("result", "m9")).setup().get();
        // Another firm's ticket is not shown; the refusal text appears in the empty-data hint
        // instead.
        await(() -> text(detail, R.id.tv_hint_data_message).equals("请扫该酒店餐券"));
        assertTrue(detail.findViewById(R.id.line_loading_data_hint).isShown());
    }
}

/*
 * Checks the venue booking list screen against the fake backend that AppTest provides. Each test
 * logs in, builds the activity and then polls with await until the asynchronous load has filled
 * the two tabs, which are keyed by the status names CREATED and CONFIRMED. Rows, cards and texts
 * are read through helpers shared with HotelServiceOrderTest. The server's recorded requests and
 * its in-memory state show what the screen asked for and what a confirm changed. server().answer
 * replaces a route's reply to force the error paths.
 */
package com.fennetor.service;

import static com.fennetor.service.HotelServiceOrderTest.card;
import static com.fennetor.service.HotelServiceOrderTest.rows;
import static com.fennetor.service.HotelServiceOrderTest.tab;
import static com.fennetor.service.HotelServiceOrderTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.backend.State;
import com.fennetor.entity.VenueConventionListEntity;
import com.fennetor.ui.activity.home.VenueConventionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VenueBookingTest extends AppTest {

    /**
     * The login comes first so that the screen's first load already runs as that user. setup()
     * takes the activity through create, start and resume before the test touches it.
     */
    private VenueConventionListActivity openList(String userId) {
        loginAs(userId);
        return Robolectric.buildActivity(VenueConventionListActivity.class).setup().get();
    }

    @Test
    public void tabsListBookingsAndACardExpandsAndCollapses() {
        VenueConventionListActivity activity = openList("u1");
        // the temporary booking and the other firm's booking stay out
        await(() -> rows(activity, "CREATED").size() == 3 && rows(activity, "CONFIRMED").size() == 2);
        // The temporary booking is left out by the request itself: the last page request carries
        // typeNEQ=TEMP.
        assertEquals("TEMP", server().last("svc/order/page").query("typeNEQ"));

        // Index 1 of the pending tab is V0002. Its card starts collapsed, with the extra line
        // hidden and the toggle reading 展开.
        View card = card(activity, "CREATED", 1);
        assertEquals("V0002", text(card, R.id.tvNumber));
        assertEquals("待确认", text(card, R.id.tvStatus));
        assertEquals("200", text(card, R.id.tvUserSize));
        assertEquals("舞台、鲜花布置、音响", text(card, R.id.tvRemark));
        assertEquals(View.GONE, card.findViewById(R.id.lineShow).getVisibility());
        assertEquals("展开", text(card, R.id.tvShow));

        card.findViewById(R.id.tvShow).performClick();
        // The card is looked up again after the click, so the checks read the row as the list now
        // shows it.
        card = card(activity, "CREATED", 1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.lineShow).getVisibility());
        assertEquals("收起", text(card, R.id.tvShow));
        card.findViewById(R.id.tvShow).performClick();
        assertEquals(View.GONE, card(activity, "CREATED", 1).findViewById(R.id.lineShow).getVisibility());
        // A confirmed booking shows no confirm button.
        assertEquals(View.GONE, card(activity, "CONFIRMED", 0).findViewById(R.id.tvConfirm).getVisibility());
    }

    @Test
    public void confirmingMovesABookingToTheConfirmedTab() {
        VenueConventionListActivity activity = openList("u1");
        await(() -> rows(activity, "CREATED").size() == 3 && rows(activity, "CONFIRMED").size() == 2);
        // Index 0 of the pending tab is V0001. Confirming it moves one row across, so the counts
        // go from 3 and 2 to 2 and 3, and the server copy turns CONFIRMED.
        card(activity, "CREATED", 0).findViewById(R.id.tvConfirm).performClick();
        await(() -> rows(activity, "CREATED").size() == 2 && rows(activity, "CONFIRMED").size() == 3);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertEquals("CONFIRMED", server().state.find("venueOrders", "id", "V0001").get("status").getAsString());

        // a stale card of a booking confirmed meanwhile is refused
        server().state.find("venueOrders", "id", "V0002").addProperty("status", "CONFIRMED");
        // After the move, index 0 holds V0002. The list still shows it as pending, although its
        // server copy was just marked confirmed, so the server's refusal has to come back as a
        // toast.
        card(activity, "CREATED", 0).findViewById(R.id.tvConfirm).performClick();
        await(() -> "订单不是待确认状态，不能确认".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aListReplyWithoutDataShowsTheLoadError() {
        // A 200 reply with a message but null data counts as a failed load, and the message is
        // shown in the tab's hint.
        server().answer("GET", "svc/order/page", req -> State.reply(200, "暂无预订", null));
        View tab = tab(openList("u1"), "CREATED").getView();
        await(() -> tab.findViewById(R.id.line_loading_data_hint).getVisibility() == View.VISIBLE);
        assertEquals("暂无预订", text(tab, R.id.tv_hint_data_message));
    }

    @Test
    public void aUserWithoutTheVenueRightSeesNoBookings() {
        // u2 lacks the venue right, so the pending tab stays empty and its hint asks the user to
        // contact the administrator.
        VenueConventionListActivity activity = openList("u2");
        View hint = tab(activity, "CREATED").getView().findViewById(R.id.line_loading_data_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(0, HotelServiceOrderTest.<VenueConventionListEntity.DataBean.ListBean>rows(activity, "CREATED").size());
        assertEquals("请联系管理员确定账号权限", text(tab(activity, "CREATED").getView(), R.id.tv_hint_data_message));
    }
}

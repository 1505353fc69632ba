/*
 * Tests the hotel booking screens against the backend's roomOrders: the status tabs of
 * HotelOrderListActivity, the accept, complete and cancel actions, the search screen and refused
 * actions. Tabs are HotelOrderManagerFragment's child fragments, found by their order_type
 * argument, and rows and loading state are read from each tab's private adapter and isLoading
 * fields by reflection. card binds a fresh holder for one row so a test can read and click its
 * views without scrolling. Because tabs load asynchronously, tests await row counts or the end of
 * loading before asserting.
 */
package com.fennetor.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.backend.BackendServer;
import com.fennetor.entity.HotelRoomOrderListEntity;
import com.fennetor.ui.activity.hotel.HotelOrderListActivity;
import com.fennetor.ui.activity.hotel.SearchHotelOrderActivityActivity;
import com.fennetor.ui.fragment.HotelOrderManagerFragment;
import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.lib.szy.pullrefresh.PullreFresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class HotelOrderTest extends AppTest {

    private HotelOrderListActivity openList() {
        loginAs("u1");
        HotelOrderListActivity activity = Robolectric.buildActivity(HotelOrderListActivity.class).setup().get();
        // Waits until the four tabs hold the seed data's counts, 16, 3, 2 and 2, so every test
        // starts from loaded tabs.
        await(() -> rows(activity, "1").size() == 16 && rows(activity, "2").size() == 3
                && rows(activity, "3").size() == 2 && rows(activity, "4").size() == 2);
        return activity;
    }

    private static Fragment tab(HotelOrderListActivity activity, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotelOrderManagerFragment) {
                for (Fragment t : f.getChildFragmentManager().getFragments()) {
                    // Fragments without arguments are skipped; the requested status is compared
                    // with order_type.
                    if (t.getArguments() != null && status.equals(t.getArguments().getString("order_type"))) {
                        return t;
                    }
                }
            }
        }
        // Fails the test rather than returning null when no tab has the status.
        throw new AssertionError("no tab " + status);
    }

    private static BaseRecyclerAdapter<?, HotelRoomOrderListEntity.DataBean> adapterOf(Object screen) {
        // Reads the private adapter field by name, so it works for a tab fragment and for the
        // search activity, which both hold that field.
        return ReflectionHelpers.getField(screen, "adapter");
    }

    private static List<HotelRoomOrderListEntity.DataBean> rows(HotelOrderListActivity activity, String status) {
        return adapterOf(tab(activity, status)).getData();
    }

    /** The card the adapter binds for row i. */
    private static View card(BaseRecyclerAdapter<?, ?> adapter, View list, int i) {
        // The adapter creates its holders with the pull-refresh list as parent, hence the cast;
        // view type 0 is used for every row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((PullRecyclerView) list, 0);
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    private static View card(HotelOrderListActivity activity, String status, int i) {
        Fragment tab = tab(activity, status);
        return card(adapterOf(tab), tab.getView().findViewById(R.id.recy_order_list), i);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static boolean loading(HotelOrderListActivity activity) {
        for (String status : new String[]{"1", "2", "3", "4"}) {
            // A reload running in any tab makes this true; tests wait for false before reading
            // rows.
            if ((boolean) ReflectionHelpers.getField(tab(activity, status), "isLoading")) {
                return true;
            }
        }
        return false;
    }

    private static int index(List<HotelRoomOrderListEntity.DataBean> rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId().equals(id)) {
                return i;
            }
        }
        // Returns -1 when absent, which the accept test asserts for the booking that moved away.
        return -1;
    }

    @Test
    public void tabsListBookingsOfTheirStatusPageByPage() {
        HotelOrderListActivity activity = openList();
        assertEquals("客房预订", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());

        View card = card(activity, "1", 0);
        assertEquals("张伟", text(card, R.id.tvUserName));
        assertEquals("标准双床房", text(card, R.id.tvTypeName));
        assertEquals("2024-06-02至2024-06-04共2晚", text(card, R.id.tvTime));
        assertEquals("￥1712.0", text(card, R.id.tvPrice));
        // The hotel-name line is hidden for this booking but shown for the presale row at index 2,
        // whose price shows a placeholder.
        assertEquals(View.GONE, card.findViewById(R.id.lineHotelName).getVisibility());
        View presale = card(activity, "1", 2);
        assertEquals("- -", text(presale, R.id.tvPrice));
        assertEquals("五一海景预售套餐", text(presale, R.id.tvHotelName));
        assertEquals(View.VISIBLE, presale.findViewById(R.id.lineHotelName).getVisibility());
        assertEquals("取消时间：2024-05-04 15:23:00", text(card(activity, "4", 1), R.id.tvFinishTime));

        // tab 1 gets all its bookings at once, as the count posted from its first page needs (the
        // other firm's booking stays out); the other tabs page by 14
        assertEquals("R2024050016", rows(activity, "1").get(15).getId());
        // scrolling to its end asks for page 2, which adds nothing
        ((PullRecyclerView) tab(activity, "1").getView().findViewById(R.id.recy_order_list)).getRecyclerView().scrollBy(0, 100000);
        // Waits for tab 1's page-2 request and for loading to end, so the unchanged count of 16 is
        // read after page 2's answer was applied.
        await(() -> server().received().stream().anyMatch(r -> "2".equals(r.query("pageNumber")) && "1".equals(r.query("orderStatusEQ")))
                && !loading(activity));
        assertEquals(16, rows(activity, "1").size());
        // Checks every booking list request sent: tab 1 asks with page size 99, every other tab
        // with 14.
        for (BackendServer.Request r : server().received()) {
            if (r.path.equals("booking/roomOrder")) {
                assertEquals("1".equals(r.query("orderStatusEQ")) ? "99" : "14", r.query("pageSize"));
            }
        }
    }

    @Test
    public void acceptCompleteAndCancelMoveBookingsBetweenTabs() {
        HotelOrderListActivity activity = openList();

        View first = card(activity, "1", 0);
        assertEquals("确认接单", text(first, R.id.tvConfirm));
        first.findViewById(R.id.tvConfirm).performClick();
        // Waits for both sides of the move: the booking appears in tab 2 and tab 1 drops to 15.
        await(() -> index(rows(activity, "2"), "R2024050001") >= 0 && rows(activity, "1").size() == 15);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, index(rows(activity, "1"), "R2024050001"));

        View accepted = card(activity, "2", index(rows(activity, "2"), "R2024050001"));
        assertEquals("订单完成", text(accepted, R.id.tvConfirm));
        accepted.findViewById(R.id.tvConfirm).performClick();
        // each tab reloads on its own answer: wait for both
        await(() -> index(rows(activity, "3"), "R2024050001") >= 0 && rows(activity, "2").size() == 3);
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        // A completed booking's card hides its action buttons.
        assertEquals(View.GONE, card(activity, "3", 0).findViewById(R.id.lineBtn).getVisibility());

        card(activity, "1", 0).findViewById(R.id.tvCancle).performClick();
        // it reloads tabs 1, 4 and 2: a reload asked for while one runs is dropped, so wait for all
        await(() -> index(rows(activity, "4"), "R2024050002") >= 0 && !loading(activity));
        assertEquals("订单已取消，款项将原路退回", ShadowToast.getTextOfLatestToast());
        // Tab 4 started with 2 rows, so two cancels make 4; tab 2 went from 3 to 4 on accept, back
        // to 3 on complete and to 2 with this cancel.
        card(activity, "2", 0).findViewById(R.id.tvCancle).performClick();
        await(() -> rows(activity, "4").size() == 4 && rows(activity, "2").size() == 2);
        // The refund request names the cancelled booking as outTradeNo.
        assertEquals("R2024050017",
                server().last("booking/orderPay/refundPayRequest").json().get("outTradeNo").getAsString());
    }

    @Test
    public void searchListsTheBookingWithItsActionsAndEmptySearchCloses() {
        loginAs("u1");
        SearchHotelOrderActivityActivity activity = Robolectric.buildActivity(SearchHotelOrderActivityActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.edt_message);
        field.setText("R2024050017");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BaseRecyclerAdapter<?, HotelRoomOrderListEntity.DataBean> adapter = adapterOf(activity);
        await(() -> adapter.getData().size() == 1);
        // The search is limited to the logged-in user's firm, f1.
        assertEquals("f1", server().last("booking/roomOrder").query("firmIdEQ"));

        View card = card(adapter, activity.findViewById(R.id.recy_order_list), 0);
        assertEquals("订单号：R2024050017", text(card, R.id.tvOrderName));
        card.findViewById(R.id.tvConfirm).performClick();
        // the screen searches again after the change and shows the completed booking
        await(() -> adapter.getData().get(0).getOrderStatus() == 3);
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        // both events ("1" and "2") search again: let the second answer land before the next search
        await(() -> server().received().stream().filter(r -> "R2024050017".equals(r.query("idEQ"))).count() == 3);
        // The pause and idle let the last answer reach the main looper, so it cannot overwrite the
        // next search's result.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();

        field.setText("R9999");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> adapter.getData().isEmpty());
        // An empty result shows the no-data hint.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_loading_data_hint).getVisibility());

        // A blank search closes the screen instead of searching.
        field.setText(" ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staleCardsAreRefusedWithTheServersReasonAndNothingMoves() {
        HotelOrderListActivity activity = openList();
        // another device completes R2024050017 and accepts R2024050001 meanwhile
        server().state.find("roomOrders", "id", "R2024050017").addProperty("orderStatus", 3);
        server().state.find("roomOrders", "id", "R2024050001").addProperty("orderStatus", 2);

        card(activity, "1", 0).findViewById(R.id.tvConfirm).performClick();
        await(() -> "订单不是待确认状态，不能接单".equals(ShadowToast.getTextOfLatestToast()));
        card(activity, "2", 0).findViewById(R.id.tvConfirm).performClick();
        await(() -> "订单不是已确认状态，不能完成".equals(ShadowToast.getTextOfLatestToast()));
        card(activity, "2", 0).findViewById(R.id.tvCancle).performClick();
        await(() -> "订单已完成或已取消，不能取消".equals(ShadowToast.getTextOfLatestToast()));

        // The refusals leave the backend statuses and the cancelled tab unchanged.
        assertEquals(3, server().state.find("roomOrders", "id", "R2024050017").get("orderStatus").getAsInt());
        assertEquals(2, server().state.find("roomOrders", "id", "R2024050001").get("orderStatus").getAsInt());
        assertEquals(2, rows(activity, "4").size());
    }

    @Test
    public void aUserWithoutTheBookingRightSeesNoBookings() {
        // u2 lacks the booking right, so tab 1 shows the hint with the permission message and
        // holds no rows.
        loginAs("u2");
        HotelOrderListActivity activity = Robolectric.buildActivity(HotelOrderListActivity.class).setup().get();
        View hint = tab(activity, "1").getView().findViewById(R.id.line_loading_data_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("请联系管理员确定账号权限",
                ((TextView) tab(activity, "1").getView().findViewById(R.id.tv_hint_data_message)).getText().toString());
        assertTrue(rows(activity, "1").isEmpty());
    }
}

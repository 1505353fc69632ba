/*
 * Covers the goods-delivery order screens against the fake backend: the three-tab list (payed,
 * dispatched, success), the order detail, partial refunds and search. It also covers the server's
 * refusals for stale screens, other firms and users without the right. The helpers read fragments
 * and adapters by reflection. They bind any row by hand through the adapter, which gives a
 * clickable view whether or not the row is on screen. Actions change the backend's stored orders,
 * and the tests read orderStatus or refundAmount back from server().state to confirm each move.
 */
package com.fennetor.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.backend.State;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.OrderDetailEntity;
import com.fennetor.entity.OrderListEntity;
import com.fennetor.entity.OrderListPayedEntity;
import com.fennetor.entity.OrderMessageEntity;
import com.fennetor.entity.OrderStatus;
import com.fennetor.entity.UserEntity;
import com.fennetor.ui.activity.good.GoodOrderListActivity;
import com.fennetor.ui.activity.good.GoodOrderMessageActivity;
import com.fennetor.ui.activity.good.GoodOrderRefundActivity;
import com.fennetor.ui.activity.good.SearchGoodOrderActivityActivity;
import com.fennetor.ui.activity.sort.GoodOrderSortMessageActivity;
import com.fennetor.util.AppPreferences;
import com.google.gson.JsonObject;
import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.lib.szy.pullrefresh.PullreFresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class GoodsOrderTest extends AppTest {

    // ---- helpers: the tab fragments of the list, their rows, and a row's bound view ----

    private GoodOrderListActivity openList() {
        // Waits until every tab holds its first page: 2 payed, 3 dispatched and 14 successful
        // orders. Later row lookups therefore see complete lists.
        loginAs("u1");
        GoodOrderListActivity activity = Robolectric.buildActivity(GoodOrderListActivity.class).setup().get();
        await(() -> rows(activity, 0).size() == 2 && rows(activity, 1).size() == 3 && rows(activity, 2).size() == 14);
        return activity;
    }

    private static Fragment tab(GoodOrderListActivity activity, int index) {
        // The private fragments list is read by reflection, and its index is the tab position.
        List<Fragment> fragments = ReflectionHelpers.getField(activity, "fragments");
        return fragments.get(index);
    }

    /**
     * Reads the data list of the screen's field named adapter. Tests keep the returned list and
     * wait on its size, so they rely on the adapter filling this same list.
     */
    private static <T> List<T> rows(Object screen) {
        BaseRecyclerAdapter<?, T> adapter = ReflectionHelpers.getField(screen, "adapter");
        return adapter.getData();
    }

    private static List<OrderListEntity.DataBean.ListBean> rows(GoodOrderListActivity activity, int tab) {
        return rows(tab(activity, tab));
    }

    private static View card(BaseRecyclerAdapter<?, ?> adapter, View list, int i) {
        // Creates a holder with the PullRecyclerView as parent and view type 0, then binds row i
        // into it. This gives that row's view with its click handlers even when the row is off
        // screen.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((PullRecyclerView) list, 0);
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    /**
     * Finds the index of the order in the tab's data and binds that row; the test fails when the
     * tab has no such order.
     */
    private static View card(GoodOrderListActivity activity, int tab, String id) {
        List<OrderListEntity.DataBean.ListBean> rows = rows(activity, tab);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId().equals(id)) {
                return card(ReflectionHelpers.getField(tab(activity, tab), "adapter"), tab(activity, tab).getView().findViewById(R.id.recy_order_list), i);
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static boolean has(List<OrderListEntity.DataBean.ListBean> rows, String id) {
        return rows.stream().anyMatch(r -> r.getId().equals(id));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads an order's stored status from the backend.
     */
    private static String status(String id) {
        return server().state.find("orders", "id", id).get("orderStatus").getAsString();
    }

    /** Clicks confirm in the cash dialog after checking the amount it shows. */
    private static void confirmCash(String amount) {
        // The amount check comes first, so a wrong amount fails the test before anything is
        // confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(amount, text(dialog.getWindow().getDecorView(), R.id.tv_dialog_amoney));
        dialog.getWindow().getDecorView().findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
    }

    /**
     * Starts an activity with the order id in its id extra.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, String id) {
        return Robolectric.buildActivity(type, new Intent().putExtra("id", id)).setup().get();
    }

    // ---- jobs ----

    @Test
    public void deliveryTabsListOrdersOfTheirStatusPageByPageAndOpenTheDetail() {
        GoodOrderListActivity activity = openList();
        assertEquals("配送", text(activity.getWindow().getDecorView(), R.id.tv_title_name));

        // A dispatched cash order in tab 1 shows price, customer, address and the finish label,
        // and it offers a refund button.
        View row = card(activity, 1, "o1003");
        assertEquals("12.0", text(row, R.id.tvPrice));
        assertEquals("张先生", text(row, R.id.tvUserName));
        assertEquals("1208室", text(row, R.id.tvAddress));
        assertEquals("完成", text(row, R.id.tvConfirm));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvRefund).getVisibility());
        // o1004 has part of its goods refunded, and its row labels it so.
        assertEquals("部分退款", text(card(activity, 1, "o1004"), R.id.tvRefundOrder));
        // A payed order offers accept and hides the delivery-person line.
        View payed = card(activity, 0, "o1001");
        assertEquals("接单", text(payed, R.id.tvConfirm));
        assertEquals("801", text(payed, R.id.tvAddress));
        assertEquals(View.GONE, payed.findViewById(R.id.line_item_order_send_user).getVisibility());

        // scrolling to the end of the success tab loads its second page
        PullRecyclerView list = tab(activity, 2).getView().findViewById(R.id.recy_order_list);
        list.getRecyclerView().scrollBy(0, 100000);
        // The 15th successful order only arrives with page 2, and the request must have asked for
        // page 2.
        await(() -> rows(activity, 2).size() == 15);
        assertEquals("2", server().last("send/hotel/order/list").query("pageNumber"));

        // Clicking the row body opens the detail with the order id.
        card(activity, 0, "o1002").findViewById(R.id.line_item_order).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodOrderMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1002", next.getStringExtra("id"));
    }

    @Test
    public void acceptAndFinishFromARowMoveTheOrderAndReloadBothTabs() {
        GoodOrderListActivity activity = openList();
        // Accepting moves the order to dispatched on the server, and both tabs reload, so it
        // leaves tab 0 and appears in tab 1.
        card(activity, 0, "o1001").findViewById(R.id.tvConfirm).performClick();
        await(() -> has(rows(activity, 1), "o1001") && !has(rows(activity, 0), "o1001"));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("dispatched", status("o1001"));

        // a cash order asks to confirm the amount before it is finished
        card(activity, 1, "o1003").findViewById(R.id.tvConfirm).performClick();
        // The click alone only opens the cash dialog; the status stays dispatched until its
        // confirm is clicked.
        assertEquals("dispatched", status("o1003"));
        // The dialog shows 12.0, the same price the row showed.
        confirmCash("12.0");
        await(() -> has(rows(activity, 2), "o1003") && !has(rows(activity, 1), "o1003"));
        assertEquals("success", status("o1003"));
    }

    @Test
    public void orderDetailShowsItsRowsAndItsButtonMovesTheOrderOn() {
        loginAs("u1");
        GoodOrderMessageActivity activity = open(GoodOrderMessageActivity.class, "o1004");
        MultiTypeAdapter adapter = ReflectionHelpers.getField(activity, "adapter");
        await(() -> adapter.getItems().size() > 0);
        // The detail is a flat list of typed items at fixed positions: the buyer at 0, the
        // sub-order title at 1, a goods line at 3, the money at 5, the remark at 6 and the
        // handling message at 7.
        List<?> items = adapter.getItems();
        assertEquals("王先生", ((OrderMessageEntity.BuyOrder) items.get(0)).getName());
        assertEquals("o1004-1", ((OrderMessageEntity.OrderGoodsTitle) items.get(1)).getNumber());
        assertEquals("薯片", ((OrderDetailEntity.DataBean.GoodsOrderListBean) items.get(3)).getCartGoodsDetailVo().getName());
        assertEquals("40.5", ((OrderMessageEntity.OrderGoodsMoney) items.get(5)).getPrice());
        assertEquals(OrderMessageEntity.OrderRemark.class, items.get(6).getClass());
        assertEquals("前台小王", ((OrderMessageEntity.OrderMessage) items.get(7)).getName());
        // For a dispatched order the main button reads as in delivery, and the refund button is
        // visible.
        assertEquals("配送中", text(activity.getWindow().getDecorView(), R.id.tvAppButton));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAppRefundButton).getVisibility());

        // The main button moves o1004 to success and closes the screen.
        activity.findViewById(R.id.tvAppButton).performClick();
        await(activity::isFinishing);
        assertEquals("success", status("o1004"));

        // a payed order is accepted from its detail; a success order has no button bar
        GoodOrderMessageActivity payed = open(GoodOrderMessageActivity.class, "o1001");
        // The button bar of a payed order appears only once its detail has loaded, and its button
        // accepts the order.
        await(() -> payed.findViewById(R.id.lineOrderButtonApp).getVisibility() == View.VISIBLE);
        payed.findViewById(R.id.tvAppButton).performClick();
        await(payed::isFinishing);
        assertEquals("dispatched", status("o1001"));
        GoodOrderMessageActivity done = open(GoodOrderMessageActivity.class, "o1006");
        MultiTypeAdapter doneAdapter = ReflectionHelpers.getField(done, "adapter");
        await(() -> doneAdapter.getItems().size() > 0);
        // A success order keeps the whole button bar hidden.
        assertEquals(View.GONE, done.findViewById(R.id.lineOrderButtonApp).getVisibility());
    }

    @Test
    public void refundSendsTheChosenLinesAndReasonAndASecondRefundShowsWhatRemains() {
        loginAs("u1");
        GoodOrderRefundActivity activity = open(GoodOrderRefundActivity.class, "o1005");
        List<OrderListPayedEntity.DataBean> lines = rows(activity);
        await(() -> lines.size() == 2);
        // The last refund request is captured before the click, so assertSame can prove that the
        // empty confirm sent nothing new.
        Object sentBefore = server().last("send/hotel/order/refundPayRequest");
        activity.findViewById(R.id.tvConfirm).performClick();
        await(() -> "请选择要退款的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(sentBefore, server().last("send/hotel/order/refundPayRequest"));

        View list = activity.findViewById(R.id.recy_order_list);
        View coffee = card(ReflectionHelpers.getField(activity, "adapter"), list, 0);
        // The first line has 2 units left. Tapping its select mark picks it, and the button then
        // counts one selected line. The select-all test shows this count is of lines, not units.
        assertEquals("可退数量：2", text(coffee, R.id.tvAmount));
        coffee.findViewById(R.id.img_select).performClick();
        assertEquals("退款(1)", text(activity.getWindow().getDecorView(), R.id.tvConfirm));
        // the other preset reason, chosen from the popup
        activity.findViewById(R.id.imgMore).performClick();
        // The popup of preset reasons is read by reflection, and tvRemark1 is the reason the
        // request must then carry.
        PopupWindow popup = ReflectionHelpers.getField(activity, "popupWindow");
        popup.getContentView().findViewById(R.id.tvRemark1).performClick();
        activity.findViewById(R.id.tvConfirm).performClick();
        await(activity::isFinishing);
        JsonObject sent = server().last("send/hotel/order/refundPayRequest").json();
        assertEquals("客户取消订单", sent.get("reason").getAsString());
        // One selected line gives one refund entry in the request.
        assertEquals(1, sent.getAsJsonArray("refundGoodOrders").size());

        GoodOrderRefundActivity again = open(GoodOrderRefundActivity.class, "o1005");
        List<OrderListPayedEntity.DataBean> left = rows(again);
        await(() -> left.size() == 2);
        // Reopening the order reloads its refund amounts, so the first line now offers 2 - 1 = 1.
        assertEquals("可退数量：1", text(card(ReflectionHelpers.getField(again, "adapter"), again.findViewById(R.id.recy_order_list), 0), R.id.tvAmount));
    }

    @Test
    public void searchListsTheMatchingOrderOrSortingRecordAndOpensIt() {
        loginAs("u1");
        SearchGoodOrderActivityActivity activity = Robolectric.buildActivity(SearchGoodOrderActivityActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.edt_message);
        field.setText("o1003");
        // The search runs on the keyboard's search action, not on typing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<OrderListEntity.DataBean.ListBean> found = ((BaseRecyclerAdapter<?, OrderListEntity.DataBean.ListBean>) ReflectionHelpers.getField(activity, "adapterOrder")).getData();
        await(() -> found.size() == 1);
        card(ReflectionHelpers.getField(activity, "adapterOrder"), activity.findViewById(R.id.recy_order_list), 0)
                .findViewById(R.id.line_item_order).performClick();
        assertEquals(GoodOrderMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // an order still "created" is not found
        field.setText("o1008");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An order still in created is not found: the list empties and the empty hint shows.
        await(() -> activity.findViewById(R.id.line_loading_data_hint).getVisibility() == View.VISIBLE);
        assertTrue(found.isEmpty());
        // Searching with empty text closes the screen.
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(activity.isFinishing());

        // with the day-statement flag the same screen searches sorting records
        UserEntity.DataBean user = AppPreferences.getUser();
        // The saved flag changes only screens built afterwards, which is why a second search
        // activity is created.
        user.setShowDayStatement(true);
        AppPreferences.saveUser(user);
        SearchGoodOrderActivityActivity sorting = Robolectric.buildActivity(SearchGoodOrderActivityActivity.class).setup().get();
        EditText sortField = sorting.findViewById(R.id.edt_message);
        sortField.setText("o1001");
        sortField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BaseRecyclerAdapter<?, ?> sortAdapter = ReflectionHelpers.getField(sorting, "adapterSort");
        await(() -> sortAdapter.getData().size() == 1);
        card(sortAdapter, sorting.findViewById(R.id.recy_order_list), 0).findViewById(R.id.line_item_order).performClick();
        Intent next = shadowOf(sorting).getNextStartedActivity();
        assertEquals(GoodOrderSortMessageActivity.class.getName(), next.getComponent().getClassName());
        // A sorting record opens its own detail screen, keyed by dayStatementId st1 rather than by
        // the order id.
        assertEquals("st1", next.getStringExtra("dayStatementId"));
    }

    // ---- faults ----

    @Test
    public void selectAllSkipsFullyRefundedLinesAndTakesOnlyWhatRemains() {
        loginAs("u1");
        // o1004: line 1 fully refunded (1 of 1), line 2 has 2 of 3 left, line 3 has 2 of 2
        GoodOrderRefundActivity activity = open(GoodOrderRefundActivity.class, "o1004");
        List<OrderListPayedEntity.DataBean> lines = rows(activity);
        await(() -> lines.size() == 3);
        activity.findViewById(R.id.tvAllSelect).performClick();
        assertEquals("取消全选", text(activity.getWindow().getDecorView(), R.id.tvAllSelect));
        assertEquals("退款(2)", text(activity.getWindow().getDecorView(), R.id.tvConfirm));
        assertEquals(2, lines.get(1).getSelect_number());
        assertEquals(2, lines.get(2).getSelect_number());
        activity.findViewById(R.id.tvConfirm).performClick();
        await(activity::isFinishing);
        assertEquals(3, server().state.find("orders", "id", "o1004").getAsJsonArray("childBuyOrderList").get(0).getAsJsonObject()
                .getAsJsonArray("goodsOrderList").get(1).getAsJsonObject().get("refundAmount").getAsInt());
    }

    @Test
    public void staleScreensAreRefusedByTheServerAndNothingChanges() {
        // Both screens load before the data changes under them, so each holds stale data.
        GoodOrderListActivity list = openList();
        GoodOrderRefundActivity refund = open(GoodOrderRefundActivity.class, "o1005");
        List<OrderListPayedEntity.DataBean> lines = rows(refund);
        await(() -> lines.size() == 2);
        // another device accepts o1001 and refunds one coffee of o1005 meanwhile
        server().state.find("orders", "id", "o1001").addProperty("orderStatus", "dispatched");
        server().state.find("orders", "id", "o1005").getAsJsonArray("childBuyOrderList").get(0).getAsJsonObject()
                .getAsJsonArray("goodsOrderList").get(0).getAsJsonObject().addProperty("refundAmount", 1);

        // Accepting o1001 again is refused with the changed-status toast, and the status set by
        // the other device stays.
        card(list, 0, "o1001").findViewById(R.id.tvConfirm).performClick();
        await(() -> "订单状态已变更，无法操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("dispatched", status("o1001"));

        // Select-all still takes the 2 coffees the screen believes are left, but only 1 remains,
        // so the server refuses the whole request and the screen stays open.
        refund.findViewById(R.id.tvAllSelect).performClick();
        refund.findViewById(R.id.tvConfirm).performClick();
        await(() -> "退款数量超过可退数量".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refund.isFinishing());
        assertEquals(0, server().state.find("orders", "id", "o1005").getAsJsonArray("childBuyOrderList").get(0).getAsJsonObject()
                .getAsJsonArray("goodsOrderList").get(1).getAsJsonObject().get("refundAmount").getAsInt());
    }

    @Test
    public void anotherFirmsOrderIsNeitherListedNorShownNorAccepted() {
        // o2001 is a payed order of firm f2; the user is of f1
        GoodOrderListActivity activity = openList();
        // The payed tab lists only firm f1's orders.
        assertFalse(has(rows(activity, 0), "o2001"));
        GoodOrderMessageActivity detail = open(GoodOrderMessageActivity.class, "o2001");
        await(() -> detail.findViewById(R.id.line_loading_data_hint).getVisibility() == View.VISIBLE);
        // The detail answers as if the order did not exist.
        assertEquals("订单不存在", text(detail.getWindow().getDecorView(), R.id.tv_hint_data_message));

        OrderStatus accept = new OrderStatus();
        accept.setOrderId("o2001");
        accept.setOrderStatus("dispatched");
        // A one-slot array lets the callback hand out the failure message; the direct API call
        // shows that the server itself refuses, apart from the screens.
        String[] refused = {null};
        new HotelApiClient().updateorderstatus(accept, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                refused[0] = msg;
            }
        });
        await(() -> refused[0] != null);
        assertEquals("订单不存在", refused[0]);
        // The order stays payed after the refusal.
        assertEquals("payed", status("o2001"));
    }

    @Test
    public void aListReplyWithNoDataShowsItsMessageInTheErrorHint() {
        loginAs("u1");
        // Replaces the list endpoint with a 200 reply that carries a message and no data; the tab
        // must show that message in its error hint.
        server().answer("GET", "send/hotel/order/list", req -> State.reply(200, "没有数据", null));
        GoodOrderListActivity activity = Robolectric.buildActivity(GoodOrderListActivity.class).setup().get();
        View hint = tab(activity, 0).getView().findViewById(R.id.line_loading_data_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("没有数据", text(tab(activity, 0).getView(), R.id.tv_hint_data_message));
    }

    @Test
    public void anOrderDetailPrintsNothingBeforeItsOrderAndShowsTheEmptyHintWithoutOne() {
        loginAs("u1");
        // The detail endpoint returns an empty object, so no order is ever set on the screen.
        server().answer("GET", "send/hotel/order/detail", req -> State.ok(new JsonObject()));
        GoodOrderMessageActivity activity = open(GoodOrderMessageActivity.class, "o1004");
        // Print is clicked before the load ends and must not fail; afterwards the empty hint shows
        // load_data_null and the adapter holds no items.
        activity.findViewById(R.id.tvPrintButton).performClick();
        await(() -> activity.findViewById(R.id.line_loading_data_hint).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.load_data_null), text(activity.getWindow().getDecorView(), R.id.tv_hint_data_message));
        assertTrue(((MultiTypeAdapter) ReflectionHelpers.getField(activity, "adapter")).getItems().isEmpty());
        // and once the load has ended with no order
        activity.findViewById(R.id.tvPrintButton).performClick();
    }

    @Test
    public void aUserWithoutTheSendRightSeesNoOrders() {
        // u2 lacks the send right, so the tab shows the contact-the-admin hint instead of orders.
        loginAs("u2");
        GoodOrderListActivity activity = Robolectric.buildActivity(GoodOrderListActivity.class).setup().get();
        View hint = tab(activity, 0).getView().findViewById(R.id.line_loading_data_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("请联系管理员确定账号权限", text(tab(activity, 0).getView(), R.id.tv_hint_data_message));
    }
}

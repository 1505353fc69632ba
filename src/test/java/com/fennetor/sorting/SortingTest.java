/*
 * Drives the sorting screens against the fake backend from AppTest: the two-tab sorting list, the
 * sorting detail, the day statement and the company list. ReflectionHelpers reaches the private
 * fields the screens keep, such as fragments, adapters and popups. Row views are made by calling
 * an adapter's onCreateViewHolder and onBindViewHolder directly, so a card can be clicked without
 * a RecyclerView laying it out. Each test logs in, builds an activity with setup() and polls with
 * await until a request's effect shows in adapter data or views. server() then tells what was sent
 * and what its state holds after a change.
 */
package com.fennetor.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.backend.State;
import com.fennetor.entity.FirmListEntity;
import com.fennetor.entity.OrderMessageEntity;
import com.fennetor.entity.OrderSortingListEntity;
import com.fennetor.ui.activity.good.FirmListManagerActivity;
import com.fennetor.ui.activity.home.DayStatementActivity;
import com.fennetor.ui.activity.sort.GoodOrderSortMessageActivity;
import com.fennetor.ui.activity.sort.SortOrderListActivity;
import com.google.gson.JsonObject;
import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.lib.szy.pullrefresh.PullreFresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SortingTest extends AppTest {

    /**
     * Logs in as u2 and waits for the seed data: three unsorted records in tab 0 and one sorted
     * record in tab 1. Every test that uses this helper therefore starts from the same loaded
     * counts.
     */
    private SortOrderListActivity openList() {
        loginAs("u2");
        SortOrderListActivity activity = Robolectric.buildActivity(SortOrderListActivity.class).setup().get();
        await(() -> rows(activity, 0).size() == 3 && rows(activity, 1).size() == 1);
        return activity;
    }

    /**
     * Reads the activity's private fragments list. Index 0 is the unsorted tab and index 1 the
     * sorted tab, as the status sent from a tab 0 row shows.
     */
    private static Fragment tab(SortOrderListActivity activity, int index) {
        List<Fragment> fragments = ReflectionHelpers.getField(activity, "fragments");
        return fragments.get(index);
    }

    /**
     * Reads a private field named adapter from either a fragment or an activity. The element type
     * T is not checked, so a wrong T only fails with a ClassCastException when an item is used.
     */
    private static <T> BaseRecyclerAdapter<?, T> adapter(Object screen) {
        return ReflectionHelpers.getField(screen, "adapter");
    }

    private static List<OrderSortingListEntity.DataBean.ListBean> rows(SortOrderListActivity activity, int tab) {
        return SortingTest.<OrderSortingListEntity.DataBean.ListBean>adapter(tab(activity, tab)).getData();
    }

    /**
     * Every call makes and binds a new holder, with the list passed as parent. A view obtained
     * before a click keeps its old binding, so it has to be fetched again to see a change.
     */
    private static View card(BaseRecyclerAdapter<?, ?> adapter, View list, int i) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((ViewGroup) list, 0);
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    /**
     * Finds a row by record id rather than by position, because records move between tabs as they
     * are finished. An id that is not in the tab fails the test with that id in the message.
     */
    private static View card(SortOrderListActivity activity, int tab, String id) {
        List<OrderSortingListEntity.DataBean.ListBean> rows = rows(activity, tab);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId().equals(id)) {
                return card(adapter(tab(activity, tab)), tab(activity, tab).getView().findViewById(R.id.recy_order_list), i);
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static boolean has(List<OrderSortingListEntity.DataBean.ListBean> rows, String id) {
        return rows.stream().anyMatch(r -> r.getId().equals(id));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Opens the detail with the same three extras a list row sends, and returns once the adapter
     * holds items, which means the load has finished. It does not log in, so the caller must have
     * done so.
     */
    private static GoodOrderSortMessageActivity detail(String orderId, String sortingId, String status) {
        GoodOrderSortMessageActivity activity = Robolectric.buildActivity(GoodOrderSortMessageActivity.class, new Intent()
                .putExtra("id", orderId).putExtra("dayStatementId", sortingId).putExtra("sortingStatus", status)).setup().get();
        MultiTypeAdapter adapter = ReflectionHelpers.getField(activity, "adapter");
        await(() -> adapter.getItems().size() > 0);
        return activity;
    }

    @Test
    public void sortingTabsListRecordsOfTheirStatusAndARowOpensTheDetail() {
        SortOrderListActivity activity = openList();
        // The list request is filtered by u2's firm, f1.
        assertEquals("f1", server().last("sorting/sorting").query("firmIdEQ"));
        View row = card(activity, 0, "st1");
        assertEquals("o1001", text(row, R.id.tvNumber));
        assertEquals("801", text(row, R.id.tvAddress));
        assertEquals("12.5", text(row, R.id.tvPrice));
        // The finish button appears on the unsorted row st1 but not on the sorted row st3.
        assertEquals(View.VISIBLE, row.findViewById(R.id.line_item_order_button).getVisibility());
        assertEquals(View.GONE, card(activity, 1, "st3").findViewById(R.id.line_item_order_button).getVisibility());

        // getNextStartedActivity returns the intent the row click queued. Its extras must match
        // what detail() passes by hand.
        row.findViewById(R.id.line_item_order).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodOrderSortMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1001", next.getStringExtra("id"));
        assertEquals("st1", next.getStringExtra("dayStatementId"));
        assertEquals("unsorted", next.getStringExtra("sortingStatus"));
    }

    @Test
    public void finishingFromARowAndFromTheDetailMovesTheRecordToSorted() {
        SortOrderListActivity activity = openList();
        // Finishing st1 from its row has to update both tabs: it appears under sorted and leaves
        // unsorted.
        card(activity, 0, "st1").findViewById(R.id.tvConfirm).performClick();
        await(() -> has(rows(activity, 1), "st1") && !has(rows(activity, 0), "st1"));
        assertEquals("分拣完成", ShadowToast.getTextOfLatestToast());

        // The detail is opened directly, because Robolectric does not launch started activities.
        // The list activity stays alive, so its tabs have to pick up the change made from the
        // detail screen.
        GoodOrderSortMessageActivity detail = detail("o1003", "st2", "unsorted");
        assertEquals("完成", text(detail.getWindow().getDecorView(), R.id.tvAppButton));
        detail.findViewById(R.id.tvAppButton).performClick();
        // Once the record is finished, the detail hides its button bar.
        await(() -> detail.findViewById(R.id.lineOrderButtonApp).getVisibility() == View.GONE);
        assertEquals("sorted", server().state.find("sortings", "id", "st2").get("sortingStatus").getAsString());
        // Tab 0 started with three records. Taking away st1 and st2 leaves one.
        await(() -> has(rows(activity, 1), "st2") && rows(activity, 0).size() == 1);
    }

    @Test
    public void sortingDetailShowsTheOrderRowsWithTheFinishBarForUnsortedOnly() {
        loginAs("u2");
        // An unsorted record's detail lists the buyer row first, then the order's goods title,
        // seven items in all. It shows the finish bar but not the refund button.
        GoodOrderSortMessageActivity unsorted = detail("o1001", "st1", "unsorted");
        List<?> items = ((MultiTypeAdapter) ReflectionHelpers.getField(unsorted, "adapter")).getItems();
        assertEquals("李女士", ((OrderMessageEntity.BuyOrder) items.get(0)).getName());
        assertEquals("o1001-1", ((OrderMessageEntity.OrderGoodsTitle) items.get(1)).getNumber());
        assertEquals(7, items.size());
        assertEquals(View.VISIBLE, unsorted.findViewById(R.id.lineOrderButtonApp).getVisibility());
        assertEquals(View.GONE, unsorted.findViewById(R.id.tvAppRefundButton).getVisibility());

        // a sorted cash order that is finished shows the company row and no finish bar
        GoodOrderSortMessageActivity sorted = detail("o1006", "st3", "sorted");
        List<?> sortedItems = ((MultiTypeAdapter) ReflectionHelpers.getField(sorted, "adapter")).getItems();
        // The company row sits second from the end of the item list.
        assertTrue(sortedItems.get(sortedItems.size() - 2) instanceof OrderMessageEntity.OrderFirm);
        assertEquals(View.GONE, sorted.findViewById(R.id.lineOrderButtonApp).getVisibility());
    }

    @Test
    public void aSortingListReplyWithoutItsListShowsItsMessageInTheErrorHint() {
        loginAs("u2");
        // A 200 reply whose data object lacks the list counts as a failed load, and the reply's
        // message goes into the hint.
        server().answer("GET", "sorting/sorting", req -> State.reply(200, "没有数据", new JsonObject()));
        SortOrderListActivity activity = Robolectric.buildActivity(SortOrderListActivity.class).setup().get();
        View hint = tab(activity, 0).getView().findViewById(R.id.line_loading_data_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("没有数据", text(tab(activity, 0).getView(), R.id.tv_hint_data_message));
    }

    @Test
    public void sortingDetailPrintsNothingBeforeItsOrderAndShowsTheEmptyHintWithoutOne() {
        loginAs("u2");
        // The detail route answers with an empty object, so there is no order to show.
        server().answer("GET", "send/hotel/order/sorting/detail", req -> State.ok(new JsonObject()));
        GoodOrderSortMessageActivity activity = Robolectric.buildActivity(GoodOrderSortMessageActivity.class, new Intent()
                .putExtra("id", "o1001").putExtra("dayStatementId", "st1").putExtra("sortingStatus", "unsorted")).setup().get();
        // Print is tapped before any order has arrived; the test only requires that this does not
        // crash.
        activity.findViewById(R.id.tvPrintButton).performClick();
        await(() -> activity.findViewById(R.id.line_loading_data_hint).getVisibility() == View.VISIBLE);
        // With no order, the hint shows the app's own empty-data string and the adapter stays
        // empty.
        assertEquals(activity.getString(R.string.load_data_null), text(activity.getWindow().getDecorView(), R.id.tv_hint_data_message));
        assertTrue(((MultiTypeAdapter) ReflectionHelpers.getField(activity, "adapter")).getItems().isEmpty());
        // and once the load has ended with no order
        activity.findViewById(R.id.tvPrintButton).performClick();
    }

    @Test
    public void dayStatementShowsTodaysFiguresAndAsksAgainForAnotherDepartmentOrRange() {
        // o1001 (微信 12.5), o1003 (现金 12.0) and o1004 (微信 40.5, 14.5 refunded) of 一楼便利店 paid now
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
        for (String id : new String[]{"o1001", "o1003", "o1004"}) {
            server().state.find("orders", "id", id).addProperty("payCompleteTime", now);
        }
        loginAs("u1");
        SortOrderListActivity list = Robolectric.buildActivity(SortOrderListActivity.class).setup().get();
        // The title's right button only queues the day statement intent. The activity is then
        // built directly below.
        list.findViewById(R.id.tv_title_right).performClick();
        assertEquals(DayStatementActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        DayStatementActivity activity = Robolectric.buildActivity(DayStatementActivity.class).setup().get();
        LinearLayout figures = activity.findViewById(R.id.line_text_layout);
        await(() -> figures.getChildCount() > 0);
        assertEquals("一楼便利店", text(activity.getWindow().getDecorView(), R.id.tv_department));
        // Worked figures: order total 12.5 + 12.0 + 40.5 = 65.0, received 65.0 − 14.5 = 50.5,
        // three trades and one refund. The WeChat order total is 12.5 + 40.5 = 53.0.
        assertEquals("订单金额：65.0 实收金额：50.5 退款金额：14.5 交易笔数：3笔 退款笔数：1笔 支付方式：微信 订单金额：53.0",
                String.join(" ", rowsOf(figures).subList(0, 7)));
        // The first load asks for shelf s1, the first department.
        assertEquals("s1", server().last("firm/firmDailyStatement").query("shelfId"));

        // the other department
        activity.findViewById(R.id.line_department).performClick();
        PopupWindow popup = ReflectionHelpers.getField(activity, "popupWindow");
        RecyclerView departments = popup.getContentView().findViewById(R.id.list_department);
        // The department popup's list is not laid out, so row 1 (s2) is bound by hand and then its
        // item is clicked.
        card((BaseRecyclerAdapter<?, ?>) departments.getAdapter(), departments, 1).findViewById(R.id.line_item_department).performClick();
        // Waiting for both the new request and five rows makes sure the old department's figures
        // are gone before the first row is read.
        await(() -> "s2".equals(server().last("firm/firmDailyStatement").query("shelfId")) && rowsOf(figures).size() == 5);
        assertEquals("订单金额：0.0", rowsOf(figures).get(0));

        // another range: the end a year later is asked for; a start after the end is refused
        activity.findViewById(R.id.line_select_time).performClick();
        View picker = popup(activity);
        // A click on the end-year wheel moves it one item on, to the next year. performClick
        // without a touch steps forward.
        picker.findViewById(R.id.whlv_popup_date_time_year_end).performClick();
        picker.findViewById(R.id.tv_popup_region_select_confirm).performClick();
        // Three statement requests so far: s1, s2 and now the new range.
        await(() -> server().received().stream().filter(r -> r.path.equals("firm/firmDailyStatement")).count() == 3);
        // The end of the range is sent with its seconds at :59.
        assertTrue(server().last("firm/firmDailyStatement").query("endTime").endsWith(":59"));
        // Counts the statement requests before the refused pick, so the test can show later that
        // no request was added.
        int before = (int) server().received().stream().filter(r -> r.path.equals("firm/firmDailyStatement")).count();
        activity.findViewById(R.id.line_select_time).performClick();
        View again = popup(activity);
        // Two clicks move the start year two years on. That lies after the end whether or not the
        // end kept its one-year shift, so the pick is refused with a toast and sends nothing.
        again.findViewById(R.id.whlv_popup_date_time_year_start).performClick();
        again.findViewById(R.id.whlv_popup_date_time_year_start).performClick();
        again.findViewById(R.id.tv_popup_region_select_confirm).performClick();
        await(() -> "查询的时间段错误，请重新选择开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server().received().stream().filter(r -> r.path.equals("firm/firmDailyStatement")).count());
    }

    /**
     * The date picker is a helper object held in the activity's dateTimeSelectUtil field. Its
     * popup's content view holds the wheels and the confirm button.
     */
    private static View popup(DayStatementActivity activity) {
        Object picker = ReflectionHelpers.getField(activity, "dateTimeSelectUtil");
        return ((PopupWindow) ReflectionHelpers.getField(picker, "popupWindow")).getContentView();
    }

    /**
     * Joins each figure row's left label and right value, so a row reads like "订单金额：65.0".
     * Children without the left label are skipped.
     */
    private static List<String> rowsOf(LinearLayout figures) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < figures.getChildCount(); i++) {
            View row = figures.getChildAt(i);
            if (row.findViewById(R.id.tv_day_statemen_lift) != null) {
                out.add(text(row, R.id.tv_day_statemen_lift) + text(row, R.id.tv_day_statemen_right));
            }
        }
        return out;
    }

    @Test
    public void companyListPagesAddsDeletesAndReturnsTheCompanyTapped() {
        loginAs("u2");
        FirmListManagerActivity activity = Robolectric.buildActivity(FirmListManagerActivity.class).setup().get();
        BaseRecyclerAdapter<?, FirmListEntity.DataBean.ListBean> adapter = adapter(activity);
        // The first page holds 14 companies. Scrolling far down loads the next page, which adds
        // one more for 15.
        await(() -> adapter.getData().size() == 14);
        PullRecyclerView list = activity.findViewById(R.id.recy_firm_list);
        list.getRecyclerView().scrollBy(0, 100000);
        await(() -> adapter.getData().size() == 15);

        activity.findViewById(R.id.tvAddFirm).performClick();
        // The add form lives in a PopupWindow kept in the field named dialog.
        PopupWindow popup = ReflectionHelpers.getField(activity, "dialog");
        popup.getContentView().findViewById(R.id.tvSave).performClick();
        await(() -> "请输入公司名称".equals(ShadowToast.getTextOfLatestToast()));
        // Saving with an empty name is refused with a toast, and the form stays open.
        assertTrue(popup.isShowing());
        ((TextView) popup.getContentView().findViewById(R.id.edtFirm)).setText("新华书店");
        popup.getContentView().findViewById(R.id.tvSave).performClick();
        // The size falls from 15 to 14 after the add, which shows the list was loaded again from
        // its first page.
        await(() -> adapter.getData().size() == 14 && "企业添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new company is stored under u2's firm, f1.
        assertEquals("f1", server().state.find("companies", "companeyName", "新华书店").get("firmId").getAsString());

        // Deleting the first card, c1, goes through a confirm dialog. Only the dialog's confirm
        // button sends the delete, after which the server has no such company and the adapter no
        // such row.
        card(adapter, list, 0).findViewById(R.id.tvDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.getWindow().getDecorView().findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
        await(() -> "企业删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server().state.find("companies", "companeyId", "c1"));
        assertFalse(adapter.getData().stream().anyMatch(c -> c.getCompaneyId().equals("c1")));

        // After the delete the first card is c2. Tapping it finishes the screen with RESULT_OK and
        // the company's name and id as extras.
        card(adapter, list, 0).findViewById(R.id.line_item_order).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("蓝天科技有限公司", shadowOf(activity).getResultIntent().getStringExtra("firmName"));
        assertEquals("c2", shadowOf(activity).getResultIntent().getStringExtra("firmId"));
    }
}

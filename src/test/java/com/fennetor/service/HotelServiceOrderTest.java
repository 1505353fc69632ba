/*
 * Tests the hotel service-order list and detail screens against the server's state. The list
 * activity holds one fragment per status tab, identified by its order_type argument. rows and card
 * read a tab's private adapter by reflection, and card binds a new holder to one row so that row's
 * views can be read and clicked. Tests accept and complete orders from cards and from the detail
 * screen, then check the status stored on the server, the toasts, the waiting count and how rows
 * move between tabs. They also cover photos, the refusal of stale actions, the hiding of another
 * firm's order and the message for a user without the service right.
 */
package com.fennetor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.backend.State;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.service.HotelServiceListEntity;
import com.fennetor.entity.service.HotelServiceSizeEntity;
import com.fennetor.ui.activity.home.SeePhontoActivity;
import com.fennetor.ui.activity.service.HotelServiceListActivity;
import com.fennetor.ui.activity.service.HotelServiceMessageActivity;
import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.lib.szy.pullrefresh.PullreFresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

public class HotelServiceOrderTest extends AppTest {

    /**
     * Scans the attached fragments for the one whose order_type argument equals status; fragments
     * without arguments are skipped, and a missing tab fails the test.
     */
    static Fragment tab(FragmentActivity activity, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && status.equals(f.getArguments().getString("order_type"))) {
                return f;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    static <T> List<T> rows(FragmentActivity activity, String status) {
        // The adapter's data is the list of rows the tab currently holds, so callers poll it after
        // actions to see reloads.
        BaseRecyclerAdapter<?, T> adapter = ReflectionHelpers.getField(tab(activity, status), "adapter");
        return adapter.getData();
    }

    /** The card the tab's adapter binds for row i. */
    static View card(FragmentActivity activity, String status, int i) {
        Fragment tab = tab(activity, status);
        // A fresh holder is created from the tab's own list view and bound to row i, whichever
        // rows are on screen; view type 0 is passed for every row.
        BaseRecyclerAdapter<?, ?> adapter = ReflectionHelpers.getField(tab, "adapter");
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((PullRecyclerView) tab.getView().findViewById(R.id.recy_order_list), 0);
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Looks the id up in the activity's whole window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static Drawable image(View view) {
        return ((ImageView) view.findViewById(R.id.imgPhoto)).getDrawable();
    }

    private HotelServiceListActivity openList() {
        // Waits until all four tabs have loaded: 3 waiting, 2 confirmed, 2 done and 1 cancelled
        // row. Later steps count from these numbers.
        loginAs("u1");
        HotelServiceListActivity activity = Robolectric.buildActivity(HotelServiceListActivity.class).setup().get();
        await(() -> rows(activity, "CREATED").size() == 3 && rows(activity, "CONFIRMED").size() == 2
                && rows(activity, "SUCCESS").size() == 2 && rows(activity, "CANCELED").size() == 1);
        return activity;
    }

    private static String status(String id) {
        // Reads the status straight from server state, so a check does not depend on the screen
        // refreshing.
        return server().state.find("serviceOrders", "id", id).get("status").getAsString();
    }

    @Test
    public void tabsListOrdersAndCardsAcceptAndComplete() {
        HotelServiceListActivity activity = openList();
        View card = card(activity, "CREATED", 0);
        assertEquals("客房清洁", text(card, R.id.tvServiceName));
        assertEquals("东楼301", text(card, R.id.tvHotelName));
        assertEquals("接单", text(card, R.id.tvConfirm));
        // A cancelled order's card offers no action button.
        assertEquals(View.GONE, card(activity, "CANCELED", 0).findViewById(R.id.tvConfirm).getVisibility());

        // Accepting the first waiting order moves it: CREATED drops from 3 to 2 and CONFIRMED
        // rises from 2 to 3.
        card.findViewById(R.id.tvConfirm).performClick();
        await(() -> rows(activity, "CONFIRMED").size() == 3 && rows(activity, "CREATED").size() == 2);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        // the home badge's count of orders waiting (CREATED) follows
        int[] waiting = {-1};
        new HotelApiClient().getHotelServiceSize(new HashMap<>(), new NetworkCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                waiting[0] = ((HotelServiceSizeEntity) response).getData();
            }
        });
        await(() -> waiting[0] == 2);

        View confirmed = card(activity, "CONFIRMED", 0);
        assertEquals("完成", text(confirmed, R.id.tvConfirm));
        // Completing the first confirmed order moves CONFIRMED from 3 back to 2 and SUCCESS from 2
        // to 3.
        confirmed.findViewById(R.id.tvConfirm).performClick();
        await(() -> rows(activity, "SUCCESS").size() == 3 && rows(activity, "CONFIRMED").size() == 2);
        assertEquals("完成成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledCardOfAnOrderWithoutPayloadShowsItsOwnNames() {
        // S0002's payload is emptied on the server before the list loads, so it arrives without
        // one.
        server().state.find("serviceOrders", "id", "S0002").addProperty("payload", "");
        Fragment tab = tab(openList(), "CREATED");
        BaseRecyclerAdapter<?, ?> adapter = ReflectionHelpers.getField(tab, "adapter");
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((PullRecyclerView) tab.getView().findViewById(R.id.recy_order_list), 0);
        // The same holder is bound to row 0 and then to row 1, as when a card is reused. Row 1
        // must show an empty service name and its own building, not row 0's values.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.tvServiceName));
        assertEquals("主楼402", text(holder.itemView, R.id.tvHotelName));
    }

    @Test
    public void aListReplyWithoutDataShowsTheLoadError() {
        // The list endpoint answers 200 with a message and null data; the tab must show its hint
        // with that message as the text.
        server().answer("GET", "svc/hotel/order/app/page", req -> State.reply(200, "暂无服务单", null));
        loginAs("u1");
        View tab = tab(Robolectric.buildActivity(HotelServiceListActivity.class).setup().get(), "CREATED").getView();
        await(() -> tab.findViewById(R.id.line_loading_data_hint).getVisibility() == View.VISIBLE);
        assertEquals("暂无服务单", text(tab, R.id.tv_hint_data_message));
    }

    @Test
    public void detailShowsTheOrderAndItsTimelineAndActs() {
        HotelServiceListActivity list = openList();
        // Clicking a card's body starts the detail screen with the order id as the id extra.
        card(list, "CREATED", 0).findViewById(R.id.linOrder).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("S0001", opened.getStringExtra("id"));

        HotelServiceMessageActivity detail = Robolectric.buildActivity(HotelServiceMessageActivity.class, opened).setup().get();
        // Waiting for the number confirms the detail has loaded before its other fields are read.
        await(() -> text(detail, R.id.tvNumber).equals("S0001"));
        assertEquals("客房清洁", text(detail, R.id.tvServiceName));
        assertEquals("海景酒店东楼301", text(detail, R.id.tvHotelName));
        assertEquals("房间需要打扫", text(detail, R.id.tvRemark));
        // lineConfirm is hidden while the order waits and, as checked for S0004 below, shown once
        // it is confirmed.
        assertEquals(View.GONE, detail.findViewById(R.id.lineConfirm).getVisibility());
        detail.findViewById(R.id.tvConfirm).performClick();
        // An action from the detail screen finishes it; the list then reloads and shows the order
        // in its new tab.
        await(detail::isFinishing);
        assertEquals("CONFIRMED", status("S0001"));
        await(() -> rows(list, "CONFIRMED").size() == 3);

        HotelServiceMessageActivity confirmed = Robolectric.buildActivity(HotelServiceMessageActivity.class,
                new Intent().putExtra("id", "S0004")).setup().get();
        await(() -> text(confirmed, R.id.tvConfirm).equals("完成"));
        assertEquals(View.VISIBLE, confirmed.findViewById(R.id.lineConfirm).getVisibility());
        assertEquals(View.GONE, confirmed.findViewById(R.id.lineFinish).getVisibility());
        confirmed.findViewById(R.id.tvConfirm).performClick();
        await(confirmed::isFinishing);
        assertEquals("SUCCESS", status("S0004"));
        await(() -> rows(list, "SUCCESS").size() == 3);

        HotelServiceMessageActivity canceled = Robolectric.buildActivity(HotelServiceMessageActivity.class,
                new Intent().putExtra("id", "S0008")).setup().get();
        // A cancelled order shows both cancel sections and offers no action button.
        await(() -> text(canceled, R.id.tvCancleRemark).equals("客人已退房，取消服务"));
        assertEquals(View.VISIBLE, canceled.findViewById(R.id.lineCancle).getVisibility());
        assertEquals(View.VISIBLE, canceled.findViewById(R.id.lineCancleRemark).getVisibility());
        assertEquals(View.GONE, canceled.findViewById(R.id.tvConfirm).getVisibility());
    }

    @Test
    public void aPhotoOpensFullScreenAndATapClosesIt() {
        loginAs("u1");
        HotelServiceMessageActivity detail = Robolectric.buildActivity(HotelServiceMessageActivity.class,
                new Intent().putExtra("id", "S0003")).setup().get();
        RecyclerView photos = detail.findViewById(R.id.recyPhoto);
        // Both the adapter count and the laid-out children must reach 2 before each child's image
        // can be read.
        await(() -> photos.getAdapter().getItemCount() == 2 && photos.getChildCount() == 2);
        // the seed photos and the hotel icon, served by the stand-in, are shown
        await(() -> image(photos.getChildAt(0)) != null && image(photos.getChildAt(1)) != null
                && ((ImageView) detail.findViewById(R.id.imgHotelIcon)).getDrawable() != null);
        // Tapping the second photo opens the full-screen viewer, with that photo's URL as the
        // imgUrl extra.
        photos.getChildAt(1).findViewById(R.id.imgPhoto).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/files/svc/3_2.jpg", opened.getStringExtra("imgUrl"));

        SeePhontoActivity photo = Robolectric.buildActivity(SeePhontoActivity.class, opened).setup().get();
        // the 4:3 photo, not the square error art
        await(() -> image(photo.getWindow().getDecorView()) != null
                && image(photo.getWindow().getDecorView()).getIntrinsicWidth() > image(photo.getWindow().getDecorView()).getIntrinsicHeight());
        // A tap on the photo area closes the viewer.
        photo.findViewById(R.id.linePhoto).performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void staleActionsAreRefusedAndOtherFirmsOrdersStayHidden() {
        HotelServiceListActivity activity = openList();
        // another device accepts S0001 and completes S0004 meanwhile
        server().state.find("serviceOrders", "id", "S0001").addProperty("status", "CONFIRMED");
        server().state.find("serviceOrders", "id", "S0004").addProperty("status", "SUCCESS");
        card(activity, "CREATED", 0).findViewById(R.id.tvConfirm).performClick();
        await(() -> "订单不是待确认状态，不能确认".equals(ShadowToast.getTextOfLatestToast()));
        card(activity, "CONFIRMED", 0).findViewById(R.id.tvConfirm).performClick();
        await(() -> "服务单未接单，不能完成".equals(ShadowToast.getTextOfLatestToast()));
        // The refused complete leaves S0004 as the test set it.
        assertEquals("SUCCESS", status("S0004"));

        // S0099 must not appear among the waiting rows, and opening it directly must show the
        // not-found hint.
        for (HotelServiceListEntity.DataBean.ListBean row : HotelServiceOrderTest.<HotelServiceListEntity.DataBean.ListBean>rows(activity, "CREATED")) {
            assertNotEquals("S0099", row.getId());
        }
        HotelServiceMessageActivity other = Robolectric.buildActivity(HotelServiceMessageActivity.class,
                new Intent().putExtra("id", "S0099")).setup().get();
        await(() -> other.findViewById(R.id.line_loading_data_hint).getVisibility() == View.VISIBLE);
        assertEquals("服务单不存在", text(other, R.id.tv_hint_data_message));
    }

    @Test
    public void aUserWithoutTheServiceRightSeesNoOrders() {
        // u2 has no service right, so the CREATED tab stays empty and shows the permission message
        // as its hint.
        loginAs("u2");
        HotelServiceListActivity activity = Robolectric.buildActivity(HotelServiceListActivity.class).setup().get();
        View hint = tab(activity, "CREATED").getView().findViewById(R.id.line_loading_data_hint);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertTrue(rows(activity, "CREATED").isEmpty());
        assertEquals("请联系管理员确定账号权限", text(tab(activity, "CREATED").getView(), R.id.tv_hint_data_message));
    }
}

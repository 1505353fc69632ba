/*
 * Tests of the presale-voucher flows against the test backend: the user's history list, entry of a
 * code by hand or by scan, the confirm screen for each voucher state, and redeeming, voiding and a
 * second redeem of the same voucher. The backend data holds vouchers V1001 to V1006 for these
 * cases. voucher() reads a field of the stored record, so the tests can check the backend state as
 * well as the screens.
 */
package com.fennetor.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennetor.R;
import com.fennetor.ui.activity.good.ConfirmGoodVoucherActivity;
import com.fennetor.ui.activity.good.GoodVoucherHistoryListActivity;
import com.fennetor.ui.activity.good.InputGoodVoucherCodeActivity;
import com.fennetor.ui.activity.scan.ScanCodeActivity;
import com.lib.szy.pullrefresh.PullreFresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class GoodVoucherTest extends CouponTest {

    private static RecyclerView rows(GoodVoucherHistoryListActivity history) {
        // The pull-to-refresh view wraps an inner RecyclerView, whose rows are searched by id.
        return ((PullRecyclerView) history.findViewById(R.id.recy_order_list)).getRecyclerView();
    }

    private static ConfirmGoodVoucherActivity confirmScreen(String couponId) {
        ConfirmGoodVoucherActivity screen = Robolectric.buildActivity(ConfirmGoodVoucherActivity.class,
                new Intent().putExtra("result", couponId)).setup().get();
        // The code arrives as the "result" extra, and the number view shows it only once the
        // detail has loaded, which is the signal to wait for.
        await(() -> text(screen, R.id.tvNumber).equals(couponId));
        return screen;
    }

    private static String voucher(String couponId, String field) {
        // Assumes the record exists; an unknown id ends in a NullPointerException when get is
        // called.
        return server().state.find("goodVouchers", "couponId", couponId).get(field).getAsString();
    }

    @Test
    public void historyListsTheUsersRedeemedVouchers() {
        loginAs("u1");
        GoodVoucherHistoryListActivity history = Robolectric.buildActivity(GoodVoucherHistoryListActivity.class).setup().get();
        // For u1 only V1003 and V1005 are listed, with V1003, dated 2024-06-01, before V1005,
        // dated 2024-05-20.
        await(() -> texts(rows(history), R.id.tvNumber).equals(Arrays.asList("V1003", "V1005")));
        assertEquals(Arrays.asList("2024-06-01 10:00:00", "2024-05-20 11:00:00"), texts(rows(history), R.id.tvTime));
        assertEquals("u1", server().last("coupons/room/coupon/page/record").query("expireCouponUserIdEQ"));
    }

    @Test
    public void aTypedCodeOpensTheConfirmScreenAndAnEmptyOrUnknownOneIsRefused() {
        loginAs("u1");
        GoodVoucherHistoryListActivity history = Robolectric.buildActivity(GoodVoucherHistoryListActivity.class).setup().get();
        history.findViewById(R.id.tvManualInput).performClick();
        InputGoodVoucherCodeActivity input = Robolectric.buildActivity(InputGoodVoucherCodeActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        EditText code = input.findViewById(R.id.edtMessage);

        long lookups = requests("coupons/room/coupon/detail");
        input.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请输入预售券券码", ShadowToast.getTextOfLatestToast());
        // Running the looper a little first lets a lookup that might have been posted show up in
        // the count, so an unchanged count shows that an empty code was refused before any
        // request.
        wait(10);
        assertEquals(lookups, requests("coupons/room/coupon/detail"));

        code.setText("V9999");
        input.findViewById(R.id.tvConfirm).performClick();
        await(() -> "预售券不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code is refused and no confirm screen is opened.
        assertNull(shadowOf(input).getNextStartedActivity());

        // The code is entered with spaces around it; the extra that is opened must be "V1001", so
        // the input is trimmed.
        code.setText(" V1001 ");
        input.findViewById(R.id.tvConfirm).performClick();
        await(input::isFinishing);
        Intent opened = shadowOf(input).getNextStartedActivity();
        assertEquals(ConfirmGoodVoucherActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("V1001", opened.getStringExtra("result"));
    }

    @Test
    public void aScannedCodeOpensTheConfirmScreenAndAnUnknownOneIsRefused() throws Exception {
        loginAs("u1");
        GoodVoucherHistoryListActivity history = Robolectric.buildActivity(GoodVoucherHistoryListActivity.class).setup().get();
        history.findViewById(R.id.lineScanCode).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        // The history screen starts the scanner with the int extra "type" set to 1.
        assertEquals(1, intent.getIntExtra("type", -1));
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();

        scanner.decodeFrame(qr("V9999"));
        await(() -> "预售券不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After an unknown code the scanner stays open, so another frame can be scanned.
        assertFalse(scanner.isFinishing());

        wait(200);
        scanner.decodeFrame(qr("V1002"));
        await(scanner::isFinishing);
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ConfirmGoodVoucherActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("V1002", opened.getStringExtra("result"));
    }

    @Test
    public void confirmScreenShowsTheVouchersState() {
        loginAs("u1");
        ConfirmGoodVoucherActivity usable = confirmScreen("V1001");
        assertEquals("待使用", text(usable, R.id.tvStatus));
        assertEquals("确定核销", text(usable, R.id.tvConfirm));
        assertTrue(usable.findViewById(R.id.tvCancle).isShown());
        assertEquals("双人下午茶套餐", text(usable, R.id.tvMessage));
        assertEquals("2024-01-01 00:00:00至\n2099-12-31 23:59:59", text(usable, R.id.tvTime));

        // V1002 loads, but its confirm screen offers no void button.
        assertFalse(confirmScreen("V1002").findViewById(R.id.tvCancle).isShown());

        ConfirmGoodVoucherActivity used = confirmScreen("V1003");
        assertEquals("已使用", text(used, R.id.tvStatus));
        assertEquals("2024-06-01 10:00:00", text(used, R.id.tvConfirmTime));
        assertTrue(used.findViewById(R.id.clConfirmTime).isShown());
        assertEquals("返回", text(used, R.id.tvConfirm));
        // For a used voucher the confirm button only closes the screen: no destruction request is
        // added to the count.
        long redeems = requests("coupons/room/coupon/destruction");
        used.findViewById(R.id.tvConfirm).performClick();
        assertTrue(used.isFinishing());
        assertEquals(redeems, requests("coupons/room/coupon/destruction"));

        assertEquals("已过期", text(confirmScreen("V1004"), R.id.tvStatus));
        assertEquals("已作废", text(confirmScreen("V1005"), R.id.tvStatus));
        // V1006 also shows as expired and offers no void button.
        ConfirmGoodVoucherActivity pastEnd = confirmScreen("V1006");
        assertEquals("已过期", text(pastEnd, R.id.tvStatus));
        assertFalse(pastEnd.findViewById(R.id.tvCancle).isShown());
    }

    @Test
    public void confirmingRedeemsTheVoucherAndTheHistoryShowsIt() {
        loginAs("u1");
        GoodVoucherHistoryListActivity history = Robolectric.buildActivity(GoodVoucherHistoryListActivity.class).setup().get();
        await(() -> texts(rows(history), R.id.tvNumber).size() == 2);

        ConfirmGoodVoucherActivity screen = confirmScreen("V1001");
        screen.findViewById(R.id.tvConfirm).performClick();
        await(screen::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        // Redeeming sets couponsIsUse to "YES" on the stored voucher and records the redeeming
        // user.
        assertEquals("YES", voucher("V1001", "couponsIsUse"));
        assertEquals("u1", voucher("V1001", "expireCouponUserId"));
        // The open history list refreshes to include V1001, ahead of the two earlier entries.
        await(() -> texts(rows(history), R.id.tvNumber).equals(Arrays.asList("V1001", "V1003", "V1005")));

        assertEquals("已使用", text(confirmScreen("V1001"), R.id.tvStatus));
    }

    @Test
    public void voidingVoidsTheVoucherAndTheHistoryShowsIt() {
        loginAs("u1");
        GoodVoucherHistoryListActivity history = Robolectric.buildActivity(GoodVoucherHistoryListActivity.class).setup().get();
        await(() -> texts(rows(history), R.id.tvNumber).size() == 2);

        ConfirmGoodVoucherActivity screen = confirmScreen("V1001");
        screen.findViewById(R.id.tvCancle).performClick();
        await(screen::isFinishing);
        assertEquals("作废成功", ShadowToast.getTextOfLatestToast());
        // Voiding sets couponStatus to NULLIFIED, and the history then lists V1001 first.
        assertEquals("NULLIFIED", voucher("V1001", "couponStatus"));
        await(() -> texts(rows(history), R.id.tvNumber).get(0).equals("V1001"));

        ConfirmGoodVoucherActivity again = confirmScreen("V1001");
        assertEquals("已作废", text(again, R.id.tvStatus));
        assertEquals("返回", text(again, R.id.tvConfirm));
        assertFalse(again.findViewById(R.id.tvCancle).isShown());
    }

    @Test
    public void aVoucherIsRedeemedOnlyOnce() {
        loginAs("u1");
        long voids = requests("coupons/room/coupon/nullified");
        // Both screens load V1001 while it is still usable, so the second one keeps its confirm
        // and void buttons after the first redeems it.
        ConfirmGoodVoucherActivity first = confirmScreen("V1001");
        ConfirmGoodVoucherActivity second = confirmScreen("V1001");
        first.findViewById(R.id.tvConfirm).performClick();
        await(first::isFinishing);

        second.findViewById(R.id.tvConfirm).performClick();
        await(() -> "该预售券已核销".equals(ShadowToast.getTextOfLatestToast()));
        // The toast record is reset, so the next await can only pass on a toast raised by the void
        // attempt.
        ShadowToast.reset();
        second.findViewById(R.id.tvCancle).performClick();
        // The void request is sent once and refused with the same message, so the second screen
        // stays open and the stored status remains START.
        await(() -> requests("coupons/room/coupon/nullified") == voids + 1 && "该预售券已核销".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertEquals("START", voucher("V1001", "couponStatus"));
    }
}

/*
 * Exercises scanning meal tickets: the scanner is opened from the room list's title icon and fed
 * QR frames through decodeFrame. Each outcome is checked against the ticket status stored by the
 * backend and against the toast or hint dialog shown. A success shows a toast and keeps the
 * scanner open. A refusal shows the server's message in a hint dialog, and the next frame is fed
 * only after that dialog is dismissed.
 */
package com.fennetor.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fennetor.R;
import com.fennetor.ui.activity.mealTicket.MealTicketListActivity;
import com.fennetor.ui.activity.scan.ScanCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScanMealTicketTest extends CouponTest {

    /** The scanner as the room list's title icon opens it. */
    private ScanCodeActivity openScanner() {
        MealTicketListActivity list = Robolectric.buildActivity(MealTicketListActivity.class).setup().get();
        list.findViewById(R.id.img_title_right).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The room list must send type 0; -1 would mean the extra was missing.
        assertEquals(0, intent.getIntExtra("type", -1));
        return Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();
    }

    /**
     * Reads a ticket's stored status from the backend, keyed by its useCouponId.
     */
    private static String status(String ticket) {
        return server().state.find("mealTickets", "useCouponId", ticket).get("couponStatus").getAsString();
    }

    @Test
    public void scanningRedeemsAndAFailureShowsTheServersMessageThenScanningResumes() throws Exception {
        loginAs("u1");
        ScanCodeActivity scanner = openScanner();
        scanner.decodeFrame(qr("m1"));
        await(() -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NULLIFIED", status("m1"));
        assertEquals("u1", server().last("coupons/breakfast/destruction/coupon/scan").query("userId"));

        wait(2000);
        // The same code is scanned a second time after the pause, and the server's refusal must
        // appear in a hint dialog with a failure title.
        scanner.decodeFrame(qr("m1"));
        await(() -> "该餐券已核销，不可重复核销".equals(hintContent()));
        Dialog dialog = hintDialog();
        assertEquals("核销失败", ((TextView) dialog.findViewById(R.id.tv_dialog_hint_message_title)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
        // Confirming the hint closes it and leaves no dialog.
        assertNull(shownDialog());

        wait(200);
        scanner.decodeFrame(qr("m4"));
        await(() -> "NULLIFIED".equals(status("m4")));
        // A later scan of another ticket still redeems, and the scanner stays open throughout.
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void ticketsThatCantBeRedeemedAreRefusedWithTheReason() throws Exception {
        loginAs("u1");
        ScanCodeActivity scanner = openScanner();
        // Each case pairs a code with the refusal text the server returns: expired, not yet in its
        // time window, invalidated, another firm's ticket, and a code that matches no ticket.
        String[][] cases = {
                {"m3", "该餐券已过期，不可核销"},
                {"m5", "未到用券时间，该餐券不可进行核销"},
                {"m6", "该餐券已失效，不可核销"},
                {"m9", "请扫该酒店餐券"},
                {"nope", "请扫有效二维码"},
        };
        for (String[] c : cases) {
            scanner.decodeFrame(qr(c[0]));
            await(() -> c[1].equals(hintContent()));
            hintDialog().findViewById(R.id.tv_dialog_hint_message_confirm).performClick();
            // Every hint is dismissed and followed by a short pause before the next frame.
            wait(200);
        }
        // Refused tickets keep their GET status, so a refusal changes nothing on the server.
        assertEquals("GET", status("m5"));
        assertEquals("GET", status("m9"));
    }
}

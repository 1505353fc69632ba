/*
 * Tests of the firm coupon list and of the scan-and-verify screen against the test BackendServer.
 * tab() reads a list page by fragment index, 0 for unused coupons and 1 for used ones. scan()
 * drives the real CaptureActivity with a generated QR frame and feeds its result back to the
 * screen that launched it. Besides what the screens show, the tests check the request parameters
 * and the server state that verification changes.
 */
package com.fennetor.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennetor.R;
import com.fennetor.backend.BackendServer;
import com.fennetor.ui.activity.home.CouponListActivity;
import com.fennetor.ui.activity.scan.ServiceScanResultActivity;
import com.fennetor.util.DateUtils;
import com.fennetor.view.StatusView;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class FirmCouponTest extends CouponTest {

    /** The coupon ids shown on the tab's page. */
    private static List<String> tab(CouponListActivity list, int index) {
        // The fragment's position in the manager is taken as its tab index, so the tests depend on
        // the pages being added in tab order.
        Fragment page = list.getSupportFragmentManager().getFragments().get(index);
        return texts(page.getView(), R.id.tv_coupon_id);
    }

    /** Hands the scanner, as the screen started it, a frame with the QR code of the text, and its result back. */
    private static void scan(ServiceScanResultActivity screen, String code) throws Exception {
        // The screen must already have launched the scanner for a result; that launch is taken
        // from the shadow and checked to target CaptureActivity.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // Decoding a frame that holds the QR code is expected to finish the scanner with a result,
        // which the assertion on the next line confirms.
        scanner.decodeFrame(qr(code));
        assertTrue(scanner.isFinishing());
        // The original launch intent is passed back, so the result is matched to the request that
        // started the scanner.
        shadowOf(screen).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void couponListShowsTheTemplatesUnusedAndUsedCouponsForToday() {
        loginAs("u1");
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class,
                new Intent().putExtra("couponTemplateId", "T1")).setup().get();
        // The pages load from the backend, so this waits for 2 unused coupons and 1 used coupon
        // before reading them.
        await(() -> tab(list, 0).size() == 2 && tab(list, 1).size() == 1);
        assertEquals(Arrays.asList("卡券编号：C1001", "卡券编号：C1002"), tab(list, 0));
        assertEquals(Arrays.asList("卡券编号：C1003"), tab(list, 1));

        BackendServer.Request request = server().last("coupon/firmcoupons/pageSimple");
        assertEquals("T1", request.query("couponTemplateIdEQ"));
        assertEquals("f1", request.query("firmIdEQ"));
        // The date bounds are today's start and end, which is why CouponTest moves the device
        // clock to the real date.
        assertEquals(DateUtils.getNowStartTime(), request.query("startTimeLTE"));
        assertEquals(DateUtils.getNowEndTime(), request.query("endTimeGTE"));

        View unused = list.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("卡券名称：早餐八折券", texts(unused, R.id.tv_coupon_name).get(0));
        // The first coupon has a date and a time window; the second has no window and shows the
        // all-day text.
        assertEquals(Arrays.asList("2099-12-31\n有效期：07:00-10:00", "全天可用"), texts(unused, R.id.tv_coupon_time));
        StatusView stamp = unused.findViewById(R.id.view_statusbar);
        assertEquals("未使用", stamp.getMessage());
        // The stamp is blue for an unused coupon and gray for a used one.
        assertEquals(list.getColor(R.color.blue_color), stamp.getLineColor());
        StatusView usedStamp = list.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.view_statusbar);
        assertEquals("已使用", usedStamp.getMessage());
        assertEquals(list.getColor(R.color.viewstatus_gray), usedStamp.getLineColor());
    }

    @Test
    public void scanResultShowsAnUnusedCouponAndVerifyingMarksItUsed() throws Exception {
        loginAs("u1");
        ServiceScanResultActivity screen = Robolectric.buildActivity(ServiceScanResultActivity.class).setup().get();
        scan(screen, "C1001");
        // The verify button appears only after an unused coupon's detail has loaded; until then
        // the status stamp stays INVISIBLE, not GONE.
        await(() -> screen.findViewById(R.id.tv_btn).isShown());
        assertEquals("卡券名称：早餐八折券", text(screen, R.id.tv_coupon_name));
        assertEquals("卡券编号：C1001", text(screen, R.id.tv_coupon_id));
        assertEquals("2099-12-31\n有效期：07:00-10:00", text(screen, R.id.tv_coupon_time));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.view_statusbar).getVisibility());

        screen.findViewById(R.id.tv_btn).performClick();
        await(() -> screen.findViewById(R.id.view_statusbar).isShown());
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已使用", ((StatusView) screen.findViewById(R.id.view_statusbar)).getMessage());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_btn).getVisibility());
        // The verify time shown must begin with today's date, taken as the first ten characters of
        // today's start time.
        assertTrue(text(screen, R.id.tv_coupon_verify_time).startsWith("核销时间：" + DateUtils.getNowStartTime().substring(0, 10)));
        // Verification must also change the stored coupon: its "usering" field becomes the used
        // text.
        assertEquals("已使用", server().state.find("firmCoupons", "id", "C1001").get("usering").getAsString());
    }

    @Test
    public void usedUnknownAndAlreadyVerifiedCouponsCantBeVerified() throws Exception {
        loginAs("u1");
        ServiceScanResultActivity screen = Robolectric.buildActivity(ServiceScanResultActivity.class).setup().get();
        // C1003 is already used in the backend data, so the stamp shows at once, there is no
        // button, and the time comes from that stored record.
        scan(screen, "C1003");
        await(() -> screen.findViewById(R.id.view_statusbar).isShown());
        assertEquals("已使用", ((StatusView) screen.findViewById(R.id.view_statusbar)).getMessage());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_btn).getVisibility());
        assertTrue(text(screen, R.id.tv_coupon_verify_time).startsWith("核销时间：2024-06-0"));

        screen.findViewById(R.id.tv_scan_code).performClick();
        // Tapping the scan view starts a new scan; for the unknown C9001 the coupon panel is
        // hidden, the hint shows and a toast reports that the coupon does not exist.
        scan(screen, "C9001");
        await(() -> screen.findViewById(R.id.tv_coupon_hint).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.rela_coupon).getVisibility());
        assertEquals("卡券不存在", ShadowToast.getTextOfLatestToast());

        ServiceScanResultActivity other = Robolectric.buildActivity(ServiceScanResultActivity.class).setup().get();
        scan(other, "C1002");
        screen.findViewById(R.id.tv_scan_code).performClick();
        scan(screen, "C1002");
        // Both screens must show C1002 as unused before either verifies, so the second screen
        // still offers the button after the first has used the coupon.
        await(() -> screen.findViewById(R.id.tv_btn).isShown() && other.findViewById(R.id.tv_btn).isShown());
        screen.findViewById(R.id.tv_btn).performClick();
        await(() -> screen.findViewById(R.id.view_statusbar).isShown());
        other.findViewById(R.id.tv_btn).performClick();
        // The second verify reaches the backend and is refused; only the toast is checked.
        await(() -> "该卡券已使用，不可核销".equals(ShadowToast.getTextOfLatestToast()));
    }
}

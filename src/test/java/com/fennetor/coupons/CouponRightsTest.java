/*
 * Logs in as "u2", whom the test expects to lack the rights, and opens the meal-ticket,
 * goods-voucher history and coupon lists. It then waits until each list's hint view shows the
 * refusal message.
 */
package com.fennetor.coupons;

import android.content.Intent;

import com.fennetor.R;
import com.fennetor.ui.activity.good.GoodVoucherHistoryListActivity;
import com.fennetor.ui.activity.home.CouponListActivity;
import com.fennetor.ui.activity.mealTicket.MealTicketListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CouponRightsTest extends CouponTest {

    /**
     * The message each list is expected to show in its hint view when the account lacks the
     * rights.
     */
    private static final String REFUSED = "请联系管理员确定账号权限";

    @Test
    public void aUserWithoutTheRightsSeesNoTicketsVouchersOrCoupons() {
        loginAs("u2");
        MealTicketListActivity rooms = Robolectric.buildActivity(MealTicketListActivity.class).setup().get();
        GoodVoucherHistoryListActivity vouchers = Robolectric.buildActivity(GoodVoucherHistoryListActivity.class).setup().get();
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class,
                new Intent().putExtra("couponTemplateId", "T1")).setup().get();
        // All three lists load asynchronously, so all must show the message at once; the coupon
        // list keeps its hint inside its first fragment's view, not in the activity's own layout.
        await(() -> text(rooms, R.id.tv_hint_data_message).equals(REFUSED)
                && text(vouchers, R.id.tv_hint_data_message).equals(REFUSED)
                && text(coupons.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_hint_data_message).equals(REFUSED));
    }
}

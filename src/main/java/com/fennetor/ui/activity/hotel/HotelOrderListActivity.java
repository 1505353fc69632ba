/*
 * Shows a titled screen with a back button and hosts one HotelOrderManagerFragment in the
 * lineFrament container, which provides the order list itself; the activity only supplies the
 * layout, the title and back handling through the BaseActivity hooks.
 */
package com.fennetor.ui.activity.hotel;

import com.fennetor.R;
import com.fennetor.base.BaseActivity;
import com.fennetor.ui.fragment.HotelOrderManagerFragment;

public class HotelOrderListActivity extends BaseActivity {
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_hotel_order_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("客房预订");
        // A recreated screen gets its fragment back from the saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.lineFrament) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lineFrament, new HotelOrderManagerFragment()).commit();
        }
    }
}

/*
 * Searches hotel room orders by an order id typed into a search field and lists the matches.
 * initViews puts focus and the soft keyboard on the field, sets up the recycler view with a
 * HotelOrderListAdapter, creates the API client and registers for EventBus. Pressing the
 * keyboard's search action sends the query. Each later EventHotelOrder event repeats the same
 * query with the field's current text. Each response either fills the adapter, empties it, or
 * reports an error through the BaseActivity data-state hooks.
 */
package com.fennetor.ui.activity.hotel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.R;
import com.fennetor.adapter.HotelOrderListAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.AppPreferences;
import com.fennetor.entity.HotelRoomOrderListEntity;
import com.fennetor.entity.eventbus.EventHotelOrder;
import com.szy.lib.network.support.KeyboardUtil;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHotelOrderActivityActivity extends BaseActivity {

    private TextView tv_back;
    private EditText edt_message;
    private HotelOrderListAdapter adapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search_hotel_order_activity;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFinish();
            }
        });
        // Both listeners need tv_back and edt_message to be non-null, so initViews must already
        // have assigned them.
        edt_message.setOnEditorActionListener(onEditorActionListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        edt_message = $(R.id.edt_message);
        edt_message.setFocusable(true);
        edt_message.setFocusableInTouchMode(true);
        // Focus is requested before showSoftInput so the keyboard opens on the search field as
        // soon as the screen appears.
        edt_message.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) edt_message.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edt_message, 0);
        tv_back = $(R.id.tv_back);
        recyclerView = $(R.id.recy_order_list);
        setRecyviewLayoutManager(null, R.color.fgx, LinearLayout.VERTICAL);
        adapter = new HotelOrderListAdapter(mContext);
        recyclerView.setAdapter(adapter);
        httpModel = new HotelApiClient();
        // Registering here lets OnMessageEntityEvent rerun the search whenever an EventHotelOrder
        // is posted.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action does anything; every path returns false, so the event is
            // never marked as consumed and default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideSoftInput(edt_message, mContext);
                // A blank query closes the screen instead of searching; for example "   " trims to
                // length 0.
                if (edt_message.getText().toString().trim().length() == 0) {
                    finish();
                    return false;
                }
                getHotelRoomOrderList(edt_message.getText().toString().trim());
            }
            return false;
        }
    };


    /**
     * 查询客房预定单
     * */

    private void getHotelRoomOrderList(String appOrderId){
        Map<String, Object> params = new HashMap<>();
        // The trimmed text goes out as the idEQ filter, scoped by firmIdEQ to the firm of the user
        // stored in preferences.
        params.put("idEQ", appOrderId);
        params.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getHotelRoomOrderList(params, new NetworkCallback<BaseResponse>() {

            @Override
            public void onFailure(String errorMsg) {
                onDataError(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                HotelRoomOrderListEntity entity = null;
                // Only a HotelRoomOrderListEntity carries the list; any other response type leaves
                // entity null and falls to the error branch.
                if (response instanceof HotelRoomOrderListEntity) {
                    entity = (HotelRoomOrderListEntity) response;
                }
                if (entity != null && isCheckSucced(response.getCode()) && entity.getData() != null) {
                    if (entity.getData().size() > 0) {
                        adapter.setDataList(entity.getData());
                        recyclerView.notifyDataSetChanged();
                        onDataSucceed();
                    } else {
                        // A successful but empty result clears the previous search's rows before
                        // showing the empty state, so old matches do not stay on screen.
                        adapter.getData().clear();
                        recyclerView.notifyDataSetChanged();
                        onDataNull("");
                    }
                } else {
                    onDataError(response.getMessage());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEntityEvent(EventHotelOrder messageEntity) {
        // Any non-null event triggers the query; the event's own contents are not read.
        if (messageEntity != null) {
            getHotelRoomOrderList(edt_message.getText().toString().trim());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(edt_message, mContext);
    }
}

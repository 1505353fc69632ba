/*
 * Searches a firm's orders by the code typed into the search field and lists the matches, in one
 * of two modes picked by the current user's isShowDayStatement flag. The flag picks both the
 * adapter built in initViews and the request sent on search: sorting records filtered by orderIdEQ
 * into OrderSortingAdapter, or plain orders filtered by idEQ into OrderListAdapter. Pressing the
 * keyboard's search action runs the query, and tapping a row opens the matching detail screen with
 * ids read from that same adapter. Status strings posted on EventBus rerun the current query so
 * the list reflects the change.
 */
package com.fennetor.ui.activity.good;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.szy.pullrefresh.PullreFresh.BaseRecyclerAdapter;
import com.fennetor.R;
import com.fennetor.adapter.OrderListAdapter;
import com.fennetor.adapter.OrderSortingAdapter;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.OrderListEntity;
import com.fennetor.entity.OrderSortingListEntity;
import com.fennetor.ui.activity.sort.GoodOrderSortMessageActivity;
import com.fennetor.util.AppPreferences;
import com.szy.lib.network.support.KeyboardUtil;
import com.szy.lib.network.support.NetworkDialogHelper;
import com.fennetor.api.HotelApiClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGoodOrderActivityActivity extends BaseActivity {

    private TextView tv_back;
    private EditText edt_message;
    private OrderListAdapter adapterOrder;
    private OrderSortingAdapter adapterSort;
    /**
     * Shared by both adapters, but only the adapter created in initViews is non-null, so this
     * branch must test the same flag as that method or it would read a null adapter.
     */
    private BaseRecyclerAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void Onclick(int position, Object obj) {
            Intent intent;
            // The position indexes the adapter chosen in initViews under the same flag.
            if (AppPreferences.getUser().isShowDayStatement()) {
                // Sorting rows pass the order id, the row's own id as dayStatementId and its
                // sorting status, while plain order rows pass only the order id.
                intent = new Intent(mContext, GoodOrderSortMessageActivity.class);
                intent.putExtra("id", adapterSort.getData().get(position).getOrderId());
                intent.putExtra("dayStatementId", adapterSort.getData().get(position).getId());
                intent.putExtra("sortingStatus", adapterSort.getData().get(position).getSortingStatus());
            } else {
                intent = new Intent(mContext, GoodOrderMessageActivity.class);
                intent.putExtra("id", adapterOrder.getData().get(position).getId());
            }
            startActivity(intent);
        }
    };
    /**
     * Only IME_ACTION_SEARCH is handled; every path returns false, so the editor's default action
     * handling still runs.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //  隐藏键盘
                KeyboardUtil.hideSoftInput(edt_message, mContext);
                // A blank query, such as "   " which trims to length 0, closes the screen instead
                // of sending a search.
                if (edt_message.getText().toString().trim().length() == 0) {
                    finish();
                    return false;
                }
                // Uses the same flag test as initViews so the request fills the adapter that
                // actually exists.
                if (AppPreferences.getUser().isShowDayStatement()) {
                    getorderSortingList(edt_message.getText().toString().trim());
                } else {
                    getOrderList(edt_message.getText().toString().trim());
                }
            }
            return false;
        }
    };

    /**
     * Requests orders whose id matches the typed code, leaving out status "created" and limiting
     * results to the user's firm, then fills adapterOrder.
     */
    private void getOrderList(String orderCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("idEQ", orderCode);
        map.put("orderStatusNEQ", "created");
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getOrderList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
                onDataError(error);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                // The response is used only if it is an OrderListEntity with a passing code and a
                // non-null list; anything else goes to onDataError with the server message.
                OrderListEntity dataEntity = null;
                if (response instanceof OrderListEntity) {
                    dataEntity = (OrderListEntity) response;
                }
                if (dataEntity != null && isCheckSucced(response.getCode()) && dataEntity.getData() != null && dataEntity.getData().getList() != null) {
                    if (dataEntity.getData().getList().size() > 0) {
                        adapterOrder.setDataList(dataEntity.getData().getList());
                        recyclerView.notifyDataSetChanged();
                        onDataSucceed();
                    } else {
                        // An empty result clears the previous search's rows and shows the empty
                        // state, so stale matches don't remain on screen.
                        adapterOrder.getData().clear();
                        recyclerView.notifyDataSetChanged();
                        onDataNull("");
                    }
                } else {
                    onDataError(response.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog after success or failure alike; OnMessageEntityEvent
                // opens it before rerunning a search.
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * Follows the same flow as getOrderList, but for sorting records filtered by orderIdEQ and fed
     * into adapterSort.
     */
    private void getorderSortingList(String orderCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderIdEQ", orderCode);
        map.put("orderStatusNEQ", "created");
        map.put("firmIdEQ", AppPreferences.getUser().getFirmId());
        httpModel.getOrderSortingList(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
                onDataError(error);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                OrderSortingListEntity dataEntity = null;
                if (response instanceof OrderSortingListEntity) {
                    dataEntity = (OrderSortingListEntity) response;
                }
                if (dataEntity != null && isCheckSucced(response.getCode()) && dataEntity.getData() != null && dataEntity.getData().getList() != null) {
                    if (dataEntity.getData().getList().size() > 0) {
                        adapterSort.setDataList(dataEntity.getData().getList());
                        recyclerView.notifyDataSetChanged();
                        onDataSucceed();
                    } else {
                        adapterSort.getData().clear();
                        recyclerView.notifyDataSetChanged();
                        onDataNull("");
                    }
                } else {
                    onDataError(response.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }
        });
    }

    /**
     * Delivered on the main thread because it touches views. Reloads for the strings "unsorted",
     * "dispatched" and "payed", reusing whatever text is in the search field at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEntityEvent(String type) {
        if (type != null && type.equals("unsorted") || type.equals("dispatched") || type.equals("payed")) {
            //开始网路统一
            NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
            if (AppPreferences.getUser().isShowDayStatement()) {
                getorderSortingList(edt_message.getText().toString().trim());
            } else {
                getOrderList(edt_message.getText().toString().trim());
            }
        }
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

        edt_message.setOnEditorActionListener(onEditorActionListener);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search_order_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Focuses the field and asks for the soft keyboard so typing can start at once; onPause
        // hides the keyboard again.
        edt_message = $(R.id.edt_message);
        edt_message.setFocusable(true);
        edt_message.setFocusableInTouchMode(true);
        edt_message.requestFocus();
        InputMethodManager imm = (InputMethodManager) edt_message.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_message, 0);

        tv_back = $(R.id.tv_back);

        recyclerView = $(R.id.recy_order_list);
        //初始化的recycleview
        setRecyviewLayoutManager(null, R.color.fgx, LinearLayoutManager.VERTICAL);
        // The flag fixes which adapter exists for the whole life of the screen, and the other
        // adapter stays null.
        if (AppPreferences.getUser().isShowDayStatement()) {
            adapterSort = new OrderSortingAdapter(mContext);
            recyclerView.setAdapter(adapterSort);
            adapterSort.setOnItemClickListener(onItemClickListener);
            edt_message.setHint(getString(R.string.search_order_sort_code_hint));
        } else {
            adapterOrder = new OrderListAdapter(mContext);
            recyclerView.setAdapter(adapterOrder);
            adapterOrder.setOnItemClickListener(onItemClickListener);
            edt_message.setHint(getString(R.string.search_order_code_hint));
        }

        httpModel = new HotelApiClient();
        // Subscribes so that OnMessageEntityEvent receives posted strings.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(edt_message, mContext);
    }

    /**
     * Left empty, so this screen does not run the base class's immersion bar setup.
     */
    @Override
    protected void initImmersionBar() {
    }
}

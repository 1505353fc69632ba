/*
 * Shows a paged history of presale vouchers for the logged-in user and firm, with buttons to open
 * the scanner or manual code entry. initdatas, onRefreshData and onLoadData all call getOrderList.
 * getOrderList uses pageNumber and isFirstLoadck to choose between first load, refresh and
 * load-more handling. The activity registers on EventBus in initViews and unregisters in
 * onDestroy, and an EventGoodVoucherUpdate triggers a refresh meanwhile.
 */
package com.fennetor.ui.activity.good;

import android.content.Intent;
import android.view.View;

import com.fennetor.R;
import com.fennetor.adapter.GoodVoucherScanAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.GoodVoucherScanListEntity;
import com.fennetor.entity.eventbus.EventGoodVoucherUpdate;
import com.fennetor.ui.activity.scan.ScanCodeActivity;
import com.fennetor.util.AppPreferences;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明:预售券列表
 */

public class GoodVoucherHistoryListActivity extends BaseActivity {

    private GoodVoucherScanAdapter adapter;

    /**
     * Runs on the main thread, so it can reload the list directly when another screen posts a
     * voucher update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEntityEvent(EventGoodVoucherUpdate event){
        if(event!=null){
            onRefreshData();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.lineScanCode:
                    startActivity(new Intent(mContext,ScanCodeActivity.class).putExtra("type",1));
                    break;
                case R.id.tvManualInput:
                    startActivity(new Intent(mContext,InputGoodVoucherCodeActivity.class));
                    break;
            }
        }
    };

    private void getOrderList(){
        Map<String, Object>   params = new HashMap<>();
        // Filters by the current user's and firm's ids, sent as strings, and asks for the current
        // page at 20 items per page.
        params.put("expireCouponUserIdEQ", "" + AppPreferences.getUser().getId());
        params.put("firmsIdEQ", "" + AppPreferences.getUser().getFirmId());
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);

        httpModel.getGoodVoucherHistoryList(params, new NetworkCallback<BaseResponse>(){

            @Override
            public void onFailure(String msg) {
                // Failures are routed by stage: a first load gets the full-screen error, a refresh
                // (pageNumber 1) gets the refresh error, and anything else gets the load-more
                // error.
                if (isFirstLoadck) {
                    onDataError(msg);
                } else {
                    if(pageNumber==1){
                        onRefreshDataError();
                    }else{
                        onLoadDataError();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                GoodVoucherScanListEntity listEntity=null;
                if(response instanceof GoodVoucherScanListEntity){
                    listEntity=(GoodVoucherScanListEntity) response;
                }
                if(listEntity!=null&&isCheckSucced(response.getCode())){
                    // First load: an empty list shows the empty state and leaves the adapter
                    // untouched. A non-empty list ends the first-load phase, advances the page and
                    // falls through to the append below.
                    if (isFirstLoadck) {
                        if (listEntity.getData().getList() != null) {
                            if(listEntity.getData().getList().size()==0){
                                onDataNull("");
                                return;
                            }else{
                                onDataSucceed();

                                isFirstLoadck = false;
                                pageNumber++;
                            }
                        } else {
                            onDataError(response.getMessage());
                            return;
                        }
                    } else {
                        // Refresh replaces the adapter data and returns early, so the append below
                        // does not run twice.
                        if (pageNumber == 1) {
                            if (listEntity.getData().getList() != null) {
                                onRefreshDataSucceed();
                                adapter.setDataList(listEntity.getData().getList());
                                recyclerView.notifyDataSetChanged();
                                pageNumber++;
                                return;
                            }else{
                                onRefreshDataError();

                                return;
                            }
                        }else{
                            if(listEntity.getData().getList()!=null){
                                // Load-more: a short page ends paging. With pageSize 20, a page of
                                // 7 rows calls onLoadDataFinish, while a full page of 20 keeps
                                // loading enabled.
                                if(listEntity.getData().getList().size()<pageSize){
                                    onLoadDataFinish();
                                }else{
                                    onLoadDataSucceed();
                                }
                                pageNumber++;
                            }else{
                                onLoadDataError();
                                return;
                            }
                        }
                    }

                    // Reached only from a successful first load or load-more; a null list in
                    // either case has already returned.
                    adapter.addBottonDatas(listEntity.getData().getList());
                    recyclerView.notifyDataSetChanged();
                }else{
                    // A wrong response type or a non-success code is routed by stage in the same
                    // way as onFailure.
                    if (isFirstLoadck) {
                        onDataError(response.getMessage());
                    } else {
                        if(pageNumber==1){
                            onRefreshDataError();
                        }else{
                            onLoadDataError();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_good_voucher_history_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("预售券");
        recyclerView=$(R.id.recy_order_list);
        setRecyviewLayoutManager(null);
        adapter=new GoodVoucherScanAdapter(mContext);
        recyclerView.setAdapter(adapter);

        httpModel=new HotelApiClient();

        // Paired with the unregister in onDestroy so the event subscription lasts only for this
        // screen's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setOnRefreshListener(true);
        setBackOnclickListner(mContext);
        $(R.id.tvManualInput).setOnClickListener(onClickListener);
        $(R.id.lineScanCode).setOnClickListener(onClickListener);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        getOrderList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        getOrderList();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        getOrderList();
    }
}

/*
 * Lets the user pick goods from a paid order and ask for a refund of them. initViews builds the
 * list, the footer that holds the reason text and the popup of preset reasons. initdatas loads the
 * order's lines using the "id" intent extra. The select-all toggle and item clicks keep isSelect
 * and the confirm button's label and colour in step through setDataConfirmView. Confirm turns the
 * selected rows into a RefundParamEntity and sends it. On success it posts "dispatched" events on
 * EventBus and closes the screen.
 */
package com.fennetor.ui.activity.good;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.szy.pullrefresh.PullreFresh.adapter.OnItemClickListener;
import com.fennetor.R;
import com.fennetor.adapter.OrderRefundGoodsAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.entity.OrderListPayedEntity;
import com.fennetor.entity.RefundParamEntity;
import com.fennetor.entity.eventbus.EventGoodOrder;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.ToastUtil;
import com.szy.lib.network.support.NetworkDialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明:商品订单退款
 */

public class GoodOrderRefundActivity extends BaseActivity {
    /**
     * tvRemark comes from the list footer and tvRemark1/tvRemark2 from the popup, not from the
     * activity layout, so they are null until initBotton and initPopupView have run.
     */
    private TextView tvAllSelect,tvConfirm,tvRemark,tvRemark1,tvRemark2;
    private PopupWindow popupWindow;

    private OrderRefundGoodsAdapter adapter;

    private ImageView imgMore;
    /**
     * Holds the preset refund reasons in display order; index 0 is the default, and
     * showPopupWindow needs at least one entry left after removing the current reason.
     */
    private List<String> dataRemark=new ArrayList<>();

    /**
     * Select-all state: it drives the toggle label and is also sent as isAllRefund in the refund
     * request.
     */
    private boolean isSelect=false;//是否全选

    /**
     * One listener serves the confirm button, the select-all toggle, the footer's reason field and
     * arrow, and both popup entries.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tvConfirm:
                    RefundPayRequest();
                    break;
                case R.id.tvRemark:
                case R.id.imgMore:
                    showPopupWindow(tvRemark);
                    break;
                case R.id.tvAllSelect:
                    //全选
                    isSelect=!isSelect;
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        //只有型号大于退款的数量时才能选
                        if(adapter.getData().get(i).getAmount()-adapter.getData().get(i).getRefundAmount()==0){
                            continue;
                        }
                        // Example: with amount 3 and refundAmount 1, select-all sets select_number
                        // to 2, while a row with amount 2 and refundAmount 2 keeps whatever state
                        // it had.
                        adapter.getData().get(i).setSelectck(isSelect);
                        // Selecting a row sets its refund quantity to what remains of it (amount
                        // minus refundAmount); deselecting sets it to 0.
                        adapter.getData().get(i).setSelect_number(isSelect?adapter.getData().get(i).getAmount()-adapter.getData().get(i).getRefundAmount():0);
                    }
                    // Redraws the rows and recounts the selection for the confirm button.
                    setDataConfirmView();
                    break;
                case R.id.tvRemark1:
                    // Choosing a popup entry closes the popup and copies its text into the footer
                    // reason field, which is what the refund request sends.
                    popupWindow.dismiss();
                    tvRemark.setText(tvRemark1.getText().toString());
                    break;
                case R.id.tvRemark2:
                    popupWindow.dismiss();
                    tvRemark.setText(tvRemark2.getText().toString());
                    break;
            }
        }
    };



    /**
     * 退款接口
     */
    private void RefundPayRequest() {
        // Builds the request from screen state: the order id from the "id" extra, the trimmed
        // footer reason, the logged-in user's id and the select-all flag.
        RefundParamEntity refundParamEntity=new RefundParamEntity();
        refundParamEntity.setIsAllRefund(isSelect);
        refundParamEntity.setOutTradeNo(getIntent().getStringExtra("id"));
        refundParamEntity.setReason(tvRemark.getText().toString().trim());
        refundParamEntity.setUserId(AppPreferences.getUser().getId());
        List<RefundParamEntity.RefundGoodOrdersBean> refundGoodOrders=new ArrayList<>();
        // Only rows marked selectck are sent, each carrying its chosen select_number as the refund
        // amount.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemData(i).isSelectck()){
                RefundParamEntity.RefundGoodOrdersBean refundBean=new RefundParamEntity.RefundGoodOrdersBean();
                refundBean.setAmount(adapter.getItemData(i).getSelect_number());
                refundBean.setGoodOrderId(adapter.getItemData(i).getId());
                refundBean.setGoodsId(adapter.getItemData(i).getGoodId());
                refundGoodOrders.add(refundBean);
            }
        }
        // With no selected row the user gets a hint and no request is made.
        if(refundGoodOrders.size()==0){
            ToastUtil.show_toast(getString(R.string.order_refund_hint_goods_null));
            return;
        }
        refundParamEntity.setRefundGoodOrders(refundGoodOrders);
        // The progress dialog opened here is closed in onFinish.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        httpModel.refundPayRequest(refundParamEntity, new NetworkCallback<BaseResponse>(){

            @Override
            public void onFailure(String msg) {
                ToastUtil.show_toast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                // Both a plain "dispatched" string and an EventGoodOrder are posted, so
                // subscribers of either event type hear about the refund before this screen
                // finishes; a non-success code only shows the server message.
                if(isCheckSucced(response.getCode())){
                    EventBus.getDefault().post("dispatched");
                    EventBus.getDefault().post(new EventGoodOrder("dispatched"));
                    finish();
                }else{
                    ToastUtil.show_toast(response.getMessage());
                }
            }

        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName(getString(R.string.order_refund_title));
        recyclerView=$(R.id.recy_order_list);
        tvAllSelect=$(R.id.tvAllSelect);
        tvConfirm=$(R.id.tvConfirm);
        setRecyviewLayoutManager(null, R.color.white, LinearLayout.HORIZONTAL);
        adapter=new OrderRefundGoodsAdapter(mContext);
        recyclerView.setAdapter(adapter);

        httpModel=new HotelApiClient();

        //添加底部布局
        initBotton();
        //初始化弹窗
        initPopupView();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);
        tvRemark.setOnClickListener(onClickListener);
        imgMore.setOnClickListener(onClickListener);
        tvConfirm.setOnClickListener(onClickListener);

        tvAllSelect.setOnClickListener(onClickListener);
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        dataRemark.add(getString(R.string.order_refund_hint_remark1));
        dataRemark.add(getString(R.string.order_refund_hint_remark2));
        // The footer starts with the first preset reason.
        tvRemark.setText(dataRemark.get(0));
        Map<String,Object> map=new HashMap<>();
        // The same "id" extra is used as orderId here and as outTradeNo in the refund request.
        map.put("orderId", getIntent().getStringExtra("id"));

        httpModel.getOrderListPayed(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                onDataError(msg);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                OrderListPayedEntity entity=null;
                // Any response that is not an OrderListPayedEntity, or that has a non-success
                // code, null data or an empty list, shows the empty state rather than an error;
                // only onFailure reports an error.
                if(response instanceof OrderListPayedEntity){
                    entity=(OrderListPayedEntity) response;
                }
                if(entity!=null&&isCheckSucced(response.getCode())&&entity.getData()!=null){
                    if (entity.getData().size() > 0) {
                        adapter.setDataList(entity.getData());
                        recyclerView.notifyDataSetChanged();
                        onDataSucceed();
                    }else {
                        onDataNull("");
                    }

                }else{
                    onDataNull("");
                }
            }
        });

    }

    /**
     * 加载底部布局
     */
    private void initBotton() {
        // Inflated with no parent and added as the recycler's footer, so the reason row scrolls
        // after the goods.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_order_refund_remark_view,null);
        tvRemark=view.findViewById(R.id.tvRemark);
        imgMore=view.findViewById(R.id.imgMore);
        recyclerView.addFootView(view);
    }


    /**
     * 退款弹窗
     */
    private void initPopupView() {
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.popup_select_refund_remark_layout, null,false);
        // A focusable, wrap-content popup; the background drawable is set together with outside
        // touch so that tapping elsewhere dismisses it.
        popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置窗口可触摸
        popupWindow.setTouchable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);

        tvRemark1=contentView.findViewById(R.id.tvRemark1);
        tvRemark2=contentView.findViewById(R.id.tvRemark2);
        tvRemark1.setOnClickListener(onClickListener);
        tvRemark2.setOnClickListener(onClickListener);
    }


    /**
     * After any row click, isSelect becomes true only if every row is selected with select_number
     * at least its amount. Example: rows with amounts 2 and 1, chosen as 2 and 1, give true;
     * choosing 1 of the 2 gives false.
     */
    private OnItemClickListener onItemClickListener=new OnItemClickListener() {
        @Override
        public void Onclick(int position, Object o) {
            isSelect=true;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if(!adapter.getData().get(i).isSelectck()||adapter.getData().get(i).getSelect_number()<adapter.getData().get(i).getAmount()){
                    isSelect=false;
                }
            }
           setDataConfirmView();
        }
    };

    /**
     * Counts selected rows, not quantities: with 2 of 3 rows selected the button reads the refund
     * label plus "(2)" in the active colour, and with none it shows the plain label in the
     * inactive colour.
     */
    private void setDataConfirmView() {
        int allNumber=0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if(adapter.getData().get(i).isSelectck()){
                allNumber=allNumber+1;
            }
        }
        tvAllSelect.setText(getString(isSelect?R.string.order_refund_cancle_allSelect:R.string.order_refund_allSelect));
        tvConfirm.setText(allNumber==0?getString(R.string.order_refund_refund):getString(R.string.order_refund_refund)+"("+allNumber+")");
        tvConfirm.setTextColor(allNumber==0?getResources().getColor(R.color.tv_refund_button_false):getResources().getColor(R.color.tv_refund_button_true));
        recyclerView.notifyDataSetChanged();
    }

    /**
     * 弹窗显示
     */
    private void showPopupWindow(View view) {
        // The popup drops down under the given view. It then offers the first preset reason that
        // differs from the current one, so with two presets it always shows the other one. If the
        // current text matches no preset, nothing is removed and the first preset is offered.
        popupWindow.showAsDropDown(view,0,0);
        List<String> list=new ArrayList<>();
        list.addAll(dataRemark);
        list.remove(tvRemark.getText().toString());
        tvRemark1.setText(list.get(0));
    }
}

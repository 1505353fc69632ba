/*
 * Processes one pushed order id per queued intent on the IntentService worker thread.
 * onHandleIntent reads "orderId" from the extras and records it. Then, under two independent
 * preference switches, it moves the order on from the paid status and asks HotelApiClient for its
 * detail. A successful status change posts EventGoodOrder("payed") and a detail with data is
 * posted on EventBus. A failed or rejected detail request logs two messages and stores the id in
 * OrderPrintRepository for a later retry.
 */
package com.fennetor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fennetor.Room.OrderPrintRepository;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.entity.OrderDetailEntity;
import com.fennetor.entity.OrderStatus;
import com.fennetor.entity.eventbus.EventGoodOrder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 自动打印服务
 * 获取到订单号后--直接获取订单详情-
 * 1、自动接单时更新订单状态
 * 2、自动打印时请求订单详情接口，并发送订单信息
 */
public class OrderPrintService extends IntentService {
    /**
     * One client per service instance, shared by the status update and the detail request.
     */
    private HotelApiClient httpModel = new HotelApiClient();
    private Context mContext = this;

    public OrderPrintService() {
        super("OrderPrintService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Bundle bundle = intent.getExtras();
        String orderId = bundle.getString("orderId");
        //写入信息
        WorkMessageRepository.getInstance().insertPushMessage(orderId);
        //如果是自动接单需要修改订单状态
        if (AppPreferences.isOrderSelfReceve()) {
            // With both switches on, the status update is issued before the detail request.
            updateOrderStatus(orderId);
        }
        if (AppPreferences.isBluetoothSelfPrint()) {
            WorkMessageRepository.getInstance().insertPrintMessage("\u83b7\u53d6\u5355\u53f7" + orderId + "\u7684\u8ba2\u5355\u8be6\u60c5\u63a5\u53e3");
            getOrderDatelData(orderId);
        }
    }

    /*请求订单详情接口*/
    private void getOrderDatelData(String orderId) {
        //网络模块----订单详情接口
        Map<String, Object> params = new HashMap<String, Object>();
        // A null id becomes a fixed string in the request only; the failure logs and the stored
        // retry record still use the raw orderId.
        params.put("orderId", orderId != null ? orderId : "...");
        httpModel.getOrderDetail(params, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
                WorkMessageRepository.getInstance().insertPrintMessage("\u81ea\u52a8\u6253\u5370\u65f6\u83b7\u53d6\u5355\u53f7" + orderId + "\u8ba2\u5355\u8be6\u60c5\u63a5\u53e3\u5931\u8d25,\u5931\u8d25\u539f\u56e0\uff1a" + error);
                WorkMessageRepository.getInstance().insertPrintMessage("\u8bb0\u5f55\u5355\u53f7\uff1a" + orderId + "\u4ee5\u4fbf\u8fdb\u884c\u8865\u6551");
                //接口异常。则把错误的订单号存储起来，以便进行相应的补救操作
                OrderPrintRepository.getInstance().insertOrderMessage(orderId);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                OrderDetailEntity baseResponse = null;
                if (response instanceof OrderDetailEntity) {
                    baseResponse = (OrderDetailEntity) response;
                }
                // Success needs an OrderDetailEntity with a code accepted by isCheckSucced. A
                // wrong type, a rejected code or null data all go to onFailure, so they are logged
                // and stored for retry too.
                if (baseResponse != null && isCheckSucced(response.getCode())) {
                    if (baseResponse.getData() != null) {
                        //获取数据，并通过EventBus发送订单信息
                        OrderDetailEntity.DataBean entity = baseResponse.getData();
                        // The data object itself is posted, so subscribers receive it by
                        // registering for OrderDetailEntity.DataBean.
                        EventBus.getDefault().post(entity);
                    } else {
                        onFailure(response.getMessage());
                    }
                } else {
                    onFailure(response.getMessage());
                }
            }
        });

    }

    //更改订单状态-已付款状态的下一状态
    private void updateOrderStatus(final String orderId) {
        // The operation is logged before the request, so the record exists even if the update
        // fails.
        WorkMessageRepository.getInstance().insertOrderOperate(OrderStatusHelper.getOrderStatusOperate("payed"), orderId);
        OrderStatus entity = new OrderStatus();
        entity.setOrderId(orderId);
        //设置下一个订单状态
        entity.setOrderStatus(OrderStatusHelper.getOrderNextStatus("payed"));
        entity.setUserId(AppPreferences.getUser().getId());
        httpModel.updateorderstatus(entity, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                if (isCheckSucced(response.getCode())) {
                    EventBus.getDefault().post(new EventGoodOrder("payed"));
                }
            }
        });
    }
}

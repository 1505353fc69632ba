/*
 * Shows the detail of one goods order, identified by the "id" intent extra, and lets staff advance
 * its status, open a refund screen or print it. initViews binds the views, registers one item
 * binder per row class on a MultiTypeAdapter and subscribes to EventBus; initdatas then calls
 * getOrderDatelData, which fetches the detail, stores it in the order and status fields, lays out
 * the bottom button bar and rebuilds the row list in a fixed order. Button clicks and the bottom
 * row's callback go through printOrderMessage and updateOrderStatus, which read the order and
 * status set by the last successful load. A "dispatched" String event reloads the detail, and a
 * successful status update posts EventGoodOrder and closes the screen.
 */
package com.fennetor.ui.activity.good;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.MultiTypeAdapter;

import com.fennetor.R;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.order.adapter.BuyOrderAdapter;
import com.fennetor.order.adapter.DiscountsAdapter;
import com.fennetor.order.adapter.FirmAdapter;
import com.fennetor.order.adapter.GoodsAdapter;
import com.fennetor.order.adapter.GoodsMoneyAdapter;
import com.fennetor.order.adapter.GoodsTitleAdapter;
import com.fennetor.order.adapter.OrderBottomAdapter;
import com.fennetor.order.adapter.RemarkAdapter;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseActivity;
import com.fennetor.base.BaseResponse;
import com.fennetor.util.AppPreferences;
import com.fennetor.util.OrderStatusHelper;
import com.fennetor.util.ToastUtil;
import com.fennetor.printer.BluetoothPrinter;
import com.fennetor.entity.OrderDetailEntity;
import com.fennetor.entity.OrderMessageEntity;
import com.fennetor.entity.OrderStatus;
import com.fennetor.entity.eventbus.EventGoodOrder;
import com.sunmi.printerhelper.order.OrderPrintHelper;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodOrderMessageActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Holds rows of mixed classes; the class of each row picks the binder that draws it, so every
     * class put into the item list must first be registered in initViews.
     */
    private MultiTypeAdapter adapter;

    /**
     * Order status of the last loaded buy order, or "" before a load or when the server sends
     * none; it drives the button label, the refund buttons and the next status sent to the server.
     */
    private String status = "";

    private boolean selectRemark = false;

    private String sortingStatus;

    /**
     * Two alternative button bars: the Pos one for devices whose Build.BRAND matches the brand
     * literal, the App one for all others; setButtonLayout shows at most one of them.
     */
    private LinearLayout lineOrderButtonApp;
    private LinearLayout lineOrderButtonPos;

    private TextView tvGoodsNumberApp;
    private TextView tvGoodsNumberPos;
    private TextView tvTotalPricePos;
    private TextView tvTotalPriceApp;
    private TextView tvPosRefundButton;
    private TextView tvAppRefundButton;
    private TextView tvAppButton;
    private TextView tvPosButton;
    private TextView tvPrintButton;

    /**
     * The bottom order row's action prints a single copy, the same as the print button.
     */
    private OrderBottomAdapter.BottomClickListener bottomClickListener = new OrderBottomAdapter.BottomClickListener() {
        @Override
        public void ClickListner() {
            printOrderMessage(1);

        }
    };

    /**
     * Callbacks from the firm row: a click only redraws every row, and opening the firm list
     * starts FirmListManagerActivity with request code 10210, which onActivityResult matches.
     */
    private FirmAdapter.FirmClickListener firmClickListener = new FirmAdapter.FirmClickListener() {
        @Override
        public void ClickListner() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSelectRemark(boolean isSelect) {
            selectRemark = isSelect;
        }

        @Override
        public void openFirmListSelect() {
            startActivityForResult(new Intent(mContext, FirmListManagerActivity.class), 10210);
        }
    };

    /**
     * 收到配送状态事件时，重新获取订单详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEntityEvent(String status) {
        // Any String posted on EventBus reaches this subscriber, so the value is checked; only
        // "dispatched" reloads, and the loading dialog opened here is closed in the request's
        // onFinish.
        if (status != null) {
            if (status.equals("dispatched")) {
                NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
                getOrderDatelData();
            }
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_order_message;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        setBackOnclickListner(mContext);

        // All five buttons share one listener that switches on the view id, so a new button needs
        // its own case there.
        tvAppButton.setOnClickListener(onClickListener);
        tvPosButton.setOnClickListener(onClickListener);
        tvPrintButton.setOnClickListener(onClickListener);
        tvAppRefundButton.setOnClickListener(onClickListener);
        tvPosRefundButton.setOnClickListener(onClickListener);
    }

    /**
     * Maps a status to the text of the action button, e.g. "payed" gives the
     * order_message_status_payed string; any other status, including "", gives an empty label.
     */
    private String getLabel(String status) {
        // A switch on a String needs a non-null value, which is why every caller passes "" in
        // place of a null status.
        switch (status) {
            case "payed": {
                return getString(R.string.order_message_status_payed);
            }
            case "dispatched": {
                return getString(R.string.order_message_status_dispatched);
            }
            case "success": {
                return getString(R.string.order_message_status_success);
            }
            default:
                return "";
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTextTitleName("");
        setTextLiftName(getString(R.string.order_message_title));

        mRecyclerView = $(R.id.recy_order_message);
        lineOrderButtonApp = $(R.id.lineOrderButtonApp);
        lineOrderButtonPos = $(R.id.lineOrderButtonPos);

        tvGoodsNumberApp = $(R.id.tvGoodsNumberApp);
        tvGoodsNumberPos = $(R.id.tvGoodsNumberPos);
        tvTotalPricePos = $(R.id.tvTotalPricePos);
        tvTotalPriceApp = $(R.id.tvTotalPriceApp);

        tvPosRefundButton = $(R.id.tvPosRefundButton);
        tvAppRefundButton = $(R.id.tvAppRefundButton);
        tvAppButton = $(R.id.tvAppButton);
        tvPosButton = $(R.id.tvPosButton);
        tvPrintButton = $(R.id.tvPrintButton);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        adapter = new MultiTypeAdapter();
        // Goods rows are added straight from the server's list, so their binder is registered on
        // the entity class rather than on a wrapper row.
        adapter.register(OrderDetailEntity.DataBean.GoodsOrderListBean.class, new GoodsAdapter(this));
        adapter.register(OrderMessageEntity.OrderGoodsTitle.class, new GoodsTitleAdapter(mContext));
        adapter.register(OrderMessageEntity.BuyOrder.class, new BuyOrderAdapter(mContext));
        adapter.register(OrderMessageEntity.OrderGoodsMoney.class, new GoodsMoneyAdapter());
        adapter.register(OrderMessageEntity.Discounts.class, new DiscountsAdapter());
        adapter.register(OrderMessageEntity.OrderRemark.class, new RemarkAdapter());
        adapter.register(OrderMessageEntity.OrderMessage.class, new OrderBottomAdapter(bottomClickListener));
        adapter.register(OrderMessageEntity.OrderFirm.class, new FirmAdapter(firmClickListener));
        mRecyclerView.setAdapter(adapter);

        // Falls back to "" when the launching intent carries no "sortingStatus" extra.
        sortingStatus = getIntent().getStringExtra("sortingStatus") != null ? getIntent().getStringExtra("sortingStatus") : "";

        httpModel = new HotelApiClient();
        // Paired with the unregister call in onDestroy; without it this instance would stay
        // subscribed after the screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        getOrderDatelData();
    }

    /**
     * Posts the order id from the "id" extra and, on a good response, rebuilds the whole screen
     * from it; any loading dialog is closed in onFinish.
     */
    private void getOrderDatelData() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", getIntent().getStringExtra("id"));
        httpModel.getOrderDetail(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                onDataError(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);

                // A response of another type is treated like a failed code and its message goes to
                // onDataError.
                OrderDetailEntity entity = response instanceof OrderDetailEntity ? (OrderDetailEntity) response : null;

                if (entity != null && isCheckSucced(response.getCode())) {
                    onDataSucceed();
                    // Without a buy order there is no order to show: the empty state is shown and
                    // nothing else changes.
                    if (entity.getData().getBuyOrder() != null) {
                        // status is set before setButtonLayout runs, because that method and
                        // getLabel read it.
                        status = entity.getData().getBuyOrder().getOrderStatus() != null ? entity.getData().getBuyOrder().getOrderStatus() : "";
                    } else {
                        onDataNull("");
                        return;
                    }
                    // Stored before setButtonLayout, which reads the buy order's status, price and
                    // amount from this field.
                    order = entity.getData();

                    setButtonLayout();

                    List<Object> items = new ArrayList<>();

                    // Header row: delivery info wins and gives area and address joined with no
                    // separator, name and phone; otherwise user details give name and phone but no
                    // address; with neither, only status, room and source are filled.
                    OrderMessageEntity.BuyOrder buyOrder = new OrderMessageEntity.BuyOrder();
                    if (entity.getData().getDeliveryInfo() != null) {
                        buyOrder.setAddress(entity.getData().getDeliveryInfo().getArea() + entity.getData().getDeliveryInfo().getAddress());
                        buyOrder.setName(entity.getData().getDeliveryInfo().getName());
                        buyOrder.setPhone(entity.getData().getDeliveryInfo().getPhone());
                    } else if (entity.getData().getUserDetailVo() != null) {
                        // Uses the user's name when non-empty; otherwise the WeChat name when the
                        // pay type is exactly "微信", else the Alipay name. Example: name "" with
                        // pay type "微信" shows the WeChat name.
                        String userName = entity.getData().getUserDetailVo().getName() != null &&
                                entity.getData().getUserDetailVo().getName().length() > 0 ? entity.getData().getUserDetailVo().getName() :
                                "微信".equals(entity.getData().getBuyOrder().getPayType()) ? entity.getData().getUserDetailVo().getWechatName() :
                                        entity.getData().getUserDetailVo().getAlipayName();

                        buyOrder.setName(userName);
                        buyOrder.setPhone(entity.getData().getUserDetailVo().getPhone());
                    }
                    buyOrder.setOrderStatus(entity.getData().getBuyOrder().getOrderStatus() != null ? entity.getData().getBuyOrder().getOrderStatus() : "");
                    buyOrder.setRoomNo(entity.getData().getBuyOrder().getRoomNo());
                    buyOrder.setSourceWay(entity.getData().getBuyOrder().getSourceWay());
                    items.add(buyOrder);

                    // Each child order adds a title row, its goods rows, then a money row; with
                    // two children the list becomes header, title, goods…, money, title, goods…,
                    // money, then the remark and bottom rows.
                    if (entity.getData().getChildBuyOrderList() != null) {
                        for (int i = 0; i < entity.getData().getChildBuyOrderList().size(); i++) {
                            OrderDetailEntity.DataBean.ChildBuyOrderListBean orderItem = entity.getData().getChildBuyOrderList().get(i);
                            OrderMessageEntity.OrderGoodsTitle goodsTitle = new OrderMessageEntity.OrderGoodsTitle();
                            goodsTitle.setMerchantName(orderItem.getMerchantName());
                            goodsTitle.setOrderChannelType(orderItem.getOrderChannelType());
                            goodsTitle.setNumber(orderItem.getId());
                            items.add(goodsTitle);
                            items.addAll(orderItem.getGoodsOrderList());

                            OrderMessageEntity.OrderGoodsMoney goodsMoney = new OrderMessageEntity.OrderGoodsMoney();
                            goodsMoney.setCouponPrice(orderItem.getCouponPrice());
                            goodsMoney.setDiscountPrice(orderItem.getDiscountPrice());
                            goodsMoney.setGdsPrice(orderItem.getGdsPrice());
                            goodsMoney.setPrice(orderItem.getPrice());
                            goodsMoney.setOrderChannelType(orderItem.getOrderChannelType());
                            items.add(goodsMoney);
                        }
                    }

                    OrderMessageEntity.OrderRemark remark = new OrderMessageEntity.OrderRemark();
                    // A null remark becomes "", so the remark row is always present.
                    remark.setMessage(entity.getData().getBuyOrder().getRemark() == null ? "" : entity.getData().getBuyOrder().getRemark());
                    items.add(remark);

                    OrderMessageEntity.OrderMessage message = new OrderMessageEntity.OrderMessage();
                    message.setGoodSize(entity.getData().getBuyOrder().getAmount());
                    // The sender's name is kept only when non-empty; otherwise the row gets null.
                    message.setName(entity.getData().getSenderDetailVo() != null && entity.getData().getSenderDetailVo().getName() != null && entity.getData().getSenderDetailVo().getName().length() > 0 ? entity.getData().getSenderDetailVo().getName() : null);
                    message.setOrderId(entity.getData().getBuyOrder().getId());
                    message.setOrderStatus(entity.getData().getBuyOrder().getOrderStatus() != null ? entity.getData().getBuyOrder().getOrderStatus() : "");
                    message.setSortingStatus(entity.getData().getSortingStatus() != null ? entity.getData().getSortingStatus() : "");
                    message.setPrice(entity.getData().getBuyOrder().getPrice());
                    message.setRegisterTime(entity.getData().getBuyOrder().getRegisterTime());
                    message.setPayCompleteTime(entity.getData().getBuyOrder().getPayCompleteTime());
                    message.setPayType(entity.getData().getBuyOrder().getPayType());
                    // The bottom row also carries the full order data, not just the copied fields.
                    message.setOrder(order);
                    items.add(message);

                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();

                    // Prepares the print view from the freshly loaded order so that
                    // printOrderBitmap later prints this order.
                    OrderPrintHelper.getInstance().initOrderPrintView(order, mContext, false);
                } else {
                    onDataError(response.getMessage());
                }
            }
        });
    }

    private OrderDetailEntity.DataBean order;

    /**
     * For "success" both bars are hidden; otherwise the bar for this device shows the status
     * label, total price and item count. Example: "dispatched" on a device of another brand shows
     * the App bar with the dispatched label. Refund buttons appear only for "dispatched".
     */
    private void setButtonLayout() {
        if ("success".equals(status)) {
            lineOrderButtonApp.setVisibility(View.GONE);
            lineOrderButtonPos.setVisibility(View.GONE);
        } else {
            lineOrderButtonPos.setVisibility("SUNMI".equals(Build.BRAND) ? View.VISIBLE : View.GONE);
            lineOrderButtonApp.setVisibility("SUNMI".equals(Build.BRAND) ? View.GONE : View.VISIBLE);

            tvPosButton.setText(getLabel(order.getBuyOrder().getOrderStatus() != null ? order.getBuyOrder().getOrderStatus() : ""));
            tvAppButton.setText(getLabel(order.getBuyOrder().getOrderStatus() != null ? order.getBuyOrder().getOrderStatus() : ""));

            // String concatenation turns the price into text for setText; the amount below is
            // handled the same way.
            tvTotalPriceApp.setText(order.getBuyOrder().getPrice() + "");
            tvTotalPricePos.setText(order.getBuyOrder().getPrice() + "");

            tvGoodsNumberApp.setText(order.getBuyOrder().getAmount() + "");
            tvGoodsNumberPos.setText(order.getBuyOrder().getAmount() + "");
        }

        tvAppRefundButton.setVisibility("dispatched".equals(status) ? View.VISIBLE : View.GONE);
        tvPosRefundButton.setVisibility("dispatched".equals(status) ? View.VISIBLE : View.GONE);
    }

    /**
     * size is the number of copies: 1 from the print button and bottom row, 2 after a "payed"
     * order is advanced. The print is recorded in WorkMessageRepository before printing.
     */
    private void printOrderMessage(int size) {
        // Until an order has loaded there is nothing to print.
        if (order == null) {
            return;
        }
        WorkMessageRepository.getInstance().insertPrintOrder(order.getBuyOrder().getId());
        // Devices of the matching brand print the bitmap prepared after loading, once per copy;
        // other devices hand the order and copy count to BluetoothPrinter.
        if ("SUNMI".equals(Build.BRAND)) {
            for (int i = 0; i < size; i++) {
                OrderPrintHelper.getInstance().printOrderBitmap();
            }
        } else {
            BluetoothPrinter.getInstance().printOrderMessage(order, mContext, size);
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvPrintButton:
                    printOrderMessage(1);
                    break;
                case R.id.tvAppRefundButton:
                case R.id.tvPosRefundButton:
                    // The refund screen gets the same order id this screen was opened with.
                    startActivity(new Intent(mContext, GoodOrderRefundActivity.class).putExtra("id", getIntent().getStringExtra("id")));
                    break;
                case R.id.tvAppButton:
                case R.id.tvPosButton:
                    // A dispatched order with pay type "现金支付" first asks for confirmation showing
                    // the amount; every other case updates at once. Because the status is tested
                    // first, the pay type is read only for dispatched orders.
                    if (status.equals("dispatched") &&
                            order.getBuyOrder().getPayType().equals("现金支付")) {
                        showFinishOrderDialog("" + order.getBuyOrder().getPrice());
                    } else {
                        updateOrderStatus();
                    }
                    break;
            }
        }
    };

    /**
     * The dialog cannot be cancelled by back or outside taps, so only its confirm or cancel text
     * closes it; confirm dismisses it and then sends the status update.
     */
    private void showFinishOrderDialog(String money) {
        LinearLayout dialogview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_hint_finish_order_layout, null);
        final Dialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        // The layout is set on the window after show(), once the dialog has built its window, so
        // it replaces the default content.
        dialog.getWindow().setContentView(dialogview);
        dialog.setCancelable(false);
        ((TextView) dialogview.findViewById(R.id.tv_dialog_amoney)).setText(money + "");
        TextView mtv_dialog_hint_cz = dialogview.findViewById(R.id.tv_dialog_hint_message_confirm);
        TextView mtv_dialog_hint_cle = dialogview.findViewById(R.id.tv_dialog_hint_message_cancle);
        mtv_dialog_hint_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateOrderStatus();
            }
        });
        mtv_dialog_hint_cle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Records the operation for the current status, then sends the next status from
     * OrderStatusHelper with the logged-in user's id. The server's message is toasted even when
     * its code reports failure; only a good code prints, notifies and closes.
     */
    private void updateOrderStatus() {
        // Recorded before the request is sent, so the entry exists even if the update then fails.
        WorkMessageRepository.getInstance().insertOrderOperate(
                OrderStatusHelper.getOrderStatusOperate(status), order.getBuyOrder().getId());

        OrderStatus orderStatus = new OrderStatus();
        orderStatus.setOrderId(getIntent().getStringExtra("id"));
        orderStatus.setOrderStatus(OrderStatusHelper.getOrderNextStatus(status));
        orderStatus.setUserId(AppPreferences.getUser().getId());
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        httpModel.updateorderstatus(orderStatus, new NetworkCallback<BaseResponse>() {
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
                ToastUtil.show_toast(response.getMessage());
                if (isCheckSucced(response.getCode())) {
                    // status still holds the status from before the update, so a "payed" order
                    // prints two copies as it moves on, and the event below carries that earlier
                    // status.
                    if(status.equals("payed")){
                        printOrderMessage(2);
                    }
                    EventBus.getDefault().post(new EventGoodOrder(status));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from the firm list with a data intent redraws the rows; other results are
        // ignored.
        if (requestCode == 10210 && resultCode == Activity.RESULT_OK && data != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this screen, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

}

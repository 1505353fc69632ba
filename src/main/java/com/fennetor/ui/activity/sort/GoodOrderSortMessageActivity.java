/*
 * Shows the sorting details of one order, whose id comes from the Intent extra "id", and lets
 * staff finish sorting, print, open a refund or pick a firm. getOrderDatelData fetches the detail
 * and flattens it into one mixed list of row objects. MultiTypeAdapter draws each row with the
 * binder registered for that row's class. The fields order, status, sortingStatus and orderFirm
 * are filled by each successful load, then read by setButtonLayout, printing and the firm picker
 * result. Over EventBus it reloads when it receives "dispatched", and after a successful
 * completion it posts "unsorted" and "sorted".
 */
package com.fennetor.ui.activity.sort;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.MultiTypeAdapter;

import com.fennetor.R;
import com.fennetor.Room.WorkMessageRepository;
import com.fennetor.api.HotelApiClient;
import com.fennetor.api.NetworkCallback;
import com.fennetor.base.BaseResponse;
import com.fennetor.base.BaseActivity;
import com.fennetor.order.adapter.BuyOrderAdapter;
import com.fennetor.order.adapter.DiscountsAdapter;
import com.fennetor.order.adapter.FirmAdapter;
import com.fennetor.order.adapter.GoodsAdapter;
import com.fennetor.order.adapter.GoodsMoneyAdapter;
import com.fennetor.order.adapter.GoodsTitleAdapter;
import com.fennetor.order.adapter.OrderBottomAdapter;
import com.fennetor.order.adapter.RemarkAdapter;
import com.fennetor.printer.BluetoothPrinter;
import com.fennetor.util.ToastUtil;
import com.fennetor.entity.OrderDetailEntity;
import com.fennetor.entity.OrderMessageEntity;
import com.fennetor.ui.activity.good.FirmListManagerActivity;
import com.fennetor.ui.activity.good.GoodOrderRefundActivity;
import com.sunmi.printerhelper.order.OrderPrintHelper;
import com.szy.lib.network.support.NetworkDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodOrderSortMessageActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Holds the flattened row list; the class of each item decides which registered binder draws
     * it.
     */
    private MultiTypeAdapter adapter;
    /**
     * Buy order status from the last load that had a buy order, "" before that or when the server
     * sends none; copied into orderFirm.
     */
    private String status = "";
    /**
     * Mirrors the remark toggle reported by the firm row's callback.
     */
    private boolean selectRemark = false;
    /**
     * Rebuilt on every load with a buy order. onActivityResult edits this same instance, so a
     * picked firm shows after notifyDataSetChanged only when the instance was added to the list.
     */
    private OrderMessageEntity.OrderFirm orderFirm;
    /**
     * Starts from the "sortingStatus" extra, or "" if it is absent, and is then replaced by the
     * server value; only "unsorted" shows the completion bar.
     */
    private String sortingStatus;

    /**
     * The bottom summary row's click prints, just like the top print button.
     */
    private OrderBottomAdapter.BottomClickListener bottomClickListener = new OrderBottomAdapter.BottomClickListener() {
        @Override
        public void ClickListner() {
            printSortMessage();
        }
    };
    private FirmAdapter.FirmClickListener firmClickListener = new FirmAdapter.FirmClickListener() {
        @Override
        public void ClickListner() {
            // Row state lives in the item objects, so the whole list is redrawn to show a change.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSelectRemark(boolean isSelect) {
            selectRemark = isSelect;
        }

        @Override
        public void openFirmListSelect() {
            // Request code 10210 is the one onActivityResult checks for the firm picker's answer.
            startActivityForResult(new Intent(mContext, FirmListManagerActivity.class), 10210);
        }

    };
    private TextView tvGoodsNumberApp, tvGoodsNumberPos, tvTotalPricePos, tvTotalPriceApp, tvPosRefundButton
            , tvAppRefundButton, tvAppButton, tvPosButton, tvPrintButton;
    private LinearLayout lineOrderButtonApp, lineOrderButtonPos;
    /**
     * Detail of the last load that had a buy order; it stays null until then, and printSortMessage
     * checks for that.
     */
    private OrderDetailEntity.DataBean order;


    /**
     * Receives every String posted on the default bus, including the "unsorted" and "sorted" posts
     * this class makes itself. Only "dispatched" triggers a reload, and null is ignored. It runs
     * on the main thread because the reload ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEntityEvent(String status) {
        if (status == null) {
            return;
        }
        if (status.equals("dispatched")) {
            // The loading dialog opened here is closed in the fetch callback's onFinish.
            NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
            getOrderDatelData();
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
        // All five buttons share one listener, which branches on the view id; the views must
        // already be found in initViews.
        tvAppButton.setOnClickListener(onClickListener);
        tvPosButton.setOnClickListener(onClickListener);
        tvPrintButton.setOnClickListener(onClickListener);
        tvAppRefundButton.setOnClickListener(onClickListener);
        tvPosRefundButton.setOnClickListener(onClickListener);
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
        // Vertical, non-reversed list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        // Goods rows are the server's GoodsOrderListBean objects themselves, added without
        // conversion; their binder gets this activity.
        adapter.register(OrderDetailEntity.DataBean.GoodsOrderListBean.class, new GoodsAdapter(GoodOrderSortMessageActivity.this));
        adapter.register(OrderMessageEntity.OrderGoodsTitle.class, new GoodsTitleAdapter(mContext));
        adapter.register(OrderMessageEntity.BuyOrder.class, new BuyOrderAdapter(mContext));
        adapter.register(OrderMessageEntity.OrderGoodsMoney.class, new GoodsMoneyAdapter());
        adapter.register(OrderMessageEntity.Discounts.class, new DiscountsAdapter());
        adapter.register(OrderMessageEntity.OrderRemark.class, new RemarkAdapter());
        adapter.register(OrderMessageEntity.OrderMessage.class, new OrderBottomAdapter(bottomClickListener));
        adapter.register(OrderMessageEntity.OrderFirm.class, new FirmAdapter(firmClickListener));
        mRecyclerView.setAdapter(adapter);
        // A missing extra becomes "", which keeps the completion bar hidden until a load supplies
        // the real value.
        sortingStatus = getIntent().getStringExtra("sortingStatus") != null ? getIntent().getStringExtra("sortingStatus") : "";
        // The client must exist before initdatas and any event trigger a fetch.
        httpModel = new HotelApiClient();
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);

    }


    @Override
    protected void initdatas() {
        super.initdatas();
        // First load; unlike the event path, no loading dialog is opened here.
        getOrderDatelData();
    }


    // 设置按钮显示
    private void setButtonLayout() {
        // 隐藏退款按钮
        tvAppRefundButton.setVisibility(View.GONE);
        tvPosRefundButton.setVisibility(View.GONE);
        // Reads order.getBuyOrder(), so it must run after order is assigned, as the load does. For
        // "unsorted", exactly one bar shows: the POS bar when Build.BRAND equals "SUNMI", else the
        // App bar. Both bars get the same totals.
        if ("unsorted".equals(sortingStatus)) {
            lineOrderButtonPos.setVisibility("SUNMI".equals(Build.BRAND) ? View.VISIBLE : View.GONE);
            lineOrderButtonApp.setVisibility(!"SUNMI".equals(Build.BRAND) ? View.VISIBLE : View.GONE);
            tvPosButton.setText("完成");
            tvAppButton.setText("完成");
            // Concatenating with "" turns the price and amount into strings for setText.
            tvTotalPriceApp.setText(order.getBuyOrder().getPrice() + "");
            tvTotalPricePos.setText(order.getBuyOrder().getPrice() + "");
            tvGoodsNumberApp.setText(order.getBuyOrder().getAmount() + "");
            tvGoodsNumberPos.setText(order.getBuyOrder().getAmount() + "");
        } else {
            // Any other sorting status, "" included, hides both bars.
            lineOrderButtonApp.setVisibility(View.GONE);
            lineOrderButtonPos.setVisibility(View.GONE);
        }
    }

    // 监听
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvPosButton:   // 完成
                case R.id.tvAppButton:
                    // Completion sends the "dayStatementId" extra, or "" when it is absent, not
                    // the order id.
                    updateSortingStatus(getIntent().getStringExtra("dayStatementId") != null ? getIntent().getStringExtra("dayStatementId") : "");
                    break;
                case R.id.tvPrintButton:
                    printSortMessage();
                    break;

                case R.id.tvPosRefundButton:  // 退款
                case R.id.tvAppRefundButton:
                    // The refund screen gets the same "id" extra this screen loaded.
                    startActivity(new Intent(mContext, GoodOrderRefundActivity.class).putExtra("id", getIntent().getStringExtra("id")));
                    break;
                default:
                    break;
            }
        }
    };


    private void getOrderDatelData() {
        // The request carries only the order id taken from the Intent.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", getIntent().getStringExtra("id"));
        // onFinish closes the dialog after success or failure, so callers that opened one need not
        // close it.
        httpModel.getOrderSortDetail(map, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
                onDataError(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                // A response of any other type counts as failure and falls through to onDataError
                // with the response message.
                OrderDetailEntity entity = response instanceof OrderDetailEntity ? (OrderDetailEntity) response : null;
                if (entity != null && isCheckSucced(response.getCode())) {
                    onDataSucceed();
                    // status and sortingStatus change only when a buy order is present. Without one
                    // there is no order to show: the empty state is shown and nothing else changes.
                    if (entity.getData().getBuyOrder() != null) {
                        // Both fields fall back to "" when the server sends null.
                        status = entity.getData().getBuyOrder().getOrderStatus() != null ? entity.getData().getBuyOrder().getOrderStatus() : "";
                        sortingStatus = entity.getData().getSortingStatus() != null ? entity.getData().getSortingStatus() : "";
                    } else {
                        // The empty state is shown and the old list, order and orderFirm stay as
                        // they were.
                        onDataNull("");
                        return;
                    }
                    // Assigned before setButtonLayout, which reads the buy order's price and
                    // amount through it.
                    order = entity.getData();

                    setButtonLayout();


                    // Row order: buyer header, then for each child order a title, its goods and a
                    // money row, then remark, the optional firm row and the bottom summary.
                    // Example: two child orders with 3 and 1 goods give 1 + 5 + 3 + 1 + 1 = 11
                    // rows, or 12 with the firm row.
                    List<Object> mList = new ArrayList<>();
                    OrderMessageEntity.BuyOrder buyOrder = new OrderMessageEntity.BuyOrder();
                    // Delivery info wins. Its area and address are joined with no separator.
                    // Without either source, the header shows no name, phone or address.
                    if (entity.getData().getDeliveryInfo() != null) {
                        buyOrder.setAddress(entity.getData().getDeliveryInfo().getArea() + entity.getData().getDeliveryInfo().getAddress());
                        buyOrder.setName(entity.getData().getDeliveryInfo().getName());
                        buyOrder.setPhone(entity.getData().getDeliveryInfo().getPhone());
                    } else if (entity.getData().getUserDetailVo() != null) {
                        // A non-empty user name is used first. Otherwise the WeChat name is used
                        // when the pay type equals the literal checked, and the Alipay name for
                        // any other pay type.
                        String name = (entity.getData().getUserDetailVo().getName() != null && entity.getData().getUserDetailVo().getName().length() > 0) ?
                                (entity.getData().getUserDetailVo().getName()) : ("微信".equals(entity.getData().getBuyOrder().getPayType()) ?
                                entity.getData().getUserDetailVo().getWechatName() : entity.getData().getUserDetailVo().getAlipayName());
                        buyOrder.setName(name);
                        buyOrder.setPhone(entity.getData().getUserDetailVo().getPhone());
                    }
                    buyOrder.setOrderStatus(entity.getData().getBuyOrder().getOrderStatus() != null ? entity.getData().getBuyOrder().getOrderStatus() : "");
                    buyOrder.setRoomNo(entity.getData().getBuyOrder().getRoomNo());
                    buyOrder.setSourceWay(entity.getData().getBuyOrder().getSourceWay());
                    mList.add(buyOrder);

                    // 订单
                    if (entity.getData().getChildBuyOrderList() != null) {
                        for (int i = 0; i < entity.getData().getChildBuyOrderList().size(); i++) {
                            OrderDetailEntity.DataBean.ChildBuyOrderListBean bean = entity.getData().getChildBuyOrderList().get(i);

                            OrderMessageEntity.OrderGoodsTitle orderGoodsTitle = new OrderMessageEntity.OrderGoodsTitle();  // 标题

                            orderGoodsTitle.setMerchantName(bean.getMerchantName());
                            orderGoodsTitle.setOrderChannelType(bean.getOrderChannelType());
                            orderGoodsTitle.setNumber(bean.getId());
                            mList.add(orderGoodsTitle);

                            // goodsOrderList must be non-null here, because addAll throws
                            // NullPointerException on null.
                            mList.addAll(bean.getGoodsOrderList()); // 商品

                            OrderMessageEntity.OrderGoodsMoney money = new OrderMessageEntity.OrderGoodsMoney(); // 价格
                            money.setCouponPrice(bean.getCouponPrice());
                            money.setDiscountPrice(bean.getDiscountPrice());
                            money.setGdsPrice(bean.getGdsPrice());
                            money.setPrice(bean.getPrice());
                            money.setOrderChannelType(bean.getOrderChannelType());
                            mList.add(money);
                        }
                    }


                    OrderMessageEntity.OrderRemark orderRemark = new OrderMessageEntity.OrderRemark();  // 备注
                    orderRemark.setMessage(entity.getData().getBuyOrder().getRemark() == null ? "" : entity.getData().getBuyOrder().getRemark());
                    mList.add(orderRemark);


                    orderFirm = new OrderMessageEntity.OrderFirm();
                    orderFirm.setOrderStatus(status);
                    // The firm row starts unselected only when the status is "dispatched".
                    orderFirm.setSelect("dispatched".equals(status) ? false : true);
                    orderFirm.setFirmName((entity.getData().getBuyOrder().getCompaneyDetailVo() != null && entity.getData().getBuyOrder().getCompaneyDetailVo().getName() != null) ? entity.getData().getBuyOrder().getCompaneyDetailVo().getName() : "");
                    // The firm row is listed only for "success" orders whose pay type equals the
                    // cash literal. When the status is "success", the pay type must be non-null,
                    // or equals throws.
                    if ("success".equals(status) && entity.getData().getBuyOrder().getPayType().equals("现金支付")) {
                        mList.add(orderFirm);
                    }

                    // 订单结算
                    OrderMessageEntity.OrderMessage orderMessage = new OrderMessageEntity.OrderMessage();
                    orderMessage.setGoodSize(entity.getData().getBuyOrder().getAmount());
                    // A missing or empty sender name is passed as null, not "".
                    orderMessage.setName((entity.getData().getSenderDetailVo() != null) && (entity.getData().getSenderDetailVo().getName() != null) && (entity.getData().getSenderDetailVo().getName().length() > 0) ? entity.getData().getSenderDetailVo().getName() : null);
                    orderMessage.setOrderId(entity.getData().getBuyOrder().getId());
                    orderMessage.setOrderStatus(entity.getData().getBuyOrder().getOrderStatus() != null ? entity.getData().getBuyOrder().getOrderStatus() : "");
                    orderMessage.setSortingStatus(entity.getData().getSortingStatus() != null ? entity.getData().getSortingStatus() : "");
                    orderMessage.setPrice(entity.getData().getBuyOrder().getPrice());
                    orderMessage.setRegisterTime(entity.getData().getBuyOrder().getRegisterTime());
                    orderMessage.setPayCompleteTime(entity.getData().getBuyOrder().getPayCompleteTime());
                    orderMessage.setPayType(entity.getData().getBuyOrder().getPayType());
                    // The summary row carries the whole detail, not just the fields copied above.
                    orderMessage.setOrder(order);
                    mList.add(orderMessage);

                    // The new list replaces the old one entirely, so earlier rows never linger.
                    adapter.setItems(mList);
                    adapter.notifyDataSetChanged();

                    //需要更新打印的数据信息
                    OrderPrintHelper.getInstance().initOrderPrintView(order, mContext, false);

                } else {
                    onDataError(response.getMessage());
                }
            }
        });
    }


    private void printSortMessage() {
        // The brand check picks the printer path, matching the bar choice in setButtonLayout.
        boolean isSunmi = "SUNMI".equals(Build.BRAND);
        // Until an order has loaded (its load still running, failed or without a buy order) there is
        // nothing to print.
        if (order == null) {
            return;
        }
        // The print is recorded under the buy order id before any printer call, whether or not
        // printing then succeeds.
        WorkMessageRepository.getInstance().insertPrintOrder(order.getBuyOrder().getId());
        if (isSunmi) {
            // The Sunmi path calls printOrderBitmap twice in a row, printing the view prepared by
            // initOrderPrintView during the last load. The Bluetooth path instead passes the order
            // and 2.
            OrderPrintHelper.getInstance().printOrderBitmap();
            OrderPrintHelper.getInstance().printOrderBitmap();
        } else {
            BluetoothPrinter.getInstance().printOrderMessage(order, mContext, 2);
        }
    }


    /**
     * 完成
     */
    private void updateSortingStatus(String id) {
        // Closed again in onFinish, whether the call succeeds or fails.
        NetworkDialogHelper.start_NetworkRequests_diolog(mContext);
        httpModel.updateSortingStatus(id, new NetworkCallback<BaseResponse>() {
            @Override
            public void onFailure(String error) {
                ToastUtil.show_toast(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NetworkDialogHelper.close_NetworkRequests_diolog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                // The server message is toasted for any reply, successful code or not.
                ToastUtil.show_toast(response.getMessage());
                // The screen reloads even when the code is not a success, so it always shows the
                // server's current state.
                getOrderDatelData();
                if (isCheckSucced(response.getCode())) {
                    // The posts come back to this activity too, but OnMessageEntityEvent reloads
                    // only on "dispatched", so they cause no second fetch here.
                    EventBus.getDefault().post("unsorted");
                    EventBus.getDefault().post("sorted");
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only the firm picker's OK result with data is handled; a cancel leaves the firm
        // unchanged.
        if (reqCode == 10210 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Missing extras become "", so the row shows an empty name and the firm id is
                // cleared.
                orderFirm.setFirmName(data.getStringExtra("firmName") == null ? "" : data.getStringExtra("firmName"));
                orderFirm.setFirmId(data.getStringExtra("firmId") == null ? "" : data.getStringExtra("firmId"));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so a destroyed screen gets no more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps the three known order statuses to label strings and any other value to "". status must
     * not be null, because a switch on a null String throws NullPointerException.
     */
    private String getLabel(String status) {
        String text = "";
        switch (status) {
            case "payed":
                text = getString(R.string.order_message_status_payed);
                break;
            case "dispatched":
                text = getString(R.string.order_message_status_dispatched);
                break;
            case "success":
                text = getString(R.string.order_message_status_success);
                break;
            default:
                break;
        }
        return text;
    }
}

// Stand-in for com.sunmi.printerhelper.order.OrderPrintHelper (the app's module around the SUNMI
// built-in printer; the first commit also names it com.sunmi.printerhelper.c.a_2). The printer is a
// device: this stand-in renders what it is given (an order as receipt text, a bitmap as is) and
// keeps it as printed, readable through getPrintedOrders() and getPrintedBitmaps().
package com.sunmi.printerhelper.order;

import android.content.Context;
import android.graphics.Bitmap;

import com.fennetor.entity.OrderDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderPrintHelper {
    private static final OrderPrintHelper INSTANCE = new OrderPrintHelper();
    private static final List<String> PRINTED_ORDERS = new ArrayList<>();
    private static final List<Bitmap> PRINTED_BITMAPS = new ArrayList<>();

    private String orderReceipt;

    public static OrderPrintHelper getInstance() {
        return INSTANCE;
    }

    /** Prepares the receipt of the order that printOrderBitmap() prints; the flag is kept by nothing here. */
    public void initOrderPrintView(OrderDetailEntity.DataBean order, Context context, boolean flag) {
        orderReceipt = receiptOf(order);
    }

    /** Prints the receipt prepared by the last initOrderPrintView; nothing when none was prepared. */
    public void printOrderBitmap() {
        if (orderReceipt != null) {
            PRINTED_ORDERS.add(orderReceipt);
        }
    }

    public void printBitmap(Bitmap bitmap) {
        PRINTED_BITMAPS.add(bitmap);
    }

    /** Receipts printed so far, one String (lines joined by '\n') per copy. */
    public List<String> getPrintedOrders() {
        return PRINTED_ORDERS;
    }

    /** Bitmaps printed so far, in order. */
    public List<Bitmap> getPrintedBitmaps() {
        return PRINTED_BITMAPS;
    }

    /** The receipt lines of an order: its id, each child order's goods and subtotal, and the totals. */
    public static String receiptOf(OrderDetailEntity.DataBean order) {
        StringBuilder receipt = new StringBuilder();
        OrderDetailEntity.DataBean.BuyOrderBean buyOrder = order.getBuyOrder();
        receipt.append("订单号：").append(buyOrder.getId()).append('\n');
        if (order.getChildBuyOrderList() != null) {
            for (OrderDetailEntity.DataBean.ChildBuyOrderListBean child : order.getChildBuyOrderList()) {
                receipt.append("子订单：").append(child.getId()).append('\n');
                appendGoods(receipt, child.getGoodsOrderList());
                receipt.append("小计：").append(child.getPrice()).append('\n');
            }
        } else {
            appendGoods(receipt, order.getGoodsOrderList());
        }
        receipt.append("共").append(buyOrder.getAmount()).append("件").append('\n');
        receipt.append("合计：").append(buyOrder.getPrice()).append('\n');
        receipt.append("支付方式：").append(buyOrder.getPayType()).append('\n');
        receipt.append("备注：").append(buyOrder.getRemark() == null ? "" : buyOrder.getRemark());
        return receipt.toString();
    }

    private static void appendGoods(StringBuilder receipt, List<OrderDetailEntity.DataBean.GoodsOrderListBean> goods) {
        if (goods == null) {
            return;
        }
        for (OrderDetailEntity.DataBean.GoodsOrderListBean good : goods) {
            String name = good.getCartGoodsDetailVo() != null ? good.getCartGoodsDetailVo().getName() : good.getGoodId();
            receipt.append(name).append(" ×").append(good.getAmount()).append("  ").append(good.getTotalPrice()).append('\n');
        }
    }
}

/*
 * Drives a single Bluetooth receipt printer through one BluetoothSocket held by a shared
 * singleton. Each print entry point first calls isBluetoOpenConnetStatus; if no socket is
 * connected, that starts a background reconnect and the print is dropped, so the user must print
 * again after the toast. Printing wraps the socket's output stream in a new GBK ReceiptPrinter and
 * writes either an order receipt or a daily statement. mSocket and isConneting are shared between
 * the UI thread and worker threads, and the connect result is also saved to AppPreferences.
 */
package com.fennetor.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.fennetor.util.AppPreferences;
import com.fennetor.util.DateUtils;
import com.fennetor.util.ToastUtil;
import com.fennetor.entity.OrderDayStatementEntity;
import com.fennetor.entity.OrderDetailEntity;

import java.io.IOException;

public class BluetoothPrinter {
    /**
     * Created eagerly when the class loads; getInstance returns this same object, so every caller
     * shares one socket and one in-flight-connect flag.
     */
    public static BluetoothPrinter instance = new BluetoothPrinter();

    public static BluetoothPrinter getInstance() {
        return instance;
    }

    /**
     * Connects the saved printer on a worker thread, unless Bluetooth is off or it is connected.
     */
    public void connectPrinterService() {
        // Passes a null context, so a connect started here reports its result only through the
        // saved status and never by toast.
        if (BluetoothConnector.isBluetoothOn() && !(mSocket != null && mSocket.isConnected())) {
            startConnetBluetto(null);
        }
    }

    public void disconnectPrinterService() {
        // mSocket is cleared even when close throws, because the assignment sits outside the try.
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
        }
        // Saved as disconnected on every call, including when there was no socket to close.
        AppPreferences.saveBluetoothConnetStatus(false);
    }

    public void unregisterBluetoothReceiver(BroadcastReceiver mConnectBroadcastReceiver, Activity context) {
        // Must receive the same receiver instance and activity that were passed to
        // registerBluetoothReceiver; Android rejects unregistering a receiver that is not
        // registered.
        context.unregisterReceiver(mConnectBroadcastReceiver);
    }

    public void registerBluetoothReceiver(BroadcastReceiver mConnectBroadcastReceiver, Activity context) {
        // The filter covers discovery start and finish, adapter on/off changes, found devices,
        // bond changes and low-level ACL link up/down; what happens on each is up to the supplied
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(mConnectBroadcastReceiver, filter);
    }


    /**
     * Prints the order's receipt copies times on the calling thread; without a
     * connected printer it starts a connect instead.
     */
    public void printOrderMessage(OrderDetailEntity.DataBean bean, Activity context, int copies) {
        // Connection is checked once before the loop. With copies 2, two full receipts are written
        // back to back; with copies 0 nothing prints, but a connect may still be started.
        if (!isBluetoOpenConnetStatus(context)) return;
        for (int i = 0; i < copies; i++) {
            printOrderMessage(bean, context);
        }
    }

    public void printTestMessage(Activity activity) {
        if (!isBluetoOpenConnetStatus(activity)) return;
        // Runs on the calling thread; it writes the saved printer name, then three line feeds.
        try {
            // GBK is the encoding ReceiptPrinter is given, so the Chinese labels are sent as GBK
            // bytes.
            ReceiptPrinter printer = new ReceiptPrinter(mSocket.getOutputStream(), "GBK");
            printer.printText("打印测试：" + AppPreferences.getBluetoothName());
            printer.printLine(3);
        } catch (IOException e) {
            // A failed stream or write only shows a toast; mSocket is not cleared here.
            ToastUtil.show_toast(activity, "连接已断开，请重新连接");
            e.printStackTrace();
        }
    }

    /**
     * Set on the calling thread and cleared by the worker. A second call while a connect is in
     * flight returns at once, so its context gets no toast.
     */
    private boolean isConneting = false;

    /**
     * Reconnects to the address saved in AppPreferences on a new thread, because a socket connect
     * blocks. With no address saved yet, the paired printer (imaging class) is saved first. The
     * result is reported by toast on the UI thread of context, if one is given, and is not
     * followed by a retry of the print.
     */
    private void startConnetBluetto(Activity context) {
        if (isConneting)
            return;
        isConneting = true;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Runs only while no address is saved. The first imaging-class device the bonded set
        // yields is saved, and since the address is then non-empty, later devices are skipped.
        for (BluetoothDevice bonded : bluetoothAdapter.getBondedDevices()) {
            if (AppPreferences.getBluetoothAddress().length() == 0 && bonded.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                AppPreferences.saveBluetoothAddress(bonded.getAddress());
                AppPreferences.saveBluetoothName(bonded.getName());
            }
        }
        // null when nothing is saved and no imaging device is bonded. The worker then skips
        // connecting and saves the status of whatever mSocket already holds.
        final BluetoothDevice device = AppPreferences.getBluetoothAddress().length() > 0 ? bluetoothAdapter.getRemoteDevice(AppPreferences.getBluetoothAddress()) : null;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    // The old socket is closed and nulled whether or not close throws, so after
                    // this block mSocket holds only what connectDevice returns.
                    if (mSocket != null) {
                        try {
                            mSocket.close();
                            mSocket = null;
                        } catch (IOException e) {
                            mSocket = null;
                            e.printStackTrace();
                        }
                    }
                    mSocket = BluetoothConnector.connectDevice(device);
                }
                // Status is saved before the flag is cleared, so a new connect cannot begin before
                // the result is stored.
                AppPreferences.saveBluetoothConnetStatus(mSocket != null && mSocket.isConnected());
                isConneting = false;
                // The toast is posted to the activity's UI thread rather than shown from this
                // worker.
                if (context != null) context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket != null && mSocket.isConnected()) {
                            ToastUtil.show_toast(context, "蓝牙已连接，请重新打印");
                        } else {
                            ToastUtil.show_toast(context, "蓝牙连接失败，请打开蓝牙设备或者选择新的蓝牙设备");
                        }
                    }
                });
            }
        });
        thread.start();
    }


    /**
     * Written by the connect worker, setmSocket and disconnectPrinterService, and read by every
     * print method, on different threads.
     */
    private BluetoothSocket mSocket;

    public void setmSocket(BluetoothSocket mSocket) {
        // Replaces the socket without closing the previous one and without updating the saved
        // connect status.
        this.mSocket = mSocket;
    }

    /**
     * Expects mSocket to be non-null, which the public overload guarantees by checking first. It
     * writes the firm header, the order id and times, the goods table, the totals, the delivery or
     * room contact, and the remark.
     */
    private void printOrderMessage(OrderDetailEntity.DataBean bean, Context context) {


        try {
            ReceiptPrinter printer = new ReceiptPrinter(mSocket.getOutputStream(), "GBK");
            printer.printAlignment(1);
            printer.printLargeText(AppPreferences.getUser().getFirmName());
            printer.printLine();
            printer.printAlignment(0);
            printer.printDashLine();
            printer.printTextSize(2);
            printer.printTwoColumn("订单编号:", bean.getBuyOrder().getId());
            printer.printLine();
            // A null register or pay time prints an empty value instead of being passed to
            // DateUtils.format.
            printer.printTwoColumn("下单时间:", bean.getBuyOrder().getRegisterTime() == null ? "" : DateUtils.format(bean.getBuyOrder().getRegisterTime()));
            printer.printLine();
            printer.printTwoColumn("付款时间:", bean.getBuyOrder().getPayCompleteTime() == null ? "" : DateUtils.format(bean.getBuyOrder().getPayCompleteTime()));
            printer.printLine();
            printer.printDashLine();
            printer.printLine();
            // In GBK each of these four characters takes two bytes, so with three spaces the label
            // is 11 bytes wide. That matches the 11-space indent used before each goods row,
            // keeping the three columns aligned under the header.
            printer.printText("商品名称   ");
            printer.printThreeColumn("单价", "    " + "数量", "金额");
            printer.printLine();
            // Null child-order or goods lists are skipped. Goods of all child orders print in one
            // table, with no heading per child order.
            if (bean.getChildBuyOrderList() != null) {
                for (int i = 0; i < bean.getChildBuyOrderList().size(); i++) {
                    OrderDetailEntity.DataBean.ChildBuyOrderListBean childBean = bean.getChildBuyOrderList().get(i);

                    if (childBean.getGoodsOrderList() != null) {
                        for (int j = 0; j < childBean.getGoodsOrderList().size(); j++) {
                            OrderDetailEntity.DataBean.GoodsOrderListBean goodsBean = childBean.getGoodsOrderList().get(j);
                            printer.printText(goodsBean.getCartGoodsDetailVo() == null ? "" : goodsBean.getCartGoodsDetailVo().getCodeNum());
                            printer.printLine();
                            printer.printText(goodsBean.getCartGoodsDetailVo() == null ? "" : goodsBean.getCartGoodsDetailVo().getName());
                            printer.printLine();
                            printer.printText("           ");
                            printer.printThreeColumn("" + goodsBean.getItemPrice(), "    X" + goodsBean.getAmount(),
                                    "" + goodsBean.getTotalPrice());
                            printer.printLine();
                            // A refund row follows only a positive refund amount. With item price
                            // 5 and refund amount 2, the columns are 5, "    -2", and "-" followed
                            // by the product 10.
                            if (goodsBean.getRefundAmount() > 0) {
                                printer.printText("           ");
                                printer.printThreeColumn("" + goodsBean.getItemPrice(), "    -" + goodsBean.getRefundAmount(),
                                        "-" + goodsBean.getRefundAmount() * goodsBean.getItemPrice());
                                printer.printLine();
                            }
                        }
                    }

                }
            }
            printer.printDashLine();
            printer.printLine();
            printer.printText("总计金额：" + bean.getBuyOrder().getGdsPrice());
            printer.printLine();
            // Refund and discount lines appear only when their amounts are above zero.
            if (bean.getBuyOrder().getRefundProfit() > 0) {
                printer.printText("退款金额：" + bean.getBuyOrder().getRefundProfit());
                printer.printLine();
            }
            if (bean.getBuyOrder().getDiscountPrice() > 0) {
                printer.printText("优惠金额：" + bean.getBuyOrder().getDiscountPrice());
                printer.printLine();
            }
            printer.printText("应付金额：" + bean.getBuyOrder().getPrice());
            printer.printLine();
            printer.printText("付款方式：" + bean.getBuyOrder().getPayType());
            printer.printLine();
            printer.printText("实付金额：" + bean.getBuyOrder().getPrice());
            printer.printLine();

            // The company line appears only when company details exist; a null company name prints
            // an empty value.
            if (bean.getBuyOrder().getCompaneyDetailVo() != null) {
                printer.printText("挂房账：" + (bean.getBuyOrder().getCompaneyDetailVo() != null && bean.getBuyOrder().getCompaneyDetailVo().getName() != null ?
                        bean.getBuyOrder().getCompaneyDetailVo().getName() : ""));
                printer.printLine();
            }


            printer.printAlignment(1);
            printer.printStarLine();
            printer.printAlignment(0);

            // Delivery info, when present, supplies the address, phone and contact. Otherwise the
            // room number is printed as the address, and the user details supply the rest.
            if (bean.getDeliveryInfo() != null) {
                // Area and address are joined with no separator.
                String area = bean.getDeliveryInfo().getArea() + bean.getDeliveryInfo().getAddress();
                printer.printUserMessgae("(配送地址)" + area);

                printer.printLine();

                printer.printUserMessgae("(联系电话)" + (bean.getDeliveryInfo().getPhone() != null ? bean.getDeliveryInfo().getPhone() : ""));
                printer.printLine();
                printer.printUserMessgae("(联系人)" + (bean.getDeliveryInfo().getName() != null ? bean.getDeliveryInfo().getName() : ""));
                printer.printLine();
            } else {
                printer.printUserMessgae("(配送地址)" + bean.getBuyOrder().getRoomNo());
                printer.printLine();
                if (bean.getUserDetailVo() != null) {
                    printer.printUserMessgae("(联系电话)" + bean.getUserDetailVo().getPhone());
                    printer.printLine();

                    // The contact name is the user's own name if it is non-empty; otherwise the
                    // WeChat name when the pay type equals that literal, and otherwise the Alipay
                    // name. A null result prints empty.
                    String name = "";
                    if (bean.getUserDetailVo().getName() != null && bean.getUserDetailVo().getName().length() > 0) {
                        name = bean.getUserDetailVo().getName();
                    } else if ("微信".equals(bean.getBuyOrder().getPayType())) {
                        name = bean.getUserDetailVo().getWechatName();
                    } else {
                        name = bean.getUserDetailVo().getAlipayName();
                    }
                    printer.printUserMessgae("(联系人)" + (name == null ? "" : name));
                    printer.printLine();
                }
            }

            // The remark is printed only when it is non-empty.
            if (bean.getBuyOrder().getRemark() != null && bean.getBuyOrder().getRemark().length() > 0) {
                printer.printUserMessgae("备注：" + bean.getBuyOrder().getRemark());
                printer.printLine();
            }
            printer.printAlignment(1);
            printer.printStarLine();
            printer.printAlignment(0);


            printer.printLine(3);
        } catch (IOException e) {
            ToastUtil.show_toast(context, "连接已断开，请重新连接");
            e.printStackTrace();
        }
    }

    public void printDayStatementMessage(OrderDayStatementEntity.DataBean entity, String startTime, String endTime, Activity context) {
        // The connection is checked before the null-entity check, so a null entity can still start
        // a connect.
        if (!isBluetoOpenConnetStatus(context)) return;

        if (entity == null)
            return;
        // Unlike order printing, the statement is written on a new worker thread, so the caller
        // returns before printing ends.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    ReceiptPrinter printer = new ReceiptPrinter(mSocket.getOutputStream(), "GBK");
                    printer.printAlignment(1);
                    printer.printLargeText("特别喵日结单");
                    printer.printLine();
                    printer.printAlignment(0);
                    printer.printDashLine();
                    printer.printTextSize(2);
                    printer.printTwoColumn("订单金额:", entity.getOrderTotalPrice() + "");
                    printer.printLine();
                    printer.printTwoColumn("实收金额:", entity.getOrderRealPrice() + "");
                    printer.printLine();
                    printer.printTwoColumn("退款金额:", entity.getOrderRefundPrice() + "");
                    printer.printLine();
                    printer.printTwoColumn("交易笔数:", entity.getOrderTotalRecord() + "笔");
                    printer.printLine();
                    printer.printTwoColumn("退款笔数:", entity.getOrderRefundRecord() + "笔");
                    printer.printLine();

                    // Each firmDailys entry prints its own block of totals and counts, preceded by
                    // two blank lines.
                    if (entity.getFirmDailys() != null && entity.getFirmDailys().size() > 0) {
                        for (int i = 0; i < entity.getFirmDailys().size(); i++) {
                            printer.printLine(2);
                            printer.printTwoColumn("支付方式:", entity.getFirmDailys().get(i).getPayType());
                            printer.printLine();
                            printer.printTwoColumn("订单金额:", entity.getFirmDailys().get(i).getTotalPrice() + "");
                            printer.printLine();
                            printer.printTwoColumn("实收金额:", entity.getFirmDailys().get(i).getRealPrice() + "");
                            printer.printLine();
                            printer.printTwoColumn("退款金额:", entity.getFirmDailys().get(i).getRefundPrice() + "");
                            printer.printLine();
                            printer.printTwoColumn("交易笔数:", entity.getFirmDailys().get(i).getTotalRecord() + "笔");
                            printer.printLine();
                            printer.printTwoColumn("退款笔数:", entity.getFirmDailys().get(i).getRefundRecord() + "笔");
                            printer.printLine();
                        }
                    }


                    printer.printDashLine();
                    printer.printLine();
                    printer.printText("开始时间：" + startTime);
                    printer.printLine();
                    printer.printText("结束时间：" + endTime);
                    printer.printLine();
                    printer.printText("结算时间：" + endTime);
                    printer.printLine();
                    // The print time is read when the worker writes, not when the method is
                    // called.
                    printer.printText("打印时间：" + DateUtils.getNowTime());
                    printer.printLine();
                    printer.printLine(4);
                } catch (IOException e) {
                    ToastUtil.show_toast(context, "连接已断开，请重新连接");
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * True when the printer socket is connected; otherwise a connect is started and false returned.
     */
    public boolean isBluetoOpenConnetStatus(Activity context) {
        // Only an existing, connected socket counts as ready; a saved status of connected is not
        // consulted.
        if (mSocket != null && mSocket.isConnected()) return true;
        // Returns at once; the connect result arrives later, by toast when a context is given.
        startConnetBluetto(context);
        return false;
    }


}

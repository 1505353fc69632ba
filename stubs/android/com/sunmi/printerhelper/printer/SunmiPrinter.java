// Stand-in for com.sunmi.printerhelper.printer.SunmiPrinter (the app's module around the SUNMI
// built-in printer). The printer is a device: this stand-in renders the order as receipt text and
// keeps it as printed, readable through getPrinted().
package com.sunmi.printerhelper.printer;

import android.content.Context;

import com.fennetor.entity.OrderDetailEntity;
import com.sunmi.printerhelper.order.OrderPrintHelper;

import java.util.ArrayList;
import java.util.List;

public class SunmiPrinter {
    private static final SunmiPrinter INSTANCE = new SunmiPrinter();
    private static final List<String> PRINTED = new ArrayList<>();

    public static SunmiPrinter getInstance() {
        return INSTANCE;
    }

    public void printHomeGoodOrder(OrderDetailEntity.DataBean order, Context context) {
        PRINTED.add(OrderPrintHelper.receiptOf(order));
    }

    /** Receipts printed so far, one String (lines joined by '\n') per order. */
    public List<String> getPrinted() {
        return PRINTED;
    }
}

/*
 * Holds the status values used in order, service, hotel and sorting queries, and maps status or
 * promotion codes to display text. Goods order codes are lowercase, service codes are uppercase,
 * and hotel codes are digit strings. Each mapper returns a Chinese label, a string resource, or a
 * fallback when the code is unknown. Every mapper except isCheckUnScanCoupon switches on its
 * argument, so a null there throws NullPointerException.
 */
package com.fennetor.util;

import android.content.Context;

import com.fennetor.R;

public class OrderStatusHelper {
    public static final String created = "created";
    public static final String payed = "payed";
    public static final String dispatched = "dispatched";
    public static final String canceled = "canceled";
    public static final String success = "success";
    //订单服务
    public static final String serviceCreated = "CREATED";
    /**
     * unConfirm and serviceCreated share the value CREATED, as confirmed and serviceConfirmed
     * share CONFIRMED, so either name matches the same server value.
     */
    public static final String unConfirm="CREATED";
    public static final String serviceConfirmed = "CONFIRMED";
    public static final String confirmed = "CONFIRMED";
    public static final String serviceCancle = "CANCELED";
    public static final String serviceSucced = "SUCCESS";
    //酒店服务
    public static final String hotelUnConfirm = "1";
    /**
     * Hotel order statuses are digit strings; DashboardHelper filters on hotelUnConfirm.
     */
    public static final String hotelConfirmed = "2";
    public static final String hotelFinish = "3";
    public static final String hotelCancle = "4";


    //分拣状态
    public static final String unsorted = "unsorted";
    public static final String sorted = "sorted";

    /**
     * Unknown types come back unchanged, so "other" returns "other", while "price" returns the
     * fixed-price label.
     */
    public static String getPromotionTypeName(String promotionType) {
        String promotionName = promotionType;
        switch (promotionType) {
            case "price":
                promotionName = "一口价";
                break;
            case "normal":
                promotionName = "普通";
                break;
            case "discount":
                promotionName = "打折";
                break;
            case "staffDiscount":
                promotionName = "员工折扣";
                break;
        }
        return promotionName;
    }

    /**
     * Matching trims the input, but the fallback returns the original string. So " GET " maps to
     * its label, while " FOO " comes back with its spaces.
     */
    public static String getHotelCouponStatus(String status) {
        switch (status.trim()) {
            case "NO_GET":
                status = "未领取";
                break;
            case "GET":
                status = "已领取";
                break;
            case "EXPIRE":
                status = "已过期";
                break;
            case "NULLIFIED":
                status = "已核销";
                break;
            case "INVALID":
                status = "已失效";
                break;

        }
        return status;
    }

    //只有未领取和已领取的能扫二维码
    public static boolean isCheckUnScanCoupon(String status) {
        // Compares exactly, without trimming as getHotelCouponStatus does. A null status returns
        // false, because equals is called on the literal.
        if ("NO_GET".equals(status) || "GET".equals(status))
            return true;
        else
            return false;
    }

    /**
     * Advances only payed to dispatched and dispatched to success. Every other status, including
     * success itself, yields an empty string.
     */
    public static String getOrderNextStatus(String status) {
        String nextStatus = "";
        switch (status) {
            case "payed":
                nextStatus = dispatched;
                break;
            case "dispatched":
                nextStatus = success;
                break;
        }
        return nextStatus;
    }

    /**
     * Looks up a string resource for the five goods-order codes. For any other code statusId stays
     * 0, which skips the lookup and returns an empty string.
     */
    public static String getOrderStatus(Context context, String status) {
        String nextStatus = "";
        int statusId = 0;
        switch (status) {
            case created:
                statusId = R.string.order_status_created;
                break;
            case payed:
                statusId = R.string.order_status_payed;
                break;
            case dispatched:
                statusId = R.string.order_status_dispatched;
                break;
            case success:
                statusId = R.string.order_status_success;
                break;
            case canceled:
                statusId = R.string.order_status_canceled;
                break;
        }
        if (statusId != 0) {
            nextStatus = context.getString(statusId);
        }
        return nextStatus;
    }

    /**
     * Maps the service codes; an unknown code returns an empty string.
     */
    public static String getServiceStatusName(String status) {
        switch (status) {
            case "CREATED":
                return "待接单";
            case "CONFIRMED":
                return "服务中";
            case "CANCELED":
                return "已取消";
            case "SUCCESS":
                return "已完成";
        }
        return "";
    }

    /**
     * Labels the next action for payed and dispatched orders. Any other status gets a label
     * embedding the raw code, so "success" becomes 订单状态：success.
     */
    public static String getOrderStatusOperate(String status) {
        String opName = "订单状态：" + status;
        switch (status) {
            case "payed":
                opName = "接单操作";
                break;
            case "dispatched":
                opName = "完成操作";
                break;
        }
        return opName;
    }
}

/*
 * Part of the backend stand-in (see BackendServer): room bookings (seed roomOrders.json). A
 * booking's orderStatus is 1 (to confirm), 2 (confirmed), 3 (completed) or 4 (cancelled).
 */
package com.fennetor.backend;

import com.google.gson.JsonObject;


final class HotelRoutes {

    private HotelRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        // The list's data is the page of bookings itself (the app reads data as the list).
        server.route("GET", "booking/roomOrder", req -> {
            State.require(req, "booking");
            return State.ok(State.page(State.filter(state.get("roomOrders"), req.query), req.query).get("list"));
        });
        server.route("POST", "booking/roomOrder/pc/confirmOrder/{id}", req -> {
            State.require(req, "booking");
            JsonObject order = state.findInFirm("roomOrders", req.param("id"), req, "订单不存在");
            if (order.get("orderStatus").getAsInt() != 1) {
                throw new BackendServer.HttpError(400, "订单不是待确认状态，不能接单");
            }
            order.addProperty("orderStatus", 2);
            order.addProperty("confirmTime", State.now());
            return State.ok("接单成功");
        });
        server.route("POST", "booking/roomOrder/pc/completeOrder/{id}", req -> {
            State.require(req, "booking");
            JsonObject order = state.findInFirm("roomOrders", req.param("id"), req, "订单不存在");
            if (order.get("orderStatus").getAsInt() != 2) {
                throw new BackendServer.HttpError(400, "订单不是已确认状态，不能完成");
            }
            order.addProperty("orderStatus", 3);
            order.addProperty("completeTime", State.now());
            return State.ok("订单已完成");
        });
        server.route("POST", "booking/orderPay/refundPayRequest", req -> {
            State.require(req, "booking");
            JsonObject body = req.json();
            JsonObject order = state.findInFirm("roomOrders", body.has("outTradeNo") ? body.get("outTradeNo").getAsString() : "", req, "订单不存在");
            int status = order.get("orderStatus").getAsInt();
            if (status != 1 && status != 2) {
                throw new BackendServer.HttpError(400, "订单已完成或已取消，不能取消");
            }
            order.addProperty("orderStatus", 4);
            order.addProperty("cancelTime", State.now());
            return State.ok("预售券兑换".equals(order.get("payType").getAsString()) ? "订单已取消，预售券已退回" : "订单已取消，款项将原路退回");
        });
    }
}

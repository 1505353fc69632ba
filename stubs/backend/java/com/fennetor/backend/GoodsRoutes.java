/*
 * Part of the backend stand-in (see BackendServer): goods (delivery) orders — the list, the
 * detail, status changes and refunds of goods lines (seed: orders.json), each kept to the caller's firm.
 */
package com.fennetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class GoodsRoutes {

    private GoodsRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.route("GET", "send/hotel/order/list", req -> {
            State.require(req, "send");
            return State.ok(State.page(State.filter(state.inFirm("orders", req), req.query), req.query));
        });
        server.route("GET", "send/hotel/order/detail", req -> {
            State.require(req, "send");
            return State.ok(detail(state, state.findInFirm("orders", req.query("orderId"), req, "订单不存在")));
        });
        server.route("POST", "send/hotel/order/updateorderstatus", req -> {
            State.require(req, "send");
            JsonObject body = req.json();
            JsonObject order = state.findInFirm("orders", body.has("orderId") ? body.get("orderId").getAsString() : null, req, "订单不存在");
            String want = body.has("orderStatus") ? body.get("orderStatus").getAsString() : "";
            String next = next(order.get("orderStatus").getAsString());
            if (next == null || !next.equals(want)) {
                throw new BackendServer.HttpError(400, "订单状态已变更，无法操作");
            }
            order.addProperty("orderStatus", want);
            for (JsonElement child : order.getAsJsonArray("childBuyOrderList")) {
                child.getAsJsonObject().addProperty("orderStatus", want);
            }
            if ("dispatched".equals(want)) {
                JsonObject sender = new JsonObject();
                sender.add("id", req.user.get("id"));
                sender.add("name", req.user.get("nickName"));
                order.add("senderDetailVo", sender);
            }
            return State.reply(200, "dispatched".equals(want) ? "接单成功" : "订单已完成", null);
        });
        server.route("GET", "send/hotel/order/goodOrderList", req -> {
            State.require(req, "send");
            return State.ok(lines(state.findInFirm("orders", req.query("orderId"), req, "订单不存在")));
        });
        server.route("POST", "send/hotel/order/refundPayRequest", req -> {
            State.require(req, "send");
            JsonObject body = req.json();
            JsonObject order = state.findInFirm("orders", body.has("outTradeNo") ? body.get("outTradeNo").getAsString() : null, req, "订单不存在");
            if (!"dispatched".equals(order.get("orderStatus").getAsString())) {
                throw new BackendServer.HttpError(400, "该订单当前状态不能退款");
            }
            JsonArray refunds = body.has("refundGoodOrders") ? body.getAsJsonArray("refundGoodOrders") : new JsonArray();
            if (refunds.size() == 0) {
                throw new BackendServer.HttpError(400, "请选择要退款的商品");
            }
            JsonArray lines = lines(order);
            // Checks every line before changing any, so a refused request changes nothing.
            for (JsonElement e : refunds) {
                JsonObject refund = e.getAsJsonObject();
                JsonObject line = line(lines, refund.get("goodOrderId").getAsString());
                int amount = refund.get("amount").getAsInt();
                int remains = line.get("amount").getAsInt() - line.get("refundAmount").getAsInt();
                if (amount <= 0 || amount > remains) {
                    throw new BackendServer.HttpError(400, "退款数量超过可退数量");
                }
            }
            String reason = body.has("reason") ? body.get("reason").getAsString() : "";
            for (JsonElement e : refunds) {
                JsonObject refund = e.getAsJsonObject();
                JsonObject line = line(lines, refund.get("goodOrderId").getAsString());
                line.addProperty("refundAmount", line.get("refundAmount").getAsInt() + refund.get("amount").getAsInt());
                line.addProperty("reason", reason);
            }
            boolean all = true;
            for (JsonElement e : lines) {
                all &= e.getAsJsonObject().get("amount").getAsInt() == e.getAsJsonObject().get("refundAmount").getAsInt();
            }
            order.addProperty("orderPayefundType", all ? "全部退款" : "部分退款");
            return State.reply(200, "退款申请成功", null);
        });
    }

    /** The order with that id, or 404. */
    static JsonObject order(State state, String id) throws BackendServer.HttpError {
        JsonObject order = id == null ? null : state.find("orders", "id", id);
        if (order == null) {
            throw new BackendServer.HttpError(404, "订单不存在");
        }
        return order;
    }

    /** The order as OrderDetailEntity.DataBean reads it; sortingStatus comes from its sorting record. */
    static JsonObject detail(State state, JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("buyOrder", order);
        data.add("deliveryInfo", order.get("deliveryInfo"));
        data.add("userDetailVo", order.get("userDetailVo"));
        data.add("senderDetailVo", order.get("senderDetailVo"));
        data.add("childBuyOrderList", order.get("childBuyOrderList"));
        JsonObject sorting = state.find("sortings", "orderId", order.get("id").getAsString());
        data.add("sortingStatus", sorting == null ? null : sorting.get("sortingStatus"));
        return data;
    }

    /** Every goods line of the order, over all its child orders (the stored objects). */
    static JsonArray lines(JsonObject order) {
        JsonArray lines = new JsonArray();
        for (JsonElement child : order.getAsJsonArray("childBuyOrderList")) {
            lines.addAll(child.getAsJsonObject().getAsJsonArray("goodsOrderList"));
        }
        return lines;
    }

    /** Total refunded money of the order: each line's refunded count times its item price. */
    static double refunded(JsonObject order) {
        double sum = 0;
        for (JsonElement e : lines(order)) {
            sum += e.getAsJsonObject().get("refundAmount").getAsInt() * e.getAsJsonObject().get("itemPrice").getAsDouble();
        }
        return sum;
    }

    private static JsonObject line(JsonArray lines, String id) throws BackendServer.HttpError {
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.HttpError(400, "订单中没有该商品");
    }

    private static String next(String status) {
        return "payed".equals(status) ? "dispatched" : "dispatched".equals(status) ? "success" : null;
    }
}

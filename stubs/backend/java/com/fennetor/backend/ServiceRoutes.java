/*
 * Part of the backend stand-in (see BackendServer): hotel service orders (seed serviceOrders.json,
 * status CREATED → CONFIRMED → SUCCESS, or CANCELED) and venue bookings (seed venueOrders.json,
 * status CREATED → CONFIRMED). Both kinds are confirmed through svc/order/{id}/confirm.
 */
package com.fennetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.route("GET", "svc/hotel/order/app/page", req -> {
            State.require(req, "service");
            return State.ok(State.page(State.filter(state.inFirm("serviceOrders", req), req.query), req.query));
        });
        server.route("GET", "svc/hotel/order/h5/detail", req -> {
            State.require(req, "service");
            return State.ok(state.findInFirm("serviceOrders", req.query("orderId"), req, "服务单不存在"));
        });
        server.route("GET", "svc/hotel/order/count", req -> {
            State.require(req, "service");
            int count = 0;
            for (JsonElement e : state.inFirm("serviceOrders", req)) {
                if ("CREATED".equals(e.getAsJsonObject().get("status").getAsString())) {
                    count++;
                }
            }
            return State.ok(count);
        });
        server.route("POST", "svc/hotel/order/status/success", req -> {
            State.require(req, "service");
            JsonObject order = state.findInFirm("serviceOrders", req.query("orderId"), req, "服务单不存在");
            if (!"CONFIRMED".equals(order.get("status").getAsString())) {
                throw new BackendServer.HttpError(400, "服务单未接单，不能完成");
            }
            order.addProperty("status", "SUCCESS");
            order.addProperty("successTime", System.currentTimeMillis());
            return State.ok(null);
        });
        server.route("GET", "svc/order/page", req -> {
            State.require(req, "venue");
            return State.ok(State.page(State.filter(state.get("venueOrders"), req.query), req.query));
        });
        // A service order needs the "service" right, a venue booking the "venue" right.
        server.route("PUT", "svc/order/{id}/confirm", req -> {
            JsonObject order = state.find("serviceOrders", "id", req.param("id"));
            State.require(req, order != null ? "service" : "venue");
            if (order == null) {
                order = state.find("venueOrders", "id", req.param("id"));
            }
            if (order == null || !order.get("firmId").getAsString().equals(req.user.get("firmId").getAsString())) {
                throw new BackendServer.HttpError(404, "订单不存在");
            }
            if (!"CREATED".equals(order.get("status").getAsString())) {
                throw new BackendServer.HttpError(400, "订单不是待确认状态，不能确认");
            }
            order.addProperty("status", "CONFIRMED");
            order.addProperty("confirmedTime", System.currentTimeMillis());
            return State.ok(null);
        });
    }
}

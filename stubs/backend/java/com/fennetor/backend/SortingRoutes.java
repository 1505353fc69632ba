/*
 * Part of the backend stand-in (see BackendServer): sorting records (sortings.json), the
 * departments a user manages (departments.json), the day statement computed from orders.json,
 * and the company list (companies.json).
 */
package com.fennetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class SortingRoutes {

    private SortingRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.route("GET", "sorting/sorting", req -> {
            State.require(req, "sorting");
            Map<String, String> query = new LinkedHashMap<>(req.query);
            // orderStatusNEQ is about the sorting record's order, not the record itself.
            String notStatus = query.remove("orderStatusNEQ");
            JsonArray out = new JsonArray();
            for (JsonElement e : State.filter(state.get("sortings"), query)) {
                JsonObject order = state.find("orders", "id", e.getAsJsonObject().get("orderId").getAsString());
                if (notStatus == null || order == null || !notStatus.equals(order.get("orderStatus").getAsString())) {
                    out.add(e);
                }
            }
            return State.ok(State.page(out, req.query));
        });
        server.route("GET", "send/hotel/order/sorting/detail", req -> {
            State.require(req, "sorting");
            return State.ok(GoodsRoutes.detail(state, GoodsRoutes.order(state, req.query("orderId"))));
        });
        server.route("POST", "sorting/sorting/success/{id}", req -> {
            State.require(req, "sorting");
            JsonObject sorting = state.find("sortings", "id", req.param("id"));
            if (sorting == null) {
                throw new BackendServer.HttpError(404, "分拣单不存在");
            }
            if (!"unsorted".equals(sorting.get("sortingStatus").getAsString())) {
                throw new BackendServer.HttpError(400, "该订单已分拣");
            }
            sorting.addProperty("sortingStatus", "sorted");
            return State.reply(200, "分拣完成", null);
        });
        server.route("GET", "firm/hotelShelfDelivery/queryUserManagerShelf", req -> {
            State.require(req, "sorting");
            JsonArray out = new JsonArray();
            for (JsonElement e : state.get("departments")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("firmId").getAsString().equals(req.query("firmId"))
                        && d.getAsJsonArray("managers").contains(req.user.get("id"))) {
                    out.add(d);
                }
            }
            return State.ok(out);
        });
        server.route("GET", "firm/firmDailyStatement", req -> {
            State.require(req, "sorting");
            Date start = time(req.query("startTime"));
            Date end = time(req.query("endTime"));
            if (!start.before(end)) {
                throw new BackendServer.HttpError(400, "查询的时间段错误");
            }
            Sum all = new Sum();
            Map<String, Sum> byPay = new LinkedHashMap<>();
            for (JsonElement e : state.get("orders")) {
                JsonObject o = e.getAsJsonObject();
                String status = o.get("orderStatus").getAsString();
                Date paid = Date.from(OffsetDateTime.parse(o.get("payCompleteTime").getAsString()).toInstant());
                if (o.get("firmId").getAsString().equals(req.query("firmId")) && o.get("shelfId").getAsString().equals(req.query("shelfId"))
                        && (status.equals("payed") || status.equals("dispatched") || status.equals("success"))
                        && !paid.before(start) && !paid.after(end)) {
                    all.add(o);
                    byPay.computeIfAbsent(o.get("payType").getAsString(), k -> new Sum()).add(o);
                }
            }
            JsonObject data = all.json("orderTotalPrice", "orderRealPrice", "orderRefundPrice", "orderTotalRecord", "orderRefundRecord");
            JsonArray dailys = new JsonArray();
            byPay.forEach((payType, sum) -> {
                JsonObject daily = sum.json("totalPrice", "realPrice", "refundPrice", "totalRecord", "refundRecord");
                daily.addProperty("payType", payType);
                dailys.add(daily);
            });
            data.add("firmDailys", dailys);
            return State.ok(data);
        });
        server.route("GET", "send/hotel/companey/list", req -> {
            State.require(req, "sorting");
            return State.ok(State.page(State.filter(state.get("companies"), req.query), req.query));
        });
        server.route("POST", "send/hotel/companey/add", req -> {
            State.require(req, "sorting");
            JsonObject body = req.json();
            String name = body.has("companeyName") ? body.get("companeyName").getAsString().trim() : "";
            String firmId = body.has("firmId") ? body.get("firmId").getAsString() : "";
            if (name.isEmpty()) {
                throw new BackendServer.HttpError(400, "请输入公司名称");
            }
            for (JsonElement e : state.get("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("firmId").getAsString().equals(firmId) && c.get("companeyName").getAsString().equals(name)) {
                    throw new BackendServer.HttpError(400, "该企业已存在");
                }
            }
            JsonObject company = new JsonObject();
            company.addProperty("companeyId", "c" + System.nanoTime());
            company.addProperty("companeyName", name);
            company.addProperty("firmId", firmId);
            state.get("companies").add(company);
            return State.reply(200, "添加成功", company);
        });
        server.route("GET", "send/hotel/companey/delete", req -> {
            State.require(req, "sorting");
            JsonObject company = state.find("companies", "companeyId", req.query("companeyId"));
            if (company == null || !company.get("firmId").getAsString().equals(req.query("xFirmId"))) {
                throw new BackendServer.HttpError(404, "企业不存在");
            }
            state.get("companies").remove(company);
            return State.reply(200, "删除成功", null);
        });
    }

    /** "yyyy-MM-dd HH:mm:ss" (fields may be unpadded, as the app sends its default range), or 400. */
    private static Date time(String text) throws BackendServer.HttpError {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text == null ? "" : text);
        } catch (ParseException e) {
            throw new BackendServer.HttpError(400, "时间格式错误: " + text);
        }
    }

    /** Paid orders summed: amount, refunded money (GoodsRoutes.refunded), counts. */
    private static final class Sum {
        double total;
        double refund;
        int count;
        int refundCount;

        void add(JsonObject order) {
            double refunded = GoodsRoutes.refunded(order);
            total += order.get("price").getAsDouble();
            refund += refunded;
            count++;
            refundCount += refunded > 0 ? 1 : 0;
        }

        /** The figures under the names given for: total, real, refund, count, refund count. */
        JsonObject json(String... names) {
            JsonObject o = new JsonObject();
            o.addProperty(names[0], round(total));
            o.addProperty(names[1], round(total - refund));
            o.addProperty(names[2], round(refund));
            o.addProperty(names[3], count);
            o.addProperty(names[4], refundCount);
            return o;
        }

        private static double round(double v) {
            return Math.round(v * 100) / 100.0;
        }
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the endpoints of this area: hotel rooms and
 * their breakfast (meal) tickets, goods vouchers, and firm coupons.
 */
package com.fennetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Every route first calls State.require with its right (mealTicket, voucher or coupon), then reads
 * or changes the state lists. A meal-ticket scan and voucher redemption or voiding refuse with
 * status 400 and data false, checking firm before time and status, times compared as strings
 * against State.now(); an unknown ticket is refused too, while an unknown voucher gives 404. Scans
 * pass only NO_GET or GET tickets and mark them NULLIFIED; usable() passes only unused, unexpired
 * START vouchers, and voiding also needs goodsType "1". Voucher records sort latest expireTime
 * first. Coupon checks accept only 未使用, then stamp 已使用, verifiedTime and the user's id.
 */
final class CouponRoutes {

    private CouponRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;

        // Rooms and meal tickets ("mealTicket" right).
        server.route("GET", "firms/hotelRoom/page", req -> {
            State.require(req, "mealTicket");
            return State.ok(State.page(State.filter(state.get("hotelRooms"), req.query), req.query));
        });
        server.route("GET", "coupons/breakfast/get/list", req -> {
            State.require(req, "mealTicket");
            JsonArray tickets = new JsonArray();
            for (JsonElement e : state.get("mealTickets")) {
                JsonObject t = e.getAsJsonObject();
                if (State.text(t, "firmId").equals(req.query("firmId")) && State.text(t, "roomId").equals(req.query("roomId"))) {
                    tickets.add(t);
                }
            }
            return State.ok(tickets);
        });
        server.route("GET", "coupons/breakfast/get/detail", req -> {
            State.require(req, "mealTicket");
            JsonObject ticket = state.find("mealTickets", "useCouponId", String.valueOf(req.query("useCouponId")));
            if (ticket == null) {
                throw new BackendServer.HttpError(404, "餐券不存在");
            }
            return State.ok(ticket);
        });
        server.route("POST", "coupons/breakfast/destruction/coupon/scan", req -> {
            State.require(req, "mealTicket");
            JsonObject ticket = state.find("mealTickets", "useCouponId", String.valueOf(req.query("useCouponId")));
            String refusal = null;
            if (ticket == null) {
                refusal = "请扫有效二维码";
            } else if (!State.text(ticket, "firmId").equals(State.text(req.user, "firmId"))) {
                refusal = "请扫该酒店餐券";
            } else if (State.text(ticket, "startTime").compareTo(State.now()) > 0) {
                refusal = "未到用券时间，该餐券不可进行核销";
            } else {
                switch (State.text(ticket, "couponStatus")) {
                    case "NO_GET":
                    case "GET":
                        break;
                    case "NULLIFIED":
                        refusal = "该餐券已核销，不可重复核销";
                        break;
                    case "EXPIRE":
                        refusal = "该餐券已过期，不可核销";
                        break;
                    default:
                        refusal = "该餐券已失效，不可核销";
                        break;
                }
            }
            if (refusal != null) {
                return State.reply(400, refusal, false);
            }
            ticket.addProperty("couponStatus", "NULLIFIED");
            ticket.addProperty("destructionUserId", req.query("userId"));
            ticket.addProperty("destructionTime", State.now());
            return State.ok(true);
        });

        // Goods vouchers ("voucher" right).
        server.route("GET", "coupons/room/coupon/detail", req -> {
            State.require(req, "voucher");
            return State.ok(voucher(state, req));
        });
        server.route("GET", "coupons/room/coupon/page/record", req -> {
            State.require(req, "voucher");
            List<JsonElement> done = new ArrayList<>();
            State.filter(state.get("goodVouchers"), req.query).forEach(done::add);
            done.sort(Comparator.comparing((JsonElement e) -> State.text(e.getAsJsonObject(), "expireTime")).reversed());
            JsonArray items = new JsonArray();
            done.forEach(items::add);
            return State.ok(State.page(items, req.query));
        });
        server.route("POST", "coupons/room/coupon/destruction", req -> {
            State.require(req, "voucher");
            JsonObject voucher = voucher(state, req);
            String refusal = usable(voucher, req);
            if (refusal != null) {
                return State.reply(400, refusal, false);
            }
            voucher.addProperty("couponsIsUse", "YES");
            voucher.addProperty("expireCouponUserId", req.query("userId"));
            voucher.addProperty("expireTime", State.now());
            return State.ok(true);
        });
        server.route("POST", "coupons/room/coupon/nullified", req -> {
            State.require(req, "voucher");
            JsonObject voucher = voucher(state, req);
            String refusal = usable(voucher, req);
            if (refusal == null && !"1".equals(State.text(voucher, "goodsType"))) {
                refusal = "该预售券不可作废";
            }
            if (refusal != null) {
                return State.reply(400, refusal, false);
            }
            voucher.addProperty("couponStatus", "NULLIFIED");
            voucher.addProperty("expireCouponUserId", req.query("userId"));
            voucher.addProperty("expireTime", State.now());
            return State.ok(true);
        });

        // Firm coupons ("coupon" right). Their startTime/endTime/verifiedTime are ISO 8601 with
        // offset, which the app's Gson reads into java.util.Date.
        server.route("GET", "coupon/firmcoupons/pageSimple", req -> {
            State.require(req, "coupon");
            return State.ok(State.page(State.filter(state.get("firmCoupons"), req.query), req.query));
        });
        server.route("GET", "coupon/firmcoupons/firmCouponDetail", req -> {
            State.require(req, "coupon");
            return State.ok(state.findInFirm("firmCoupons", req.query("firmCouponId"), req, "卡券不存在"));
        });
        server.route("GET", "send/firm/hotel/coupon/checkFirmCoupon", req -> {
            State.require(req, "coupon");
            JsonObject coupon = state.findInFirm("firmCoupons", req.query("firmCouponId"), req, "卡券不存在");
            if (!"未使用".equals(State.text(coupon, "usering"))) {
                throw new BackendServer.HttpError(400, "该卡券" + State.text(coupon, "usering") + "，不可核销");
            }
            coupon.addProperty("usering", "已使用");
            coupon.addProperty("verifiedTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
            coupon.addProperty("verifiedUserId", State.text(req.user, "id"));
            return State.reply(200, "核销成功", coupon);
        });
    }

    private static JsonObject voucher(State state, BackendServer.Request req) throws BackendServer.HttpError {
        JsonObject voucher = state.find("goodVouchers", "couponId", String.valueOf(req.query("couponId")));
        if (voucher == null) {
            throw new BackendServer.HttpError(404, "预售券不存在");
        }
        return voucher;
    }

    /** Why the voucher can't be redeemed or voided now, or null. */
    private static String usable(JsonObject voucher, BackendServer.Request req) {
        if (!State.text(voucher, "firmsId").equals(State.text(req.user, "firmId"))) {
            return "非本店预售券";
        }
        if ("YES".equals(State.text(voucher, "couponsIsUse"))) {
            return "该预售券已核销";
        }
        if ("EXPIRE".equals(State.text(voucher, "couponStatus")) || State.text(voucher, "endTime").compareTo(State.now()) < 0) {
            return "该预售券已过期";
        }
        if (!"START".equals(State.text(voucher, "couponStatus"))) {
            return "该预售券已作废";
        }
        return null;
    }
}

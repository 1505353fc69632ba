/*
 * Part of the backend stand-in (see BackendServer): login, the current user, the app's update
 * info and the push relation.
 */
package com.fennetor.backend;

import com.google.gson.JsonObject;

/**
 * Login matches username and password against stored users and returns the public user plus a
 * token; push relations are upserted or removed per userID, other routes read state.
 */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.openRoute("POST", "auth/token", req -> {
            JsonObject login = req.json();
            JsonObject user = state.find("users", "username", login.has("username") ? login.get("username").getAsString() : "");
            if (user == null || !user.get("password").getAsString().equals(login.get("password").getAsString())) {
                return State.reply(400, "账号或密码错误", null);
            }
            JsonObject data = State.publicUser(user);
            data.addProperty("tokenId", state.issueToken(user.get("id").getAsString()));
            return State.ok(data);
        });
        server.route("GET", "auth/me", req -> State.ok(State.publicUser(req.user)));
        server.openRoute("GET", "send/hotel/app/updateInfo", req -> State.ok(state.get("app").get(0)));
        server.route("POST", "message/push/{pushID}/{userID}/saveOrUpdateRelation", req -> {
            JsonObject relation = state.find("pushRelations", "userID", req.param("userID"));
            if (relation == null) {
                relation = new JsonObject();
                relation.addProperty("userID", req.param("userID"));
                state.get("pushRelations").add(relation);
            }
            relation.addProperty("pushID", req.param("pushID"));
            return State.ok(relation);
        });
        server.route("POST", "message/push/{pushID}/{userID}/deleteRelation", req -> {
            state.get("pushRelations").remove(state.find("pushRelations", "userID", req.param("userID")));
            return State.ok(null);
        });
    }
}

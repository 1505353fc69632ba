/*
 * Part of the backend stand-in (see BackendServer): the data it keeps, loaded from the seed files
 * in stubs/backend/resources/backend, with the list filters and paging every list endpoint shares.
 */
package com.fennetor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class State {

    private final Map<String, JsonArray> collections = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    /** The named seed collection (file backend/NAME.json, a JSON array), loaded once and then kept as changed. */
    public synchronized JsonArray get(String name) {
        JsonArray found = collections.get(name);
        if (found == null) {
            InputStream in = State.class.getResourceAsStream("/backend/" + name + ".json");
            if (in == null) {
                throw new IllegalStateException("no seed file backend/" + name + ".json");
            }
            found = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
            collections.put(name, found);
        }
        return found;
    }

    /** The first object of the collection whose field equals the value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : get(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && text(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The items of the collection in the logged-in user's firm. */
    public JsonArray inFirm(String name, BackendServer.Request request) {
        return filter(get(name), Map.of("firmIdEQ", text(request.user, "firmId")));
    }

    /** The item with this id in the logged-in user's firm, else 404 with the message. */
    public JsonObject findInFirm(String name, String id, BackendServer.Request request, String notFound) throws BackendServer.HttpError {
        JsonObject found = find(name, "id", id == null ? "" : id);
        if (found == null || !text(found, "firmId").equals(text(request.user, "firmId"))) {
            throw new BackendServer.HttpError(404, notFound);
        }
        return found;
    }

    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** Forgets every token handed out, so the next request answers 401. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized JsonObject userForToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : find("users", "id", userId);
    }

    /** The field as text; "" where it is missing or null. */
    public static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** Now as the seed data writes times: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Refuses with 403 where the logged-in user lacks the right (users.json "rights"). */
    public static void require(BackendServer.Request request, String right) throws BackendServer.HttpError {
        for (JsonElement e : request.user.getAsJsonArray("rights")) {
            if (e.getAsString().equals(right)) {
                return;
            }
        }
        throw new BackendServer.HttpError(403, "没有权限");
    }

    /** The user as the app sees it: without password and rights. */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("rights");
        return copy;
    }

    /** Forgets every change: the next get() loads the seed again. */
    public synchronized void reset() {
        collections.clear();
        tokens.clear();
    }

    /** The usual reply: {code: 200, message: "success", data}. */
    public static JsonObject ok(Object data) {
        return reply(200, "success", data);
    }

    public static JsonObject reply(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : BackendServer.GSON.toJsonTree(data));
        return o;
    }

    /**
     * The items that pass every filter key of the query: fieldEQ (equals), fieldNEQ (differs),
     * fieldLK (contains), fieldGTE / fieldLTE (compared as text, which orders dates written
     * yyyy-MM-dd HH:mm:ss). Keys without such a suffix and keys the items don't have are ignored.
     */
    public static JsonArray filter(JsonArray items, Map<String, String> query) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            boolean pass = true;
            for (Map.Entry<String, String> q : query.entrySet()) {
                pass &= test(o, q.getKey(), q.getValue());
            }
            if (pass) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean test(JsonObject o, String key, String value) {
        String[] ops = {"NEQ", "EQ", "LK", "GTE", "LTE"};
        for (String op : ops) {
            if (key.endsWith(op) && key.length() > op.length()) {
                String field = key.substring(0, key.length() - op.length());
                if (!o.has(field)) {
                    return true;
                }
                String have = text(o, field);
                switch (op) {
                    case "NEQ":
                        return !have.equals(value);
                    case "EQ":
                        return have.equals(value);
                    case "LK":
                        return have.contains(value);
                    case "GTE":
                        return have.compareTo(value) >= 0;
                    default:
                        return have.compareTo(value) <= 0;
                }
            }
        }
        return true;
    }

    /** Page pageNumber (from 1) of pageSize items: {list, total, pageNumber, pageSize, pages}. */
    public static JsonObject page(JsonArray items, Map<String, String> query) {
        int number = Integer.parseInt(query.getOrDefault("pageNumber", "1"));
        int size = Integer.parseInt(query.getOrDefault("pageSize", "14"));
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) {
            list.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", items.size());
        o.addProperty("pageNumber", number);
        o.addProperty("pageSize", size);
        o.addProperty("pages", (items.size() + size - 1) / size);
        return o;
    }
}

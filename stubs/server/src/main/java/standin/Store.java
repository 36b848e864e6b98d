// Part of the stand-in for the app's own server: the in-memory data (users, login sessions,
// config and each area's own keys), seeded from seed.json and changed by the requests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Store {

    private final JsonObject root;

    public Store(JsonObject root) {
        this.root = root;
        if (!root.has("sessions")) {
            root.add("sessions", new JsonObject());
        }
    }

    /** A fresh store from the seed.json resource. */
    public static Store fromSeed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not on the class path");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** A top-level seed object by key (live: changes stay in the store); created empty if absent. */
    public JsonObject object(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonObject());
        }
        return root.getAsJsonObject(key);
    }

    /** A top-level seed array by key (live); created empty if absent. */
    public JsonArray array(String key) {
        if (!root.has(key)) {
            root.add(key, new JsonArray());
        }
        return root.getAsJsonArray(key);
    }

    public JsonObject config() {
        return object("config");
    }

    public JsonArray users() {
        return array("users");
    }

    public JsonObject userById(int uid) {
        return find(users(), "uid", String.valueOf(uid));
    }

    public JsonObject userByMobile(String mobile) {
        return find(users(), "mobile", mobile);
    }

    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonElement uid = object("sessions").get(token);
        return uid == null ? null : userById(uid.getAsInt());
    }

    /** Opens a login session for the user and returns its new token. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        object("sessions").addProperty(token, user.get("uid").getAsInt());
        return token;
    }

    public void logout(String token) {
        object("sessions").remove(token);
    }

    /** The first object in the array whose field, as text, equals value; null if none. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}

// Backend stand-in: the users, their sign-in codes and tokens, and the user apis of the app's
// server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Users by id, mobile and token. A code sent to a mobile is good for one register or password
 * reset.
 */
public class Users {

    private final Backend backend;
    private final Map<String, JsonObject> byId = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    Users(Backend backend) {
        this.backend = backend;
        for (JsonElement user : backend.list("users")) {
            add(user.getAsJsonObject().deepCopy());
        }
        backend.register("sendCode", this::sendCode);
        backend.register("register", this::register);
        backend.register("login", this::login);
        backend.register("center", call -> view(call.user()));
        backend.register("forgetPassword", this::forgetPassword);
        backend.register("getAdress", this::address);
        backend.register("userPact", call -> text("user_pact"));
        backend.register("privacy_policy", call -> text("privacy_policy"));
    }

    private void add(JsonObject user) {
        if (!user.has("id")) {
            user.addProperty("id", String.valueOf(nextId));
        }
        nextId = Math.max(nextId, Integer.parseInt(user.get("id").getAsString()) + 1);
        byId.put(user.get("id").getAsString(), user);
    }

    public JsonObject byToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : byId.get(id);
    }

    public JsonObject byId(String id) {
        return byId.get(id);
    }

    public JsonObject byMobile(String mobile) {
        for (JsonObject user : byId.values()) {
            if (user.get("mobile").getAsString().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The last code sent to a mobile, as the phone would show it; null when none is pending.
     */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    private Object sendCode(Backend.Call call) {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Refusal("手机号格式不正确");
        }
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return new JsonObject();
    }

    private void useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new Backend.Refusal("验证码错误");
        }
        codes.remove(mobile);
    }

    private Object register(Backend.Call call) {
        String mobile = call.param("mobile");
        if (byMobile(mobile) != null) {
            throw new Backend.Refusal("该手机号已注册");
        }
        useCode(mobile, call.param("code"));
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", call.param("password"));
        user.addProperty("username", call.param("username"));
        user.addProperty("nickname", call.param("username"));
        user.addProperty("identity_card", call.param("identity_card"));
        user.addProperty("province", call.param("province"));
        user.addProperty("city", call.param("city"));
        user.addProperty("district", call.param("district"));
        user.addProperty("province_name", placeName(call.param("province")));
        user.addProperty("city_name", placeName(call.param("city")));
        user.addProperty("district_name", placeName(call.param("district")));
        user.addProperty("ctime", System.currentTimeMillis() / 1000);
        user.addProperty("money", 0);
        user.addProperty("integral", 0);
        user.addProperty("bangling_coin", 0);
        user.addProperty("headimgurl", "");
        JsonObject inviter = null;
        for (JsonObject other : byId.values()) {
            if (other.get("invite_code").getAsString().equals(call.param("invite_code"))) {
                inviter = other;
            }
        }
        user.addProperty("pid", inviter == null ? 0 : inviter.get("id").getAsInt());
        add(user);
        user.addProperty("invite_code", "IV" + user.get("id").getAsString());
        return token(user);
    }

    private Object login(Backend.Call call) {
        JsonObject user = byMobile(call.param("mobile"));
        if (user == null) {
            throw new Backend.Refusal("该手机号未注册");
        }
        if (!user.get("password").getAsString().equals(call.param("password"))) {
            throw new Backend.Refusal("密码错误");
        }
        return token(user);
    }

    private JsonObject token(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("ry_token", user.get("id").getAsString());
        info.addProperty("user_id", user.get("id").getAsString());
        return info;
    }

    private Object forgetPassword(Backend.Call call) {
        JsonObject user = byMobile(call.param("mobile"));
        if (user == null) {
            throw new Backend.Refusal("该手机号未注册");
        }
        useCode(call.param("mobile"), call.param("code"));
        user.addProperty("password", call.param("password"));
        return new JsonObject();
    }

    /**
     * The user as the app sees it: everything but the password.
     */
    public JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    /**
     * Provinces (type 1), the cities of a province (type 2) or the districts of a city (type 3).
     */
    private Object address(Backend.Call call) {
        int type = call.intParam("type", 1);
        String parent = type == 2 ? call.param("province") : type == 3 ? call.param("city") : "0";
        JsonArray places = new JsonArray();
        for (JsonElement element : backend.list("places")) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("type").getAsInt() == type && place.get("pid").getAsString().equals(parent)) {
                places.add(place);
            }
        }
        return places;
    }

    private String placeName(String id) {
        for (JsonElement element : backend.list("places")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private Object text(String name) {
        JsonObject text = new JsonObject();
        text.addProperty(name, backend.seed.getAsJsonObject("texts").get(name).getAsString());
        return text;
    }
}

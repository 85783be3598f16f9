// Backend stand-in: the users' own bikes (the IoT devices by frame number, macno), who is bound to
// them, the default bike of each user, locking and unlocking, the unlock log, and upkeep booked at
// a store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Goods.intOf;
import static backend.Goods.page;
import static backend.Goods.str;

/**
 * Bikes by id and frame number, seeded from bikes.json, and the bindings between users and bikes:
 * {id, device_id, user_id, is_owner (1 owner, 0 member), status (0 applying, 1 bound, 2 refused),
 * is_default (2 the user's default bike, 1 not), ctime}. A bike without owner is bound by the
 * first user who asks, who becomes its owner; for a bike with an owner the request is an
 * application the owner decides. A bike bound as owner becomes the user's default when the user
 * has none; otherwise only setDefault changes it.
 */
public class Bikes {

    /** Lock states of a bike (its "type"), as the app sends them to open. */
    public static final int LOCKED = 0;
    public static final int UNLOCKED = 1;

    /** Binding states. */
    public static final int APPLYING = 0;
    public static final int BOUND = 1;
    public static final int REFUSED = 2;

    /** is_default values. */
    static final int NOT_DEFAULT = 1;
    static final int DEFAULT = 2;

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final long DAY_SECONDS = 24 * 60 * 60;

    private final Backend backend;
    private final Map<String, JsonObject> bikesById = new LinkedHashMap<>();
    private final List<JsonObject> bindings = new ArrayList<>();
    private final List<JsonObject> unlocks = new ArrayList<>();
    private final List<JsonObject> bookings = new ArrayList<>();
    private int nextBindingId = 1;

    Bikes(Backend backend) {
        this.backend = backend;
        JsonObject seed = Backend.load("bikes.json");
        for (JsonElement e : seed.getAsJsonArray("bikes")) {
            JsonObject bike = e.getAsJsonObject().deepCopy();
            bikesById.put(str(bike, "id"), bike);
        }
        for (JsonElement e : seed.getAsJsonArray("bindings")) {
            JsonObject binding = e.getAsJsonObject().deepCopy();
            bindings.add(binding);
            nextBindingId = Math.max(nextBindingId, Integer.parseInt(str(binding, "id")) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("unlocks")) {
            unlocks.add(e.getAsJsonObject().deepCopy());
        }

        backend.register("my_car", this::myCar);
        backend.register("userDevice", this::userDevice);
        backend.register("car_details", this::details);
        backend.register("setDefault", this::setDefault);
        backend.register("member", this::members);
        backend.register("memberDel", this::deleteMember);
        backend.register("open", this::open);
        backend.register("unlock_log", this::unlockLog);
        backend.register("is_binding", this::isBinding);
        backend.register("car_binding", this::bind);
        backend.register("maintain", this::maintain);
        backend.register("confirm_maintain", this::confirmMaintain);
    }

    // ---------------------------------------------------------------- for the other parts and tests

    /** A bike by frame number, the live object; null when there is none. */
    public JsonObject bike(String macno) {
        for (JsonObject bike : bikesById.values()) {
            if (str(bike, "macno").equalsIgnoreCase(macno == null ? "" : macno.trim())) {
                return bike;
            }
        }
        return null;
    }

    /** The user's binding to a bike (any status), the live object; null when there is none. */
    public JsonObject binding(String userId, String deviceId) {
        for (JsonObject binding : bindings) {
            if (str(binding, "user_id").equals(userId) && str(binding, "device_id").equals(deviceId)) {
                return binding;
            }
        }
        return null;
    }

    /** The user's default bike; null when the user has none. */
    public JsonObject defaultBike(String userId) {
        for (JsonObject binding : bindings) {
            if (str(binding, "user_id").equals(userId) && intOf(binding, "status") == BOUND
                    && intOf(binding, "is_default") == DEFAULT) {
                return bikesById.get(str(binding, "device_id"));
            }
        }
        return null;
    }

    /** The bound users' bindings of a bike, the owner first. */
    public List<JsonObject> members(String deviceId) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject binding : bindings) {
            if (str(binding, "device_id").equals(deviceId) && intOf(binding, "status") == BOUND) {
                members.add(binding);
            }
        }
        members.sort(Comparator.comparingInt(b -> -intOf(b, "is_owner")));
        return members;
    }

    /** A bike by id, the live object; null when there is none. */
    public JsonObject bikeById(String id) {
        return bikesById.get(id == null ? "" : id.trim());
    }

    /** Every binding, live, in the order made; applications are those with status 0. */
    public List<JsonObject> bindings() {
        return bindings;
    }

    /** The bike's unlocks {device_id, user_id, ctime}, newest first. */
    public List<JsonObject> unlocks(String deviceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject unlock : unlocks) {
            if (str(unlock, "device_id").equals(deviceId)) {
                list.add(unlock);
            }
        }
        list.sort(Comparator.comparingLong(u -> -u.get("ctime").getAsLong()));
        return list;
    }

    /** Upkeep booked for a bike: {device_id, user_id, shop_id, ctime (the day, seconds), ...}. */
    public List<JsonObject> bookings(String deviceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject booking : bookings) {
            if (str(booking, "device_id").equals(deviceId)) {
                list.add(booking);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- the apis

    /** 我的用车: the user's default bike {id, macno, name, battery, speed, type}. */
    private Object myCar(Backend.Call call) {
        JsonObject bike = defaultBike(str(call.user(), "id"));
        if (bike == null) {
            throw new Backend.Refusal("暂无爱车");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", str(bike, "id"));
        data.addProperty("macno", str(bike, "macno"));
        data.addProperty("name", str(bike, "name"));
        data.addProperty("battery", intOf(bike, "battery"));
        data.addProperty("speed", intOf(bike, "speed"));
        data.addProperty("type", intOf(bike, "type"));
        return data;
    }

    /**
     * The user's bikes, bound or applied for, one page: {id (the binding), device_id, user_id,
     * macno, name, username (the owner's), binding (1 when an owner has applications waiting),
     * is_owner, status, is_default, ctime}.
     */
    private Object userDevice(Backend.Call call) {
        String userId = str(call.user(), "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject binding : bindings) {
            if (str(binding, "user_id").equals(userId)) {
                mine.add(binding);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject binding : page(mine, call)) {
            JsonObject bike = bikesById.get(str(binding, "device_id"));
            JsonObject owner = owner(str(bike, "id"));
            JsonObject item = new JsonObject();
            item.addProperty("id", str(binding, "id"));
            item.addProperty("device_id", str(bike, "id"));
            item.addProperty("user_id", intOf(binding, "user_id"));
            item.addProperty("macno", str(bike, "macno"));
            item.addProperty("name", str(bike, "name"));
            item.addProperty("username", owner == null ? "" : str(backend.users.byId(str(owner, "user_id")), "username"));
            item.addProperty("binding", intOf(binding, "is_owner") == 1 && hasApplications(str(bike, "id")) ? 1 : 0);
            item.addProperty("is_owner", intOf(binding, "is_owner"));
            item.addProperty("status", intOf(binding, "status"));
            item.addProperty("is_default", intOf(binding, "is_default"));
            item.addProperty("ctime", binding.get("ctime").getAsLong());
            list.add(item);
        }
        return list;
    }

    /** 车辆详情 of a bike the user is bound to; ctime is when the user was bound. */
    private Object details(Backend.Call call) {
        JsonObject bike = bikeOf(call.param("macno"));
        JsonObject binding = boundTo(call, str(bike, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", str(bike, "id"));
        data.addProperty("macno", str(bike, "macno"));
        data.addProperty("name", str(bike, "name"));
        data.addProperty("mileage", str(bike, "mileage"));
        data.addProperty("ctime", binding.get("ctime").getAsLong());
        data.addProperty("battery", intOf(bike, "battery"));
        data.addProperty("is_default", intOf(binding, "is_default"));
        data.addProperty("lat", str(bike, "lat"));
        data.addProperty("lng", str(bike, "lng"));
        data.addProperty("type", intOf(bike, "type"));
        return data;
    }

    /** Makes the bike (id) the user's default, and the user's other bikes not. */
    private Object setDefault(Backend.Call call) {
        JsonObject binding = boundTo(call, call.param("id"));
        for (JsonObject other : bindings) {
            if (str(other, "user_id").equals(str(binding, "user_id"))) {
                other.addProperty("is_default", NOT_DEFAULT);
            }
        }
        binding.addProperty("is_default", DEFAULT);
        return new JsonObject();
    }

    /** The members of a bike the user is bound to: {id (the binding), username, mobile, is_owner}. */
    private Object members(Backend.Call call) {
        boundTo(call, call.param("device_id"));
        JsonArray list = new JsonArray();
        for (JsonObject binding : members(call.param("device_id"))) {
            JsonObject user = backend.users.byId(str(binding, "user_id"));
            JsonObject member = new JsonObject();
            member.addProperty("id", str(binding, "id"));
            member.addProperty("user_id", str(binding, "user_id"));
            member.addProperty("username", str(user, "username"));
            member.addProperty("mobile", str(user, "mobile"));
            member.addProperty("is_owner", intOf(binding, "is_owner"));
            list.add(member);
        }
        return list;
    }

    /** Removes a member (the binding's id); only the bike's owner may, and not the owner. */
    private Object deleteMember(Backend.Call call) {
        String userId = str(call.user(), "id");
        JsonObject member = null;
        for (JsonObject binding : bindings) {
            if (str(binding, "id").equals(call.param("id")) && intOf(binding, "status") == BOUND) {
                member = binding;
            }
        }
        if (member == null) {
            throw new Backend.Refusal("成员不存在");
        }
        JsonObject owner = owner(str(member, "device_id"));
        if (owner == null || !str(owner, "user_id").equals(userId)) {
            throw new Backend.Refusal("只有车主可以删除成员");
        }
        if (member == owner) {
            throw new Backend.Refusal("不能删除车主");
        }
        bindings.remove(member);
        return new JsonObject();
    }

    /** 开关锁: type 1 unlocks (and is logged), 0 locks; for a user bound to the bike. */
    private Object open(Backend.Call call) {
        JsonObject bike = bikeOf(call.param("macno"));
        boundTo(call, str(bike, "id"));
        int type = call.intParam("type", -1);
        if (type != LOCKED && type != UNLOCKED) {
            throw new Backend.Refusal("开关锁类型错误");
        }
        bike.addProperty("type", type);
        if (type == UNLOCKED) {
            JsonObject unlock = new JsonObject();
            unlock.addProperty("device_id", str(bike, "id"));
            unlock.addProperty("user_id", str(call.user(), "id"));
            unlock.addProperty("ctime", now());
            unlocks.add(unlock);
        } else {
            bike.addProperty("speed", 0);
        }
        return new JsonObject();
    }

    /**
     * 开锁记录 of a bike the user is bound to, newest first, one page of unlocks grouped by their
     * day: [{date, list: [{username, mobile, ctime}]}].
     */
    private Object unlockLog(Backend.Call call) {
        String deviceId = call.param("device_id");
        boundTo(call, deviceId);
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonObject unlock : page(unlocks(deviceId), call)) {
            long ctime = unlock.get("ctime").getAsLong();
            String date = DAY.format(Instant.ofEpochSecond(ctime).atZone(ZONE));
            if (day == null || !str(day, "date").equals(date)) {
                day = new JsonObject();
                day.addProperty("date", date);
                day.add("list", new JsonArray());
                days.add(day);
            }
            JsonObject user = backend.users.byId(str(unlock, "user_id"));
            JsonObject entry = new JsonObject();
            entry.addProperty("username", str(user, "username"));
            entry.addProperty("mobile", str(user, "mobile"));
            entry.addProperty("ctime", ctime);
            day.getAsJsonArray("list").add(entry);
        }
        return days;
    }

    /** 检查车辆是否有车主: {status: 1 has an owner, 0 none}. */
    private Object isBinding(Backend.Call call) {
        JsonObject bike = bikeOf(call.param("macno"));
        checkNotBound(str(call.user(), "id"), str(bike, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("status", owner(str(bike, "id")) == null ? 0 : 1);
        return data;
    }

    /**
     * 绑定: a bike without owner becomes the user's (and the user's default when the user has
     * none); for a bike with an owner an application is made, which the owner decides.
     */
    private Object bind(Backend.Call call) {
        JsonObject bike = bikeOf(call.param("macno"));
        String userId = str(call.user(), "id");
        String deviceId = str(bike, "id");
        checkNotBound(userId, deviceId);
        JsonObject binding = binding(userId, deviceId);
        if (binding == null) {
            binding = new JsonObject();
            binding.addProperty("id", String.valueOf(nextBindingId++));
            binding.addProperty("device_id", deviceId);
            binding.addProperty("user_id", userId);
            bindings.add(binding);
        }
        binding.addProperty("ctime", now());
        if (owner(deviceId) == null) {
            binding.addProperty("is_owner", 1);
            binding.addProperty("status", BOUND);
            binding.addProperty("is_default", defaultBike(userId) == null ? DEFAULT : NOT_DEFAULT);
        } else {
            binding.addProperty("is_owner", 0);
            binding.addProperty("status", APPLYING);
            binding.addProperty("is_default", NOT_DEFAULT);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", str(binding, "id"));
        data.addProperty("status", intOf(binding, "status"));
        return data;
    }

    /**
     * 保养: the state of a bike the user is bound to, {id (the bike's, sent back as device_id),
     * battery_status, machinery_status}.
     */
    private Object maintain(Backend.Call call) {
        JsonObject bike = bikeOf(call.param("macno"));
        boundTo(call, str(bike, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("id", str(bike, "id"));
        data.addProperty("battery_status", batteryStatus(intOf(bike, "battery")));
        data.addProperty("machinery_status", str(bike, "machinery_status"));
        return data;
    }

    /** 确认保养: books the bike's upkeep at a store on a day (ctime, seconds) not before today. */
    private Object confirmMaintain(Backend.Call call) {
        String deviceId = call.param("device_id");
        JsonObject binding = boundTo(call, deviceId);
        JsonObject store = backend.orders.shop(call.param("shop_id"));
        if (store == null) {
            throw new Backend.Refusal("门店不存在");
        }
        long ctime;
        try {
            ctime = Long.parseLong(call.param("ctime").trim());
        } catch (NumberFormatException e) {
            throw new Backend.Refusal("请选择预约时间");
        }
        // ctime is the start of the chosen day where the user is: the day is over a day later.
        if (ctime + DAY_SECONDS <= now()) {
            throw new Backend.Refusal("预约时间不能早于今天");
        }
        JsonObject bike = bikesById.get(deviceId);
        JsonObject booking = new JsonObject();
        booking.addProperty("id", String.valueOf(bookings.size() + 1));
        booking.addProperty("device_id", deviceId);
        booking.addProperty("user_id", str(binding, "user_id"));
        booking.addProperty("shop_id", str(store, "id"));
        booking.addProperty("ctime", ctime);
        booking.addProperty("battery_status", batteryStatus(intOf(bike, "battery")));
        booking.addProperty("machinery_status", str(bike, "machinery_status"));
        booking.addProperty("create_time", now());
        bookings.add(booking);
        JsonObject data = new JsonObject();
        data.addProperty("id", str(booking, "id"));
        return data;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject bikeOf(String macno) {
        JsonObject bike = bike(macno);
        if (bike == null) {
            throw new Backend.Refusal("车架号不存在，请核对后重试");
        }
        return bike;
    }

    /** The caller's binding to the bike; refuses a caller who isn't bound to it. */
    private JsonObject boundTo(Backend.Call call, String deviceId) {
        if (!bikesById.containsKey(deviceId)) {
            throw new Backend.Refusal("车辆不存在");
        }
        JsonObject binding = binding(str(call.user(), "id"), deviceId);
        if (binding == null || intOf(binding, "status") != BOUND) {
            throw new Backend.Refusal("您未绑定该车辆");
        }
        return binding;
    }

    private void checkNotBound(String userId, String deviceId) {
        JsonObject binding = binding(userId, deviceId);
        if (binding != null && intOf(binding, "status") == BOUND) {
            throw new Backend.Refusal("您已绑定该车辆");
        }
        if (binding != null && intOf(binding, "status") == APPLYING) {
            throw new Backend.Refusal("已向车主申请绑定，请等待车主同意");
        }
    }

    private JsonObject owner(String deviceId) {
        for (JsonObject binding : bindings) {
            if (str(binding, "device_id").equals(deviceId) && intOf(binding, "status") == BOUND
                    && intOf(binding, "is_owner") == 1) {
                return binding;
            }
        }
        return null;
    }

    private boolean hasApplications(String deviceId) {
        for (JsonObject binding : bindings) {
            if (str(binding, "device_id").equals(deviceId) && intOf(binding, "status") == APPLYING) {
                return true;
            }
        }
        return false;
    }

    private static String batteryStatus(int battery) {
        return battery >= 60 ? "良好" : battery >= 20 ? "偏低" : "电量不足";
    }



    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}

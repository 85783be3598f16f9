// Backend stand-in: the personal centre (the mine tab): profile changes and picture uploads,
// feedback, the message centre, user guides, about us and the app version, delivery addresses,
// bank cards, the wallet (balance log, recharge orders, withdrawals), the integral log and invites.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Goods.page;
import static backend.Goods.str;
import static backend.Goods.intOf;

/**
 * Seeded from mine.json. Uploads are kept in memory by id with their bytes; the other state is
 * kept per user: messages, addresses, bank cards, the balance log, recharge orders and
 * withdrawals. The balance itself is the user's "money" (Users).
 */
public class Mine {

    /** Balance log types, as the balance details read them (6: a withdrawal that failed, with its reason). */
    public static final int MONEY_RECHARGE = 1;
    public static final int MONEY_SPEND = 2;
    public static final int MONEY_REFUND = 3;
    public static final int MONEY_WITHDRAW = 5;
    public static final int MONEY_WITHDRAW_FAILED = 6;

    /** is_read of a message: the message centre shows "1" grey (read) and "2" red (unread). */
    public static final String READ = "1";
    public static final String UNREAD = "2";

    /** Withdrawal types as the app sends them. */
    static final String WITHDRAW_WECHAT = "1";
    static final String WITHDRAW_BANK_CARD = "2";

    /** Recharge types as the app sends them. */
    static final String PAY_WECHAT = "1";
    static final String PAY_ALIPAY = "2";

    private static final String MOBILE = "1\\d{10}";

    private final Backend backend;
    private final JsonObject data;
    private final Map<String, JsonObject> uploads = new LinkedHashMap<>();
    private final Map<String, byte[]> uploadBytes = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, List<JsonObject>> bankCards = new HashMap<>();
    private final List<JsonObject> moneyLogs = new ArrayList<>();
    private final List<JsonObject> rechargeOrders = new ArrayList<>();
    private final List<JsonObject> withdrawals = new ArrayList<>();
    private int nextUploadId = 1;
    private int nextNewsId = 1;
    private int nextAddressId = 1;
    private int nextCardId = 1;
    private int nextMoneyLogId = 1;
    private int nextOrderId = 1;

    Mine(Backend backend) {
        this.backend = backend;
        data = Backend.load("mine.json");
        for (JsonElement e : data.getAsJsonArray("news")) {
            news.add(e.getAsJsonObject().deepCopy());
            nextNewsId = Math.max(nextNewsId, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            JsonObject address = e.getAsJsonObject().deepCopy();
            address.addProperty("province_name", placeName(str(address, "province")));
            address.addProperty("city_name", placeName(str(address, "city")));
            address.addProperty("area_name", placeName(str(address, "area")));
            addresses(str(address, "user_id")).add(address);
            nextAddressId = Math.max(nextAddressId, address.get("id").getAsInt() + 1);
        }
        for (JsonElement e : data.getAsJsonArray("bank_cards")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            cardDefaults(card);
            bankCards(str(card, "user_id")).add(card);
            nextCardId = Math.max(nextCardId, card.get("id").getAsInt() + 1);
        }
        for (JsonElement e : data.getAsJsonArray("money_logs")) {
            moneyLogs.add(e.getAsJsonObject().deepCopy());
            nextMoneyLogId = Math.max(nextMoneyLogId, e.getAsJsonObject().get("id").getAsInt() + 1);
        }

        backend.register("changeCenter", this::changeCenter);
        backend.register("uploadPic", this::uploadPic);
        backend.register("uploadPicMul", this::uploadPicMul);
        backend.register("feedback", this::feedback);
        backend.register("userNews", this::userNews);
        backend.register("getUnreadNum", this::unreadNum);
        backend.register("newsDel", this::deleteNews);
        backend.register("getUserGuideList", this::guideList);
        backend.register("getUserGuideById", this::guide);
        backend.register("about", call -> data.getAsJsonObject("about").deepCopy());
        backend.register("version", this::versionOffered);
        backend.register("deliveryAddressList", this::addressList);
        backend.register("operateDlyAddress", this::operateAddress);
        backend.register("DelDlyAddress", this::deleteAddress);
        backend.register("bankCardList", this::bankCardList);
        backend.register("operateBankCard", this::operateBankCard);
        backend.register("delBankCard", this::deleteBankCard);
        backend.register("myMoneyLog", this::moneyLog);
        backend.register("recharge", this::recharge);
        backend.register("withdraw", this::withdrawInfo);
        backend.register("cashWithdraw", this::cashWithdraw);
        backend.register("integralLog", this::integralLog);
        backend.register("myInvite", this::myInvite);
        backend.register("myInviteList", this::myInviteList);
    }

    // ---------------------------------------------------------------- for the other parts and tests

    /** An upload by id: {id, path, filename}; null when there is none. */
    public JsonObject upload(String id) {
        JsonObject upload = uploads.get(id == null ? "" : id.trim());
        return upload == null ? null : upload.deepCopy();
    }

    /** The bytes stored for an upload id; null when there is none. */
    public byte[] uploadBytes(String id) {
        return uploadBytes.get(id == null ? "" : id.trim());
    }

    /** Every feedback sent, in order: {id, user_id, content, imgs (paths), ctime}. */
    public List<JsonObject> feedbacks() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject feedback : feedbacks) {
            copy.add(feedback.deepCopy());
        }
        return copy;
    }

    /** The user's messages, live and in the order added. */
    public List<JsonObject> news(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject message : news) {
            if (str(message, "user_id").equals(userId)) {
                mine.add(message);
            }
        }
        return mine;
    }

    /**
     * Sends the user a message of a type (1 bind success, 2 bind request, 3 bind failed, 4 refund,
     * 5 battery bound, 6 prize), unread; returns it.
     */
    public JsonObject addNews(String userId, String type, String deviceId, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(nextNewsId++));
        message.addProperty("user_id", userId);
        message.addProperty("device_id", deviceId == null ? "0" : deviceId);
        message.addProperty("type", type);
        message.addProperty("is_read", UNREAD);
        message.addProperty("content", content);
        message.addProperty("ctime", Goods.now());
        news.add(message);
        return message;
    }

    /** Marks the user's message read: the screens a message opens send its id as news_id, and Backend calls this. */
    public void readNews(String userId, String newsId) {
        for (JsonObject message : news(userId)) {
            if (str(message, "id").equals(newsId == null ? "" : newsId.trim())) {
                message.addProperty("is_read", READ);
            }
        }
    }

    /** The user's delivery addresses, live, in the order added. */
    public List<JsonObject> addresses(String userId) {
        return addresses.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /** The user's default address, live; null when there is none. */
    public JsonObject defaultAddress(String userId) {
        for (JsonObject address : addresses(userId)) {
            if (intOf(address, "is_default") == 1) {
                return address;
            }
        }
        return null;
    }

    /** One of the user's addresses by id, live; null when the user has no such address. */
    public JsonObject address(String userId, String id) {
        for (JsonObject address : addresses(userId)) {
            if (str(address, "id").equals(id == null ? "" : id.trim())) {
                return address;
            }
        }
        return null;
    }

    /** The user's bank cards, live, in the order added. */
    public List<JsonObject> bankCards(String userId) {
        return bankCards.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /**
     * Adds delta (negative to take) to the user's balance and logs it with a type (MONEY_*), a
     * description and a remark; refuses when the balance would fall below zero. Returns the log
     * entry.
     */
    public JsonObject changeMoney(JsonObject user, BigDecimal delta, int type, String desc, String remark) {
        BigDecimal balance = balance(user).add(delta);
        if (balance.signum() < 0) {
            throw new Backend.Refusal("余额不足");
        }
        user.addProperty("money", balance.setScale(2, RoundingMode.HALF_UP).doubleValue());
        JsonObject log = new JsonObject();
        log.addProperty("id", String.valueOf(nextMoneyLogId++));
        log.addProperty("user_id", str(user, "id"));
        log.addProperty("type", type);
        log.addProperty("type_desc", desc);
        log.addProperty("op_type", delta.signum() < 0 ? "dec" : "inc");
        log.addProperty("money", delta.abs().setScale(2, RoundingMode.HALF_UP).doubleValue());
        log.addProperty("remark", remark);
        log.addProperty("ctime", System.currentTimeMillis());
        moneyLogs.add(log);
        return log;
    }

    /** The user's balance log, newest first: {id, ctime (ms), money, type_desc, type, op_type, remark}. */
    public List<JsonObject> moneyLog(String userId) {
        List<JsonObject> log = new ArrayList<>();
        for (JsonObject entry : moneyLogs) {
            if (str(entry, "user_id").equals(userId)) {
                log.add(entry.deepCopy());
            }
        }
        log.sort(Comparator.<JsonObject>comparingLong(e -> e.get("ctime").getAsLong())
                .thenComparingInt(e -> e.get("id").getAsInt()).reversed());
        return log;
    }

    /** The user's recharge orders, in order: {number, user_id, money, type, status ("unpaid"), ctime}. */
    public List<JsonObject> rechargeOrders(String userId) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : rechargeOrders) {
            if (str(order, "user_id").equals(userId)) {
                orders.add(order.deepCopy());
            }
        }
        return orders;
    }

    /** The user's withdrawals, in order: {id, user_id, type, card_id, pend_money, fee, actual_money, status, ctime}. */
    public List<JsonObject> withdrawals(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject withdrawal : withdrawals) {
            if (str(withdrawal, "user_id").equals(userId)) {
                list.add(withdrawal.deepCopy());
            }
        }
        return list;
    }

    /** The app version the server offers, live: {app_versions, app_centent, app_size, url (a path on the stand-in)}. */
    public JsonObject version() {
        return data.getAsJsonObject("version");
    }

    /** The version with its url on this stand-in, which serves the file there (Backend). */
    private Object versionOffered(Backend.Call call) {
        JsonObject version = version().deepCopy();
        version.addProperty("url", backend.url() + str(version, "url"));
        return version;
    }

    // ---------------------------------------------------------------- profile and uploads

    /**
     * Changes one field of the user's profile: nickname, username (the real name), identity_card,
     * headimgurl (an upload id, stored as its path) or area_code ("province|city|district" ids).
     */
    private Object changeCenter(Backend.Call call) {
        JsonObject user = call.user();
        String content = call.param("field_content").trim();
        switch (call.param("field")) {
            case "nickname":
                if (content.isEmpty()) {
                    throw new Backend.Refusal("昵称不能为空");
                }
                user.addProperty("nickname", content);
                break;
            case "username":
                if (content.isEmpty()) {
                    throw new Backend.Refusal("真实姓名不能为空");
                }
                user.addProperty("username", content);
                break;
            case "identity_card":
                if (!content.matches("\\d{17}[\\dXx]")) {
                    throw new Backend.Refusal("身份证号格式不正确");
                }
                user.addProperty("identity_card", content);
                break;
            case "headimgurl":
                JsonObject upload = uploads.get(content);
                if (upload == null) {
                    throw new Backend.Refusal("头像图片不存在，请重新上传");
                }
                user.addProperty("headimgurl", str(upload, "path"));
                break;
            case "area_code":
                String[] ids = content.split("\\|", -1);
                if (ids.length != 3 || !isPlace(ids[0], 1, "0") || !isPlace(ids[1], 2, ids[0]) || !isPlace(ids[2], 3, ids[1])) {
                    throw new Backend.Refusal("请选择正确的地区");
                }
                user.addProperty("province", ids[0]);
                user.addProperty("city", ids[1]);
                user.addProperty("district", ids[2]);
                user.addProperty("province_name", placeName(ids[0]));
                user.addProperty("city_name", placeName(ids[1]));
                user.addProperty("district_name", placeName(ids[2]));
                break;
            default:
                throw new Backend.Refusal("不支持修改该资料");
        }
        return backend.users.view(user);
    }

    /** One picture sent as the file "img": {id, path}. */
    private Object uploadPic(Backend.Call call) {
        List<Backend.FilePart> files = call.files("img");
        if (files.isEmpty()) {
            throw new Backend.Refusal("请选择要上传的图片");
        }
        return store(files.get(0));
    }

    /** Pictures sent as the files "img[]": [{id, path}], in the order sent. */
    private Object uploadPicMul(Backend.Call call) {
        List<Backend.FilePart> files = call.files("img[]");
        if (files.isEmpty()) {
            throw new Backend.Refusal("请选择要上传的图片");
        }
        JsonArray stored = new JsonArray();
        for (Backend.FilePart file : files) {
            stored.add(store(file));
        }
        return stored;
    }

    /** Keeps the bytes; the path is the server-relative URL of the picture. */
    private JsonObject store(Backend.FilePart file) {
        if (file.data.length == 0) {
            throw new Backend.Refusal("图片内容为空");
        }
        String id = String.valueOf(nextUploadId++);
        String name = file.filename == null ? "" : file.filename;
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot).toLowerCase() : ".jpg";
        String stamp = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.now().atZone(Goods.ZONE));
        JsonObject upload = new JsonObject();
        upload.addProperty("id", id);
        upload.addProperty("path", "upload/user/" + stamp + id + extension);
        upload.addProperty("filename", name);
        uploads.put(id, upload);
        uploadBytes.put(id, file.data);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("path", str(upload, "path"));
        return result;
    }

    /** A feedback text with the ids of its uploaded pictures (img, comma separated). */
    private Object feedback(Backend.Call call) {
        JsonObject user = call.user();
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            throw new Backend.Refusal("请输入问题描述");
        }
        JsonArray imgs = new JsonArray();
        for (String id : call.param("img").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject upload = uploads.get(id.trim());
            if (upload == null) {
                throw new Backend.Refusal("图片不存在，请重新上传");
            }
            imgs.add(str(upload, "path"));
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", String.valueOf(feedbacks.size() + 1));
        feedback.addProperty("user_id", str(user, "id"));
        feedback.addProperty("content", content);
        feedback.add("imgs", imgs);
        feedback.addProperty("ctime", Goods.now());
        feedbacks.add(feedback);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- messages, guides, about

    /** One page of the user's messages, newest first, grouped by day: [{date, list}]. */
    private Object userNews(Backend.Call call) {
        JsonObject user = call.user();
        List<JsonObject> mine = news(str(user, "id"));
        mine.sort(Comparator.<JsonObject>comparingLong(m -> m.get("ctime").getAsLong())
                .thenComparingInt(m -> m.get("id").getAsInt()).reversed());
        Map<String, JsonArray> days = new LinkedHashMap<>();
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        for (JsonObject message : page(mine, call)) {
            String date = day.format(Instant.ofEpochSecond(message.get("ctime").getAsLong()).atZone(Goods.ZONE));
            JsonObject item = message.deepCopy();
            item.remove("user_id");
            days.computeIfAbsent(date, d -> new JsonArray()).add(item);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("date", entry.getKey());
            group.add("list", entry.getValue());
            groups.add(group);
        }
        return groups;
    }

    private Object unreadNum(Backend.Call call) {
        int unread = 0;
        for (JsonObject message : news(str(call.user(), "id"))) {
            if (UNREAD.equals(str(message, "is_read"))) {
                unread++;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("news_num", unread);
        return count;
    }

    /** Deletes one of the user's messages; answers an empty list. */
    private Object deleteNews(Backend.Call call) {
        JsonObject user = call.user();
        for (JsonObject message : news(str(user, "id"))) {
            if (str(message, "id").equals(call.param("id").trim())) {
                news.remove(message);
                // The app reads this answer's data as a list.
                return new JsonArray();
            }
        }
        throw new Backend.Refusal("消息不存在");
    }

    private Object guideList(Backend.Call call) {
        List<JsonObject> guides = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("user_guides")) {
            JsonObject item = new JsonObject();
            item.add("id", e.getAsJsonObject().get("id"));
            item.add("title", e.getAsJsonObject().get("title"));
            guides.add(item);
        }
        return toArray(page(guides, call));
    }

    private Object guide(Backend.Call call) {
        for (JsonElement e : data.getAsJsonArray("user_guides")) {
            if (str(e.getAsJsonObject(), "id").equals(call.param("id").trim())) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw new Backend.Refusal("指南不存在");
    }

    // ---------------------------------------------------------------- addresses

    /** One page of the user's addresses, the default first. */
    private Object addressList(Backend.Call call) {
        List<JsonObject> list = new ArrayList<>(addresses(str(call.user(), "id")));
        list.sort(Comparator.comparingInt(a -> -intOf(a, "is_default")));
        JsonArray items = new JsonArray();
        for (JsonObject address : page(list, call)) {
            items.add(address.deepCopy());
        }
        return items;
    }

    /**
     * type add or edit (id): name, mobile, province / city / area ids, address, post_code and
     * is_default ("1" makes it the only default).
     */
    private Object operateAddress(Backend.Call call) {
        JsonObject user = call.user();
        String userId = str(user, "id");
        String type = call.param("type");
        JsonObject address;
        if ("add".equals(type)) {
            address = new JsonObject();
        } else if ("edit".equals(type)) {
            address = address(userId, call.param("id"));
            if (address == null) {
                throw new Backend.Refusal("收货地址不存在");
            }
        } else {
            throw new Backend.Refusal("操作类型不正确");
        }
        String name = call.param("name").trim();
        String mobile = call.param("mobile").trim();
        String province = call.param("province").trim();
        String city = call.param("city").trim();
        String area = call.param("area").trim();
        String detail = call.param("address").trim();
        String postCode = call.param("post_code").trim();
        if (name.isEmpty()) {
            throw new Backend.Refusal("请输入收货人姓名");
        }
        if (!mobile.matches(MOBILE)) {
            throw new Backend.Refusal("手机号格式不正确");
        }
        if (!isPlace(province, 1, "0") || !isPlace(city, 2, province) || !isPlace(area, 3, city)) {
            throw new Backend.Refusal("请选择所在地区");
        }
        if (detail.isEmpty()) {
            throw new Backend.Refusal("请输入详细地址");
        }
        if (!postCode.isEmpty() && !postCode.matches("\\d{6}")) {
            throw new Backend.Refusal("邮政编码格式不正确");
        }
        boolean isDefault = "1".equals(call.param("is_default").trim());
        if (isDefault) {
            for (JsonObject other : addresses(userId)) {
                other.addProperty("is_default", 0);
            }
        }
        if ("add".equals(type)) {
            address.addProperty("id", String.valueOf(nextAddressId++));
            address.addProperty("user_id", userId);
            address.addProperty("sex", 0);
            addresses(userId).add(address);
        }
        address.addProperty("name", name);
        address.addProperty("mobile", mobile);
        address.addProperty("province", province);
        address.addProperty("province_name", placeName(province));
        address.addProperty("city", city);
        address.addProperty("city_name", placeName(city));
        address.addProperty("area", area);
        address.addProperty("area_name", placeName(area));
        address.addProperty("address", detail);
        address.addProperty("post_code", postCode);
        address.addProperty("is_default", isDefault ? 1 : 0);
        JsonObject result = new JsonObject();
        result.addProperty("id", str(address, "id"));
        return result;
    }

    private Object deleteAddress(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject address = address(str(user, "id"), call.param("id"));
        if (address == null) {
            throw new Backend.Refusal("收货地址不存在");
        }
        addresses(str(user, "id")).remove(address);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- bank cards

    private Object bankCardList(Backend.Call call) {
        List<JsonObject> cards = bankCards(str(call.user(), "id"));
        JsonArray items = new JsonArray();
        for (JsonObject card : page(cards, call)) {
            items.add(card.deepCopy());
        }
        return items;
    }

    /** type add or edit (id): w_name, bank_name, branch, bank_no and phone; the card is for withdrawals. */
    private Object operateBankCard(Backend.Call call) {
        JsonObject user = call.user();
        String userId = str(user, "id");
        String type = call.param("type");
        JsonObject card = null;
        if ("edit".equals(type)) {
            card = card(userId, call.param("id"));
            if (card == null) {
                throw new Backend.Refusal("银行卡不存在");
            }
        } else if (!"add".equals(type)) {
            throw new Backend.Refusal("操作类型不正确");
        }
        String holder = call.param("w_name").trim();
        String bankName = call.param("bank_name").trim();
        String branch = call.param("branch").trim();
        String number = call.param("bank_no").replace(" ", "");
        String phone = call.param("phone").trim();
        if (holder.isEmpty()) {
            throw new Backend.Refusal("请输入持卡人姓名");
        }
        if (bankName.isEmpty()) {
            throw new Backend.Refusal("请输入银行名称");
        }
        if (branch.isEmpty()) {
            throw new Backend.Refusal("请输入支行名称");
        }
        if (!number.matches("\\d{12,19}")) {
            throw new Backend.Refusal("银行卡号格式不正确");
        }
        if (!phone.matches(MOBILE)) {
            throw new Backend.Refusal("手机号格式不正确");
        }
        for (JsonObject other : bankCards(userId)) {
            if (other != card && str(other, "bank_no").equals(number)) {
                throw new Backend.Refusal("该银行卡已添加");
            }
        }
        if (card == null) {
            card = new JsonObject();
            card.addProperty("id", String.valueOf(nextCardId++));
            card.addProperty("user_id", userId);
            card.addProperty("ctime", Goods.now());
            cardDefaults(card);
            bankCards(userId).add(card);
        }
        card.addProperty("w_name", holder);
        card.addProperty("bank_name", bankName);
        card.addProperty("branch", branch);
        card.addProperty("bank_no", number);
        card.addProperty("phone", phone);
        JsonObject result = new JsonObject();
        result.addProperty("id", str(card, "id"));
        return result;
    }

    private Object deleteBankCard(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject card = card(str(user, "id"), call.param("id"));
        if (card == null) {
            throw new Backend.Refusal("银行卡不存在");
        }
        bankCards(str(user, "id")).remove(card);
        // The app reads this answer's data as a list of cards: the ones left.
        JsonArray left = new JsonArray();
        for (JsonObject other : bankCards(str(user, "id"))) {
            left.add(other.deepCopy());
        }
        return left;
    }

    private JsonObject card(String userId, String id) {
        for (JsonObject card : bankCards(userId)) {
            if (str(card, "id").equals(id == null ? "" : id.trim())) {
                return card;
            }
        }
        return null;
    }

    /** Cards are the user's own (no agent or shop) and for withdrawals (type 2). */
    private static void cardDefaults(JsonObject card) {
        card.addProperty("agent_id", "0");
        card.addProperty("shop_id", "0");
        card.addProperty("type", 2);
        if (!card.has("img")) {
            card.addProperty("img", "");
        }
    }

    // ---------------------------------------------------------------- wallet

    private Object moneyLog(Backend.Call call) {
        return toArray(page(moneyLog(str(call.user(), "id")), call));
    }

    /**
     * A recharge order of money through WeChat (type 1: the app's WeChat pay request fields) or
     * Alipay (type 2: orderStr). It stays unpaid: the balance changes only when a payment is
     * confirmed, and no pay service here confirms one.
     */
    private Object recharge(Backend.Call call) {
        JsonObject user = call.user();
        BigDecimal money = amount(call.param("money"));
        if (money == null) {
            throw new Backend.Refusal("请输入正确的充值金额");
        }
        String type = call.param("type").trim();
        if (!PAY_WECHAT.equals(type) && !PAY_ALIPAY.equals(type)) {
            throw new Backend.Refusal("请选择支付方式");
        }
        String number = "CZ" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.now().atZone(Goods.ZONE))
                + String.format("%04d", nextOrderId++);
        JsonObject order = new JsonObject();
        order.addProperty("number", number);
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("money", money.toPlainString());
        order.addProperty("type", type);
        order.addProperty("status", "unpaid");
        order.addProperty("ctime", Goods.now());
        rechargeOrders.add(order);

        JsonObject pay = new JsonObject();
        pay.addProperty("number", number);
        if (PAY_ALIPAY.equals(type)) {
            pay.addProperty("orderStr", "app_id=" + str(data.getAsJsonObject("alipay"), "app_id")
                    + "&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + number
                    + "&total_amount=" + money.toPlainString() + "&subject=" + "余额充值");
        } else {
            JsonObject wechat = data.getAsJsonObject("wechat");
            pay.addProperty("appid", str(wechat, "appid"));
            pay.addProperty("partnerid", str(wechat, "partnerid"));
            pay.addProperty("prepayid", "wx" + number);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            pay.addProperty("timestamp", String.valueOf(Goods.now()));
            pay.addProperty("paySign", Integer.toHexString((number + money).hashCode()));
        }
        return pay;
    }

    /** The withdrawal fee rate in percent and the balance the user may withdraw. */
    private Object withdrawInfo(Backend.Call call) {
        JsonObject info = new JsonObject();
        info.addProperty("cash_ratio", data.get("cash_ratio").getAsDouble());
        info.addProperty("money", balance(call.user()).doubleValue());
        return info;
    }

    /**
     * Withdraws pend_money to one of the user's bank cards (type 2, card_id) or to WeChat (type 1,
     * which needs a bound WeChat account). The fee (cash_ratio percent) comes off the amount; the
     * whole amount comes off the balance, which must cover it.
     */
    private Object cashWithdraw(Backend.Call call) {
        JsonObject user = call.user();
        BigDecimal amount = amount(call.param("pend_money"));
        if (amount == null) {
            throw new Backend.Refusal("请输入正确的提现金额");
        }
        String type = call.param("type").trim();
        String to;
        JsonObject card = null;
        if (WITHDRAW_BANK_CARD.equals(type)) {
            card = card(str(user, "id"), call.param("card_id"));
            if (card == null) {
                throw new Backend.Refusal("请选择银行卡");
            }
            String number = str(card, "bank_no");
            to = str(card, "bank_name") + "（尾号" + number.substring(Math.max(0, number.length() - 4)) + "）";
        } else if (WITHDRAW_WECHAT.equals(type)) {
            if (str(user, "openid").isEmpty()) {
                throw new Backend.Refusal("请先绑定微信");
            }
            to = "微信";
        } else {
            throw new Backend.Refusal("请选择提现方式");
        }
        if (amount.compareTo(balance(user)) > 0) {
            throw new Backend.Refusal("余额不足");
        }
        BigDecimal fee = amount.multiply(BigDecimal.valueOf(data.get("cash_ratio").getAsDouble()))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        BigDecimal actual = amount.subtract(fee);
        changeMoney(user, amount.negate(), MONEY_WITHDRAW, "余额提现",
                "提现至 " + to + "，手续费 " + fee.toPlainString() + " 元，实际到账 " + actual.toPlainString() + " 元");
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("id", String.valueOf(withdrawals.size() + 1));
        withdrawal.addProperty("user_id", str(user, "id"));
        withdrawal.addProperty("type", type);
        withdrawal.addProperty("card_id", card == null ? "" : str(card, "id"));
        withdrawal.addProperty("pend_money", amount.toPlainString());
        withdrawal.addProperty("fee", fee.toPlainString());
        withdrawal.addProperty("actual_money", actual.toPlainString());
        withdrawal.addProperty("status", "pending");
        withdrawal.addProperty("ctime", Goods.now());
        withdrawals.add(withdrawal);
        JsonObject result = new JsonObject();
        result.addProperty("pend_money", amount.toPlainString());
        result.addProperty("fee", fee.toPlainString());
        result.addProperty("actual_money", actual.toPlainString());
        return result;
    }

    /** A positive amount of at most two decimals; null for anything else. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 && amount.stripTrailingZeros().scale() <= 2 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal balance(JsonObject user) {
        JsonElement money = user.get("money");
        return money == null || money.isJsonNull() ? BigDecimal.ZERO
                : new BigDecimal(money.getAsString()).setScale(2, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- integral and invites

    /** One page of the user's integral log (kept by Goods), newest first. */
    private Object integralLog(Backend.Call call) {
        return toArray(page(backend.goods.integralLog(str(call.user(), "id")), call));
    }

    /** The user's invite code and the download link that carries it (the app draws it as a QR code). */
    private Object myInvite(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject invite = new JsonObject();
        invite.addProperty("invite_code", str(user, "invite_code"));
        invite.addProperty("download_url", data.get("invite_download_url").getAsString()
                + "?invite_code=" + str(user, "invite_code"));
        return invite;
    }

    /** The users who registered with the user's invite code: nickname and masked mobile. */
    private Object myInviteList(Backend.Call call) {
        String userId = str(call.user(), "id");
        JsonArray friends = new JsonArray();
        // Users numbers its users 1, 2, 3… as they register and removes none.
        JsonObject other;
        for (int id = 1; (other = backend.users.byId(String.valueOf(id))) != null; id++) {
            if (str(other, "pid").equals(userId)) {
                String mobile = str(other, "mobile");
                JsonObject friend = new JsonObject();
                friend.addProperty("nickname", str(other, "nickname"));
                friend.addProperty("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
                friends.add(friend);
            }
        }
        return friends;
    }

    // ---------------------------------------------------------------- helpers

    /** Whether id is a place of the type (1 province, 2 city, 3 district) under parent. */
    private boolean isPlace(String id, int type, String parent) {
        for (JsonElement e : backend.list("places")) {
            JsonObject place = e.getAsJsonObject();
            if (str(place, "id").equals(id) && intOf(place, "type") == type
                    && str(place, "pid").equals(parent)) {
                return true;
            }
        }
        return false;
    }

    private String placeName(String id) {
        for (JsonElement e : backend.list("places")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}

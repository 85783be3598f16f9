// Backend stand-in: the catalogue (electric bikes, accessories, batteries), the home page's
// banners and ad sections, goods evaluations, the users' carts and their integral (points earned
// by signing in, exchanged for 水滴 / bangling_coin).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods of goods_type 1 (electric bikes, by car_type_id) and 2 (accessories, by goods_type_id),
 * batteries for rent, each user's cart and integral log. Seeded from seed.json; the catalogue
 * objects are the live state, so later parts may change e.g. their stock.
 */
public class Goods {

    /** Goods types as the app names them. */
    public static final int CAR = 1;
    public static final int GOODS = 2;

    /** Sort orders of the nav bar tabs: 0 default (by id), 1 sales, 2 price up, 3 price down. */
    static final int SORT_SALES = 1;
    static final int SORT_PRICE_UP = 2;
    static final int SORT_PRICE_DOWN = 3;

    /** Integral log types, as the app's integral detail reads them (type 1 shows as a deduction). */
    public static final int LOG_SPEND = 1;
    public static final int LOG_SIGN = 6;

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private final Backend backend;
    private final Map<String, JsonObject> goodsById = new LinkedHashMap<>();
    private final Map<String, JsonObject> batteriesById = new LinkedHashMap<>();
    private final Map<String, JsonObject> advTypesById = new LinkedHashMap<>();
    private final Map<String, JsonObject> exchangesById = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> integralLogs = new ArrayList<>();
    private final Map<String, List<JsonObject>> carts = new HashMap<>();
    private int nextCartId = 1;
    private int nextLogId = 1;

    Goods(Backend backend) {
        this.backend = backend;
        for (JsonElement e : backend.list("goods")) {
            JsonObject goods = e.getAsJsonObject().deepCopy();
            goodsById.put(str(goods, "id"), goods);
        }
        for (JsonElement e : backend.list("batteries")) {
            JsonObject battery = e.getAsJsonObject().deepCopy();
            batteriesById.put(str(battery, "id"), battery);
        }
        for (JsonElement e : backend.list("adv_types")) {
            JsonObject adv = e.getAsJsonObject().deepCopy();
            advTypesById.put(str(adv, "id"), adv);
        }
        for (JsonElement e : backend.list("integral_exchanges")) {
            JsonObject exchange = e.getAsJsonObject().deepCopy();
            exchangesById.put(str(exchange, "id"), exchange);
        }
        for (JsonElement e : backend.list("goods_comments")) {
            comments.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : backend.list("integral_logs")) {
            JsonObject log = e.getAsJsonObject().deepCopy();
            integralLogs.add(log);
            nextLogId = Math.max(nextLogId, log.get("id").getAsInt() + 1);
        }

        backend.register("indexBanner", call -> backend.list("banners").deepCopy());
        backend.register("index", this::index);
        backend.register("indexAdv", call -> indexAdv());
        backend.register("getNavBar", this::navBar);
        backend.register("getCarType", call -> backend.list("car_types").deepCopy());
        backend.register("getGoodsType", call -> backend.list("goods_types").deepCopy());
        backend.register("goodsSearch", this::search);
        backend.register("platformIndex", this::platformIndex);
        backend.register("detailsByCar", call -> carDetails(goodsOf(call.param("id"), CAR)));
        backend.register("detailsByGoods", call -> goodsDetails(goodsOf(call.param("id"), GOODS)));
        backend.register("detailsByBattery", call -> batteryDetails(batteryOf(call.param("id"))));
        backend.register("parameterbattery", call -> batteryOf(call.param("id")).getAsJsonObject("parameter").deepCopy());
        backend.register("getGoodsSpec", this::specs);
        backend.register("goodsCommentList", this::commentList);
        backend.register("batteryIndex", this::batteryIndex);
        backend.register("myIntegral", this::myIntegral);
        backend.register("integralChangeBlb", this::exchangeIntegral);
        backend.register("IncIntegralBySign", this::sign);
        backend.register("operateCart", this::operateCart);
    }

    // ---------------------------------------------------------------- for the other parts

    /** A goods (either type) by id, the live object; null when there is none. */
    public JsonObject goods(String id) {
        return goodsById.get(id == null ? "" : id.trim());
    }

    /** A battery by id, the live object; null when there is none. */
    public JsonObject battery(String id) {
        return batteriesById.get(id == null ? "" : id.trim());
    }

    /** An ad section (adv_type) by id with its validity_date; null when there is none. */
    public JsonObject advType(String id) {
        JsonObject adv = advTypesById.get(id == null ? "" : id.trim());
        if (adv == null) {
            return null;
        }
        JsonObject view = adv.deepCopy();
        view.addProperty("validity_date", validityDate(adv));
        return view;
    }

    /**
     * The user's cart lines, live and in the order added: {id, goods_id, name, img, price (unit),
     * num, spec_id, spec_name, entry, adv_type_id, validity_date, ctime}. Later parts may remove
     * lines from it (e.g. once ordered).
     */
    public List<JsonObject> cart(String userId) {
        List<JsonObject> cart = carts.get(userId);
        if (cart == null) {
            cart = new ArrayList<>();
            carts.put(userId, cart);
        }
        return cart;
    }

    /**
     * The unit price of a goods for a spec_id ("id,id", "id" or "0") and an ad section (0 none):
     * a spec option's own price when it has one (not "0.00"), else the section's price for the
     * goods, else the goods' price. Refuses spec ids that aren't the goods' and a section that
     * doesn't hold the goods.
     */
    public String unitPrice(JsonObject goods, String specId, int advTypeId) {
        String advPrice = advTypeId > 0 ? str(advItem(advTypeId, goods), "price") : null;
        String price = null;
        for (JsonObject option : specOptions(goods, specId)) {
            if (new BigDecimal(str(option, "price")).signum() != 0) {
                price = str(option, "price");
            }
        }
        if (price == null) {
            price = advPrice;
        }
        return price == null ? str(goods, "price") : price;
    }

    /** The names of a spec_id's options joined by ";", e.g. "珍珠白;48V 20Ah 锂电". */
    public String specName(JsonObject goods, String specId) {
        StringBuilder name = new StringBuilder();
        for (JsonObject option : specOptions(goods, specId)) {
            name.append(name.length() == 0 ? "" : ";").append(str(option, "name"));
        }
        return name.toString();
    }

    /**
     * Adds delta (negative to take) to the user's integral and logs it, e.g. (user, 5, 6, "每日签到").
     * Refuses when the user has too little.
     */
    public void changeIntegral(JsonObject user, int delta, int type, String remark) {
        int integral = intOf(user, "integral");
        if (integral + delta < 0) {
            throw new Backend.Refusal("积分不足");
        }
        user.addProperty("integral", integral + delta);
        JsonObject log = new JsonObject();
        log.addProperty("id", String.valueOf(nextLogId++));
        log.addProperty("user_id", str(user, "id"));
        log.addProperty("type", type);
        log.addProperty("remark", remark);
        log.addProperty("extra", (delta >= 0 ? "+" : "") + delta);
        log.addProperty("integral", delta);
        log.addProperty("ctime", now());
        integralLogs.add(log);
    }

    /**
     * The user's integral log, newest first, as the app's integral detail reads it: {id, ctime,
     * remark, extra, user_id, type} (and integral, the signed change).
     */
    public List<JsonObject> integralLog(String userId) {
        List<JsonObject> log = new ArrayList<>();
        for (JsonObject entry : integralLogs) {
            if (str(entry, "user_id").equals(userId)) {
                log.add(entry.deepCopy());
            }
        }
        Collections.reverse(log);
        return log;
    }

    // ---------------------------------------------------------------- lists

    /** One page of electric bikes by search_name, car_type_id (empty or 0: all) and sort. */
    private Object index(Backend.Call call) {
        String typeId = call.param("car_type_id").trim();
        List<JsonObject> found = find(CAR, "car_type_id", typeId, call.param("search_name"));
        sort(found, call.intParam("sort", 0));
        return listItems(page(found, call));
    }

    /** One page of accessories by goods_type_id (absent or 0: all), search_name and sort. */
    private Object platformIndex(Backend.Call call) {
        String typeId = call.param("goods_type_id").trim();
        String search = call.param("search_name").isEmpty() ? call.param("search_content") : call.param("search_name");
        List<JsonObject> found = find(GOODS, "goods_type_id", typeId, search);
        sort(found, call.intParam("sort", 0));
        return listItems(page(found, call));
    }

    /** Bikes and accessories whose name holds search_name, one page. */
    private Object search(Backend.Call call) {
        List<JsonObject> found = find(0, null, "", call.param("search_name"));
        JsonArray items = new JsonArray();
        for (JsonObject goods : page(found, call)) {
            JsonObject item = new JsonObject();
            item.add("id", goods.get("id"));
            item.add("goods_type", goods.get("goods_type"));
            item.add("name", goods.get("name"));
            item.add("img", goods.get("img"));
            item.add("price", goods.get("price"));
            item.add("monthly_sales", goods.get("monthly_sales"));
            items.add(item);
        }
        return items;
    }

    private List<JsonObject> find(int goodsType, String typeKey, String typeId, String search) {
        String needle = search == null ? "" : search.trim().toLowerCase();
        boolean allTypes = typeId.isEmpty() || typeId.equals("0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : goodsById.values()) {
            if (goodsType != 0 && intOf(goods, "goods_type") != goodsType) {
                continue;
            }
            if (!allTypes && !str(goods, typeKey).equals(typeId)) {
                continue;
            }
            if (!str(goods, "name").toLowerCase().contains(needle)) {
                continue;
            }
            found.add(goods);
        }
        return found;
    }

    private static void sort(List<JsonObject> goods, int sort) {
        Comparator<JsonObject> byId = Comparator.comparingInt(g -> g.get("id").getAsInt());
        Comparator<JsonObject> byPrice = Comparator.comparing(g -> new BigDecimal(str(g, "price")));
        Comparator<JsonObject> order;
        if (sort == SORT_SALES) {
            order = Comparator.<JsonObject>comparingInt(g -> intOf(g, "monthly_sales")).reversed().thenComparing(byId);
        } else if (sort == SORT_PRICE_UP) {
            order = byPrice.thenComparing(byId);
        } else if (sort == SORT_PRICE_DOWN) {
            order = byPrice.reversed().thenComparing(byId);
        } else {
            order = byId;
        }
        goods.sort(order);
    }

    /** Goods as the app's GoodsBean list items. */
    private static JsonArray listItems(List<JsonObject> goods) {
        JsonArray items = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject item = new JsonObject();
            item.add("id", g.get("id"));
            item.add("goods_id", g.get("id"));
            item.add("name", g.get("name"));
            item.add("img", g.get("img"));
            item.add("price", g.get("price"));
            item.add("monthly_sales", g.get("monthly_sales"));
            item.add("stock", g.get("stock"));
            items.add(item);
        }
        return items;
    }

    /** The page's slice: page is 1-based, pageSize (or pagesize) 10 by default. */
    static <T> List<T> page(List<T> all, Backend.Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = call.intParam("pageSize", call.intParam("pagesize", 10));
        if (size <= 0) {
            size = 10;
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private Object navBar(Backend.Call call) {
        int goodsType = call.intParam("goods_type", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : backend.list("nav_bars")) {
            JsonObject entry = e.getAsJsonObject();
            if (intOf(entry, "goods_type") == goodsType) {
                JsonObject tab = new JsonObject();
                tab.add("desc", entry.get("desc"));
                tab.add("sort", entry.get("sort"));
                list.add(tab);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The ad sections, then the lotteries (AfterSales'), each with its goods on offer, as the home page lists them. */
    private Object indexAdv() {
        JsonArray sections = new JsonArray();
        for (JsonObject adv : advTypesById.values()) {
            sections.add(section(str(adv, "id"), adv.get("name"), validityDate(adv), adv.getAsJsonArray("items")));
        }
        for (JsonObject lottery : backend.afterSales.lotteries()) {
            // A lottery draws when enough users take part, not on a date: no countdown.
            sections.add(section(str(lottery, "adv_type_id"), lottery.get("name"), "", lottery.getAsJsonArray("goods")));
        }
        return sections;
    }

    private JsonObject section(String id, JsonElement name, String validityDate, JsonArray advItems) {
        JsonObject section = new JsonObject();
        section.addProperty("id", id);
        section.add("name", name);
        section.addProperty("validity_date", validityDate);
        section.add("data", advItems(advItems));
        return section;
    }

    /** Goods on offer ({goods_id, price} each) as lists show them: {goods_id, type, img, price, original_price}. */
    public JsonArray advItems(JsonArray advItems) {
        JsonArray items = new JsonArray();
        for (JsonElement e : advItems) {
            JsonObject advItem = e.getAsJsonObject();
            JsonObject goods = goods(str(advItem, "goods_id"));
            if (goods == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("goods_id", goods.get("id"));
            item.addProperty("type", intOf(goods, "goods_type") == CAR ? "car" : "goods");
            item.add("img", goods.get("img"));
            item.add("price", advItem.get("price"));
            item.add("original_price", goods.get("price"));
            items.add(item);
        }
        return items;
    }

    /** A section lasts to 23:59:59 of its validity_days-th day from today (China time). */
    private static String validityDate(JsonObject adv) {
        int days = Math.max(1, intOf(adv, "validity_days"));
        return LocalDate.now(ZONE).plusDays(days - 1).atTime(23, 59, 59)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private Object batteryIndex(Backend.Call call) {
        JsonArray items = new JsonArray();
        for (JsonObject battery : page(new ArrayList<>(batteriesById.values()), call)) {
            JsonObject item = new JsonObject();
            item.add("id", battery.get("id"));
            item.add("name", battery.get("name"));
            item.add("img", battery.get("img"));
            item.add("price", battery.get("price"));
            items.add(item);
        }
        return items;
    }

    // ---------------------------------------------------------------- details

    private JsonObject goodsOf(String id, int goodsType) {
        JsonObject goods = goods(id);
        if (goods == null || intOf(goods, "goods_type") != goodsType) {
            throw new Backend.Refusal("商品不存在");
        }
        return goods;
    }

    private JsonObject batteryOf(String id) {
        JsonObject battery = battery(id);
        if (battery == null) {
            throw new Backend.Refusal("电池不存在");
        }
        return battery;
    }

    private JsonObject details(JsonObject goods) {
        JsonObject data = new JsonObject();
        data.addProperty("id", str(goods, "id"));
        data.add("name", goods.get("name"));
        data.add("img", goods.get("img"));
        data.addProperty("imgs", joined(goods.getAsJsonArray("imgs")));
        data.add("price", goods.get("price"));
        data.addProperty("score", score(str(goods, "id")));
        data.add("monthly_sales", goods.get("monthly_sales"));
        data.add("stock", goods.get("stock"));
        data.add("content", goods.get("content"));
        data.add("parameter", goods.get("parameter"));
        return data;
    }

    private Object carDetails(JsonObject goods) {
        JsonObject data = details(goods);
        data.addProperty("blb_num", str(goods, "blb_num"));
        data.add("is_full_pay", goods.get("is_full_pay"));
        return data;
    }

    private Object goodsDetails(JsonObject goods) {
        JsonObject data = details(goods);
        data.add("max_offset_money", goods.get("max_offset_money"));
        return data;
    }

    private Object batteryDetails(JsonObject battery) {
        JsonObject data = new JsonObject();
        data.add("id", battery.get("id"));
        data.add("name", battery.get("name"));
        data.addProperty("imgs", joined(battery.getAsJsonArray("imgs")));
        data.add("price", battery.get("price"));
        data.add("content", battery.get("content"));
        return data;
    }

    /** The average evaluation score of a goods to one decimal, "5.0" when it has none. */
    private String score(String goodsId) {
        int sum = 0;
        int count = 0;
        for (JsonObject comment : comments) {
            if (str(comment, "goods_id").equals(goodsId)) {
                sum += intOf(comment, "score");
                count++;
            }
        }
        return count == 0 ? "5.0" : String.format("%.1f", sum / (double) count);
    }

    /** The spec groups of goods_id, each option with its id, name and price. */
    private Object specs(Backend.Call call) {
        JsonObject goods = goods(call.param("goods_id"));
        int goodsType = call.intParam("goods_type", 0);
        if (goods == null || (goodsType != 0 && intOf(goods, "goods_type") != goodsType)) {
            throw new Backend.Refusal("商品不存在");
        }
        return goods.has("specs") ? goods.getAsJsonArray("specs").deepCopy() : new JsonArray();
    }

    /**
     * The options a spec_id names ("0" entries skipped); refuses ids that aren't the goods'
     * and a missing choice in a group that has options.
     */
    private static List<JsonObject> specOptions(JsonObject goods, String specId) {
        List<JsonObject> chosen = new ArrayList<>();
        JsonArray groups = goods.has("specs") ? goods.getAsJsonArray("specs") : new JsonArray();
        List<String> ids = new ArrayList<>();
        for (String id : (specId == null ? "" : specId).split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("0")) {
                ids.add(id.trim());
            }
        }
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            JsonObject pick = null;
            for (JsonElement o : group.getAsJsonArray("data")) {
                if (ids.remove(str(o.getAsJsonObject(), "id"))) {
                    if (pick != null) {
                        throw new Backend.Refusal("规格不正确");
                    }
                    pick = o.getAsJsonObject();
                }
            }
            if (pick == null && group.getAsJsonArray("data").size() > 0) {
                throw new Backend.Refusal("请选择" + str(group, "name"));
            }
            if (pick != null) {
                chosen.add(pick);
            }
        }
        if (!ids.isEmpty()) {
            throw new Backend.Refusal("规格不正确");
        }
        return chosen;
    }

    /** One page of a goods' evaluations, newest first, with the evaluator's name and avatar. */
    private Object commentList(Backend.Call call) {
        String goodsId = call.param("goods_id").trim();
        JsonObject goods = goods(goodsId);
        int goodsType = call.intParam("goods_type", 0);
        if (goods == null || (goodsType != 0 && intOf(goods, "goods_type") != goodsType)) {
            throw new Backend.Refusal("商品不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (str(comment, "goods_id").equals(goodsId)) {
                found.add(comment);
            }
        }
        found.sort(Comparator.<JsonObject>comparingLong(c -> c.get("ctime").getAsLong()).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject comment : page(found, call)) {
            JsonObject item = comment.deepCopy();
            if (!item.has("img_info")) {
                item.add("img_info", new JsonArray());
            }
            JsonObject user = backend.users.byId(str(comment, "user_id"));
            item.addProperty("nickname", user == null ? "匿名用户" : str(user, "nickname"));
            item.addProperty("headimgurl", user == null ? "" : str(user, "headimgurl"));
            items.add(item);
        }
        return items;
    }

    // ---------------------------------------------------------------- integral

    /** The user's integral, the rules, the exchange offers (list) and the user's log (log). */
    private Object myIntegral(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject data = new JsonObject();
        data.addProperty("integral", intOf(user, "integral"));
        data.add("integral_explain", backend.seed.getAsJsonObject("integral_rules").get("explain"));
        JsonArray list = new JsonArray();
        for (JsonObject exchange : exchangesById.values()) {
            list.add(exchange.deepCopy());
        }
        data.add("list", list);
        JsonArray log = new JsonArray();
        for (JsonObject entry : integralLog(str(user, "id"))) {
            log.add(entry);
        }
        data.add("log", log);
        return data;
    }

    /** Exchanges the offer id's integral for its blb_num 水滴 (the user's bangling_coin). */
    private Object exchangeIntegral(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject exchange = exchangesById.get(call.param("id").trim());
        if (exchange == null) {
            throw new Backend.Refusal("兑换项不存在");
        }
        int cost = intOf(exchange, "integral");
        int blb = intOf(exchange, "blb_num");
        changeIntegral(user, -cost, LOG_SPEND, "积分兑换" + blb + "个水滴");
        user.addProperty("bangling_coin", intOf(user, "bangling_coin") + blb);
        JsonObject data = new JsonObject();
        data.addProperty("integral", intOf(user, "integral"));
        data.addProperty("blb_num", blb);
        data.addProperty("bangling_coin", intOf(user, "bangling_coin"));
        return data;
    }

    /** The daily sign-in: once per user per (China) day. */
    private Object sign(Backend.Call call) {
        JsonObject user = call.user();
        String userId = str(user, "id");
        LocalDate today = LocalDate.now(ZONE);
        for (JsonObject entry : integralLogs) {
            if (intOf(entry, "type") == LOG_SIGN && str(entry, "user_id").equals(userId)
                    && ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(entry.get("ctime").getAsLong()), ZONE)
                    .toLocalDate().equals(today)) {
                throw new Backend.Refusal("今日已签到，明天再来吧");
            }
        }
        int add = backend.seed.getAsJsonObject("integral_rules").get("sign_in").getAsInt();
        changeIntegral(user, add, LOG_SIGN, "每日签到");
        JsonObject data = new JsonObject();
        data.addProperty("integral", intOf(user, "integral"));
        data.addProperty("add_num", add);
        return data;
    }

    // ---------------------------------------------------------------- cart

    /**
     * Adds num of an accessory with spec_id to the user's cart (entry 1 with adv_type_id: bought
     * from that ad section, at its price); the same goods, spec and section add up on one line.
     * Without spec_id (the cart screen), num is the new count of the goods' line, 0 removing it.
     */
    private Object operateCart(Backend.Call call) {
        JsonObject user = call.user();
        if (call.param("spec_id").trim().isEmpty()) {
            return setCartNum(cart(str(user, "id")), call.param("goods_id").trim(), call.intParam("num", -1));
        }
        JsonObject goods = goods(call.param("goods_id"));
        if (goods == null) {
            throw new Backend.Refusal("商品不存在");
        }
        if (intOf(goods, "goods_type") != GOODS) {
            throw new Backend.Refusal("该商品不能加入购物车");
        }
        int num = call.intParam("num", 0);
        if (num <= 0) {
            throw new Backend.Refusal("购买数量不正确");
        }
        int advTypeId = call.intParam("entry", 0) == 1 ? Math.max(0, call.intParam("adv_type_id", 0)) : 0;
        String specId = call.param("spec_id").trim().isEmpty() ? "0" : call.param("spec_id").trim();
        String price = unitPrice(goods, specId, advTypeId);
        String specName = specName(goods, specId);

        List<JsonObject> cart = cart(str(user, "id"));
        int inCart = 0;
        JsonObject line = null;
        for (JsonObject l : cart) {
            if (str(l, "goods_id").equals(str(goods, "id"))) {
                inCart += intOf(l, "num");
                if (str(l, "spec_id").equals(specId) && intOf(l, "adv_type_id") == advTypeId) {
                    line = l;
                }
            }
        }
        if (inCart + num > intOf(goods, "stock")) {
            throw new Backend.Refusal("库存不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", nextCartId++);
            line.addProperty("goods_id", goods.get("id").getAsInt());
            line.add("name", goods.get("name"));
            line.add("img", goods.get("img"));
            line.addProperty("num", 0);
            line.addProperty("spec_id", specId);
            line.addProperty("spec_name", specName);
            line.addProperty("entry", advTypeId > 0 ? 1 : 0);
            line.addProperty("adv_type_id", advTypeId);
            line.addProperty("validity_date", advTypeId > 0 ? validityDate(advTypesById.get(String.valueOf(advTypeId))) : "");
            cart.add(line);
        }
        line.addProperty("price", price);
        line.addProperty("num", intOf(line, "num") + num);
        line.addProperty("ctime", now());

        JsonObject data = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(intOf(line, "id"));
        data.add("cart_ids", ids);
        return data;
    }

    /** Sets the count of the goods' line in the cart (0 removes it); refuses a goods with no line or more than one. */
    private Object setCartNum(List<JsonObject> cart, String goodsId, int num) {
        JsonObject line = null;
        for (JsonObject l : cart) {
            if (str(l, "goods_id").equals(goodsId)) {
                if (line != null) {
                    throw new Backend.Refusal("购物车中该商品有多种规格");
                }
                line = l;
            }
        }
        if (line == null) {
            throw new Backend.Refusal("购物车中没有该商品");
        }
        if (num < 0) {
            throw new Backend.Refusal("购买数量不正确");
        }
        if (num > intOf(goods(goodsId), "stock")) {
            throw new Backend.Refusal("库存不足");
        }
        if (num == 0) {
            cart.remove(line);
        } else {
            line.addProperty("num", num);
        }
        JsonObject data = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(intOf(line, "id"));
        data.add("cart_ids", ids);
        return data;
    }

    /** The ad section's entry for the goods; refuses an unknown section or goods not in it. */
    private JsonObject advItem(int advTypeId, JsonObject goods) {
        JsonObject adv = advTypesById.get(String.valueOf(advTypeId));
        if (adv == null) {
            throw new Backend.Refusal("活动不存在");
        }
        for (JsonElement e : adv.getAsJsonArray("items")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(str(goods, "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("该商品不在此活动中");
    }

    // ---------------------------------------------------------------- helpers

    private static String joined(JsonArray array) {
        StringBuilder joined = new StringBuilder();
        for (JsonElement e : array) {
            joined.append(joined.length() == 0 ? "" : ",").append(e.getAsString());
        }
        return joined.toString();
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int intOf(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        try {
            return value.getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}

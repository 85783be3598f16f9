// Backend stand-in: the cart as the cart screen lists it, orders (goods from the cart or bought at
// once, cars, battery rents) with totals computed from the catalogue's prices, stores, the
// addresses the order screens read, the wallet and payments (balance, and the pay requests for the
// Alipay and WeChat stand-ins). Seeded from orders.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.Goods.intOf;
import static backend.Goods.now;
import static backend.Goods.page;
import static backend.Goods.str;

/**
 * Orders of three kinds, named as moneyPay's order_type names them: {@link #CAR} (createOrder, in
 * full or in instalments), {@link #PLATFORM} (goods: createPlatformOrder from cart lines, then
 * createPlatformPayOrder; or pay at once) and {@link #BATTERY} (createBatteryOrder, a rent term
 * plus the deposit). Creating the pay order gives the order a trade_no and its real_money; moneyPay
 * takes real_money (and the 水滴 used) from the user and marks the order paid (status 1), while
 * alipay and wxpay only answer the pay requests the stand-ins read: nothing there pays. Other
 * parts keep orders of their own kinds here too ({@link #addOrder}, e.g. AfterSales' renewals, 5),
 * paid the same way.
 */
public class Orders {

    public static final int CAR = 1;
    public static final int PLATFORM = 2;
    public static final int BATTERY = 4;

    public static final int UNPAID = 0;
    public static final int PAID = 1;

    /** order_type 1 of createOrder: 全款; 2: 分期. */
    static final int FULL_PAY = 1;
    static final int STAGES = 2;

    /** send_type of createOrder / createBatteryOrder: 1 门店自提, 2 配送. */
    static final int PICK_UP = 1;
    static final int DELIVERY = 2;

    private final Backend backend;
    private final JsonObject data;
    private final BigDecimal blbPrice;
    private final Map<String, JsonObject> shops = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> trades = new HashMap<>();
    private int nextOrderId = 1;
    private int nextNo = 1;

    Orders(Backend backend) {
        this.backend = backend;
        data = Backend.load("orders.json");
        blbPrice = new BigDecimal(str(data, "blb_price"));
        for (JsonElement e : data.getAsJsonArray("shops")) {
            shops.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : data.getAsJsonArray("car_orders")) {
            seedCarOrder(e.getAsJsonObject());
        }

        backend.register("cartList", this::cartList);
        backend.register("createPlatformOrder", this::createPlatformOrder);
        backend.register("getBlbDecData", this::blbDecOfOrder);
        backend.register("getBlbDecDataByGoods", this::blbDecOfGoods);
        backend.register("createPlatformPayOrder", this::createPlatformPayOrder);
        backend.register("pay", this::payGoods);
        backend.register("getShopList", this::shopList);
        backend.register("checkShop", this::checkShop);
        backend.register("getCarPayType", this::carPayType);
        backend.register("createOrder", this::createCarOrder);
        backend.register("getCarOrderDetails", this::carOrderDetails);
        backend.register("getRentPlan", call -> rentPlan(battery(call.param("battery_id"))));
        backend.register("createBatteryOrder", this::createBatteryOrder);
        backend.register("getWalletInfo", this::walletInfo);
        backend.register("moneyPay", this::moneyPay);
        backend.register("alipay", this::alipay);
        backend.register("wxpay", this::wxpay);
    }

    // ---------------------------------------------------------------- for the other parts

    /** The user's orders of a kind ({@link #CAR}, {@link #PLATFORM}, {@link #BATTERY}), live, oldest first. */
    public List<JsonObject> orders(String userId, int kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders) {
            if (str(order, "user_id").equals(userId) && intOf(order, "kind") == kind) {
                found.add(order);
            }
        }
        return found;
    }

    /** An order by its order_no, live; null when there is none. */
    public JsonObject order(String orderNo) {
        for (JsonObject order : orders) {
            if (str(order, "order_no").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** The car order of the bike with this macno (车辆编号), live; null when there is none. */
    public JsonObject carOrderOf(String macno) {
        for (JsonObject order : orders) {
            if (intOf(order, "kind") == CAR && !macno.isEmpty() && str(order, "macno").equals(macno)) {
                return order;
            }
        }
        return null;
    }

    /** The user's delivery addresses (AddressBean's fields), live: the address book of Mine. */
    public List<JsonObject> addresses(String userId) {
        return backend.mine.addresses(userId);
    }

    /** A store by id; null when there is none. */
    public JsonObject shop(String id) {
        return shops.get(id == null ? "" : id.trim());
    }

    /**
     * A new unpaid order of a kind (e.g. a battery rent's renewal, 5) for the user, kept with the
     * others; the caller fills in what it sells and its real_money.
     */
    public JsonObject addOrder(int kind, JsonObject user) {
        JsonObject order = newOrder(kind, user);
        orders.add(order);
        return order;
    }

    /**
     * Readies the order for payment by pay_type (weixin, alipay or money): a new trade_no, and
     * the answer the create apis give, {order_no, trade_no, real_money}.
     */
    public JsonObject payOrder(JsonObject order, String payType) {
        return trade(order, payWay(payType));
    }

    /** The rent term rent_plan_id of battery batteryId: {id, rent_month, blb_num, money}; refuses another. */
    public JsonObject rentTermOf(String batteryId, String rentPlanId) {
        return termOf(battery(batteryId), rentPlanId);
    }

    // ---------------------------------------------------------------- cart

    /**
     * The user's cart in groups: the mall's lines (adv_type_id 0) first, then each ad section's,
     * each group with its name and validity_date.
     */
    private Object cartList(Backend.Call call) {
        JsonObject user = call.user();
        Map<Integer, JsonObject> groups = new TreeMap<>();
        for (JsonObject line : backend.goods.cart(str(user, "id"))) {
            int advTypeId = intOf(line, "adv_type_id");
            JsonObject group = groups.get(advTypeId);
            if (group == null) {
                JsonObject adv = advTypeId > 0 ? backend.goods.advType(String.valueOf(advTypeId)) : null;
                group = new JsonObject();
                group.addProperty("adv_type_id", advTypeId);
                group.addProperty("name", adv == null ? "平台商城" : str(adv, "name"));
                group.addProperty("validity_date", adv == null ? "" : str(adv, "validity_date"));
                group.add("list", new JsonArray());
                groups.put(advTypeId, group);
            }
            group.getAsJsonArray("list").add(line.deepCopy());
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            list.add(group);
        }
        return list;
    }

    /**
     * An unpaid goods order of the cart lines cart_goods_ids ("7,9"), at the goods' current
     * prices; the lines leave the cart.
     */
    private Object createPlatformOrder(Backend.Call call) {
        JsonObject user = call.user();
        List<JsonObject> cart = backend.goods.cart(str(user, "id"));
        List<JsonObject> lines = new ArrayList<>();
        for (String id : call.param("cart_goods_ids").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject line = null;
            for (JsonObject l : cart) {
                if (str(l, "id").equals(id.trim())) {
                    line = l;
                }
            }
            if (line == null) {
                throw new Backend.Refusal("购物车中没有该商品");
            }
            if (!lines.contains(line)) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            throw new Backend.Refusal("请选择要结算的商品");
        }
        JsonArray goodsInfo = new JsonArray();
        for (JsonObject line : lines) {
            goodsInfo.add(goodsLine(str(line, "goods_id"), intOf(line, "num"), str(line, "spec_id"),
                    intOf(line, "adv_type_id")));
        }
        checkStock(goodsInfo);
        JsonObject order = platformOrder(user, goodsInfo);
        cart.removeAll(lines);
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", str(order, "id"));
        return answer;
    }

    /** One goods line of an order: the goods at its current unit price for the spec and section. */
    private JsonObject goodsLine(String goodsId, int num, String specId, int advTypeId) {
        JsonObject goods = backend.goods.goods(goodsId);
        if (goods == null) {
            throw new Backend.Refusal("商品不存在");
        }
        if (intOf(goods, "goods_type") != Goods.GOODS) {
            throw new Backend.Refusal("该商品不能在商城下单");
        }
        if (num <= 0) {
            throw new Backend.Refusal("购买数量不正确");
        }
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", str(goods, "id"));
        line.add("goods_name", goods.get("name"));
        line.add("img", goods.get("img"));
        line.addProperty("spec_id", specId);
        line.addProperty("spec_name", backend.goods.specName(goods, specId));
        line.addProperty("price", money(new BigDecimal(backend.goods.unitPrice(goods, specId, advTypeId))));
        line.addProperty("num", num);
        line.addProperty("adv_type_id", advTypeId);
        line.addProperty("reback_status", 0);
        return line;
    }

    private void checkStock(JsonArray goodsInfo) {
        Map<String, Integer> wanted = new HashMap<>();
        for (JsonElement e : goodsInfo) {
            wanted.merge(str(e.getAsJsonObject(), "goods_id"), intOf(e.getAsJsonObject(), "num"), Integer::sum);
        }
        for (Map.Entry<String, Integer> entry : wanted.entrySet()) {
            if (entry.getValue() > intOf(backend.goods.goods(entry.getKey()), "stock")) {
                throw new Backend.Refusal("库存不足");
            }
        }
    }

    private JsonObject platformOrder(JsonObject user, JsonArray goodsInfo) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : goodsInfo) {
            JsonObject line = e.getAsJsonObject();
            total = total.add(new BigDecimal(str(line, "price")).multiply(BigDecimal.valueOf(intOf(line, "num"))));
        }
        JsonObject order = newOrder(PLATFORM, user);
        order.add("goods_info", goodsInfo);
        order.addProperty("total_price", money(total));
        order.addProperty("real_money", money(total));
        order.addProperty("offset_money", "0.00");
        order.addProperty("bangling_coin", 0);
        order.addProperty("comment_status", 0);
        orders.add(order);
        return order;
    }

    /** The 水滴 the user has and may use on the order's goods, and the price of one. */
    private Object blbDecOfOrder(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject order = unpaidPlatformOrder(user, call.param("order_id"));
        return blbDec(user, order.getAsJsonArray("goods_info"));
    }

    /** As getBlbDecData, for goods_data [{"goods_id":6,"num":2}] about to be bought at once. */
    private Object blbDecOfGoods(Backend.Call call) {
        JsonObject user = call.user();
        JsonArray goodsInfo = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(call.param("goods_data")).getAsJsonArray()) {
                JsonObject goods = e.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.addProperty("goods_id", str(goods, "goods_id"));
                line.addProperty("num", intOf(goods, "num"));
                goodsInfo.add(line);
            }
        } catch (RuntimeException e) {
            throw new Backend.Refusal("商品信息不正确");
        }
        for (JsonElement e : goodsInfo) {
            JsonObject goods = backend.goods.goods(str(e.getAsJsonObject(), "goods_id"));
            if (goods == null || intOf(goods, "goods_type") != Goods.GOODS) {
                throw new Backend.Refusal("商品不存在");
            }
        }
        return blbDec(user, goodsInfo);
    }

    /**
     * bangling_coin: the user's 水滴; max_use_blb: the goods' max_offset_money × num over the
     * price of one 水滴 (blb_price), rounded down.
     */
    private JsonObject blbDec(JsonObject user, JsonArray goodsInfo) {
        JsonObject dec = new JsonObject();
        dec.addProperty("bangling_coin", String.valueOf(intOf(user, "bangling_coin")));
        dec.addProperty("max_use_blb", String.valueOf(maxUseBlb(goodsInfo)));
        dec.addProperty("blb_price", money(blbPrice));
        return dec;
    }

    private int maxUseBlb(JsonArray goodsInfo) {
        BigDecimal offset = BigDecimal.ZERO;
        for (JsonElement e : goodsInfo) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = backend.goods.goods(str(line, "goods_id"));
            offset = offset.add(new BigDecimal(str(goods, "max_offset_money")).multiply(BigDecimal.valueOf(intOf(line, "num"))));
        }
        return offset.divide(blbPrice, 0, RoundingMode.DOWN).intValue();
    }

    /**
     * The goods order's pay order: address, pay type and the 水滴 to use (bangling_coin, taken on
     * payment); real_money is the total less the 水滴's worth.
     */
    private Object createPlatformPayOrder(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject order = unpaidPlatformOrder(user, call.param("order_id"));
        return platformPayOrder(call, user, order);
    }

    /** A goods order bought at once from its details (ConfirmOrderActivity2), made and readied for payment. */
    private Object payGoods(Backend.Call call) {
        JsonObject user = call.user();
        int advTypeId = call.intParam("entry", 0) == 1 ? Math.max(0, call.intParam("adv_type_id", 0)) : 0;
        String specId = call.param("spec_id").trim().isEmpty() ? "0" : call.param("spec_id").trim();
        JsonArray goodsInfo = new JsonArray();
        goodsInfo.add(goodsLine(call.param("goods_id").trim(), call.intParam("num", 0), specId, advTypeId));
        checkStock(goodsInfo);
        JsonObject order = platformOrder(user, goodsInfo);
        try {
            return platformPayOrder(call, user, order);
        } catch (Backend.Refusal refusal) {
            orders.remove(order);
            throw refusal;
        }
    }

    private Object platformPayOrder(Backend.Call call, JsonObject user, JsonObject order) {
        JsonObject pay = payWay(call.param("pay_type"));
        JsonObject address = address(user, call.param("address_id"));
        int coins = call.intParam("bangling_coin", -1);
        if (coins < 0) {
            throw new Backend.Refusal("请输入抵扣数量");
        }
        if (coins > intOf(user, "bangling_coin")) {
            throw new Backend.Refusal("您的水滴不足");
        }
        int maxUse = maxUseBlb(order.getAsJsonArray("goods_info"));
        if (coins > maxUse) {
            throw new Backend.Refusal("最高可使用" + maxUse + "个");
        }
        BigDecimal offset = blbPrice.multiply(BigDecimal.valueOf(coins));
        order.addProperty("bangling_coin", coins);
        order.addProperty("offset_money", money(offset));
        order.addProperty("real_money", money(new BigDecimal(str(order, "total_price")).subtract(offset)));
        order.addProperty("address_id", str(address, "id"));
        order.addProperty("accept_name", str(address, "name"));
        order.addProperty("mobile", str(address, "mobile"));
        order.addProperty("address", str(address, "province_name") + str(address, "city_name")
                + str(address, "area_name") + str(address, "address"));
        return trade(order, pay);
    }

    private JsonObject unpaidPlatformOrder(JsonObject user, String orderId) {
        for (JsonObject order : orders(str(user, "id"), PLATFORM)) {
            if (str(order, "id").equals(orderId.trim())) {
                if (intOf(order, "status") != UNPAID) {
                    throw new Backend.Refusal("订单已支付");
                }
                return order;
            }
        }
        throw new Backend.Refusal("订单不存在");
    }

    // ---------------------------------------------------------------- addresses and stores

    private JsonObject address(JsonObject user, String id) {
        for (JsonObject address : addresses(str(user, "id"))) {
            if (str(address, "id").equals(id.trim())) {
                return address;
            }
        }
        throw new Backend.Refusal("请选择收货地址");
    }

    /**
     * The stores whose name or address holds search_content, nearest to lat, lng first, a page
     * (page, pagesize) at a time.
     */
    private Object shopList(Backend.Call call) {
        call.user();
        double lat = doubleParam(call, "lat");
        double lng = doubleParam(call, "lng");
        String search = call.param("search_content").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : shops.values()) {
            if (search.isEmpty() || str(shop, "shop_name").contains(search) || str(shop, "addressdetail").contains(search)) {
                found.add(shop);
            }
        }
        found.sort(Comparator.comparingDouble(shop -> distance(lat, lng, shop)));
        JsonArray list = new JsonArray();
        for (JsonObject shop : page(found, call)) {
            JsonObject view = shopView(shop);
            view.addProperty("distance", Math.round(distance(lat, lng, shop)));
            list.add(view);
        }
        return list;
    }

    /** The stores in the district of the user's address id: where there is one, no delivery. */
    private Object checkShop(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject address = null;
        for (JsonObject a : addresses(str(user, "id"))) {
            if (str(a, "id").equals(call.param("id").trim())) {
                address = a;
            }
        }
        if (address == null) {
            throw new Backend.Refusal("地址不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject shop : shops.values()) {
            if (str(shop, "area").equals(str(address, "area"))) {
                list.add(shopView(shop));
            }
        }
        return list;
    }

    private static JsonObject shopView(JsonObject shop) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "shop_name", "phone", "addressdetail", "lat", "lng"}) {
            view.add(key, shop.get(key));
        }
        return view;
    }

    /** Metres between a point and a store, on a sphere. */
    private static double distance(double lat, double lng, JsonObject shop) {
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(shop.get("lat").getAsDouble());
        double dp = p2 - p1;
        double dl = Math.toRadians(shop.get("lng").getAsDouble() - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static double doubleParam(Backend.Call call, String name) {
        try {
            return Double.parseDouble(call.param(name).trim());
        } catch (NumberFormatException e) {
            throw new Backend.Refusal("定位失败");
        }
    }

    private JsonObject store(String id) {
        JsonObject shop = shop(id);
        if (shop == null) {
            throw new Backend.Refusal("请选择自提的门店");
        }
        return shop;
    }

    // ---------------------------------------------------------------- cars

    /**
     * The ways to pay for num cars at price (the car's or one of its specs' prices): in full
     * (with the car's 水滴), and, for a car that may be bought in instalments (is_full_pay 2),
     * each plan of orders.json: down payment, money per month, 水滴 given.
     */
    private Object carPayType(Backend.Call call) {
        call.user();
        JsonObject goods = car(call.param("id"));
        int num = carNum(goods, call.intParam("num", 0));
        BigDecimal price = null;
        for (String candidate : carPrices(goods)) {
            if (call.param("price").trim().matches("\\d+(\\.\\d+)?") && new BigDecimal(candidate).compareTo(new BigDecimal(call.param("price").trim())) == 0) {
                price = new BigDecimal(candidate);
            }
        }
        if (price == null) {
            throw new Backend.Refusal("价格不正确");
        }
        BigDecimal total = price.multiply(BigDecimal.valueOf(num));
        JsonObject answer = new JsonObject();
        answer.addProperty("blb_num", String.valueOf(intOf(goods, "blb_num") * num));
        JsonObject full = new JsonObject();
        full.addProperty("pay_money", money(total));
        answer.add("full_pay", full);
        JsonArray stages = new JsonArray();
        if (intOf(goods, "is_full_pay") == 2) {
            for (JsonElement e : data.getAsJsonArray("car_stages")) {
                JsonObject plan = e.getAsJsonObject();
                JsonObject stage = new JsonObject();
                stage.addProperty("id", str(plan, "id"));
                stage.addProperty("num", intOf(plan, "num"));
                stage.addProperty("day", intOf(plan, "day"));
                stage.addProperty("pay_money", money(downPayment(plan, total)));
                stage.addProperty("perstaging_money", money(perStage(plan, total)));
                stage.addProperty("first_blb_num", String.valueOf(stageBlb(plan, goods, num)));
                stages.add(stage);
            }
        }
        answer.add("stage", stages);
        return answer;
    }

    private JsonObject car(String id) {
        JsonObject goods = backend.goods.goods(id);
        if (goods == null || intOf(goods, "goods_type") != Goods.CAR) {
            throw new Backend.Refusal("商品不存在");
        }
        return goods;
    }

    private static int carNum(JsonObject goods, int num) {
        if (num <= 0) {
            throw new Backend.Refusal("购买数量不正确");
        }
        if (num > intOf(goods, "stock")) {
            throw new Backend.Refusal("库存不足");
        }
        return num;
    }

    /** The car's price and its spec options' own prices. */
    private static List<String> carPrices(JsonObject goods) {
        List<String> prices = new ArrayList<>();
        prices.add(str(goods, "price"));
        if (goods.has("specs")) {
            for (JsonElement g : goods.getAsJsonArray("specs")) {
                for (JsonElement o : g.getAsJsonObject().getAsJsonArray("data")) {
                    if (new BigDecimal(str(o.getAsJsonObject(), "price")).signum() != 0) {
                        prices.add(str(o.getAsJsonObject(), "price"));
                    }
                }
            }
        }
        return prices;
    }

    private static BigDecimal downPayment(JsonObject plan, BigDecimal total) {
        return total.multiply(new BigDecimal(str(plan, "down_rate"))).setScale(2, RoundingMode.HALF_UP);
    }

    /** The rest after the down payment, with the plan's interest, shared over its months. */
    private static BigDecimal perStage(JsonObject plan, BigDecimal total) {
        BigDecimal rest = total.subtract(downPayment(plan, total));
        return rest.multiply(BigDecimal.ONE.add(new BigDecimal(str(plan, "interest_rate"))))
                .divide(BigDecimal.valueOf(intOf(plan, "num")), 2, RoundingMode.HALF_UP);
    }

    private static int stageBlb(JsonObject plan, JsonObject goods, int num) {
        return new BigDecimal(str(plan, "blb_rate")).multiply(BigDecimal.valueOf((long) intOf(goods, "blb_num") * num))
                .setScale(0, RoundingMode.DOWN).intValue();
    }

    private JsonObject stagePlan(String id) {
        for (JsonElement e : data.getAsJsonArray("car_stages")) {
            if (str(e.getAsJsonObject(), "id").equals(id == null ? "" : id.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("请选择分期方案");
    }

    /**
     * A car order: num cars of spec_id at the spec's price, in full (order_type 1) or in
     * instalments (2: plan stag_id, paid every choose_months months), picked up at shop_id
     * (send_type 1) or delivered to address_id (2, with id_card_img for instalments).
     */
    private Object createCarOrder(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject pay = payWay(call.param("pay_type"));
        JsonObject order = carOrder(user, car(call.param("id")), call.param("spec_id").trim(), call.intParam("num", 0),
                call.intParam("order_type", 0), call.param("stag_id"), call.intParam("choose_months", 0));
        int sendType = call.intParam("send_type", 0);
        if (sendType == PICK_UP) {
            order.addProperty("shop_id", str(store(call.param("shop_id")), "id"));
        } else if (sendType == DELIVERY) {
            order.addProperty("address_id", str(address(user, call.param("address_id")), "id"));
            if (intOf(order, "order_type") == STAGES && call.param("id_card_img").trim().isEmpty()) {
                throw new Backend.Refusal("请上传手持身份证照！");
            }
            order.addProperty("id_card_img", call.param("id_card_img").trim());
        } else {
            throw new Backend.Refusal("请选择提货方式");
        }
        order.addProperty("send_type", sendType);
        orders.add(order);
        return trade(order, pay);
    }

    private JsonObject carOrder(JsonObject user, JsonObject goods, String specId, int num, int orderType, String stagId,
                                int chooseMonths) {
        carNum(goods, num);
        BigDecimal price = new BigDecimal(backend.goods.unitPrice(goods, specId.isEmpty() ? "0" : specId, 0));
        BigDecimal total = price.multiply(BigDecimal.valueOf(num));
        JsonObject order = newOrder(CAR, user);
        order.addProperty("goods_id", str(goods, "id"));
        order.add("name", goods.get("name"));
        order.add("img", goods.get("img"));
        order.addProperty("spec_id", specId);
        order.addProperty("spec_name", backend.goods.specName(goods, specId.isEmpty() ? "0" : specId));
        order.addProperty("num", num);
        order.addProperty("price", money(price));
        order.addProperty("total_price", money(total));
        order.addProperty("macno", "");
        if (orderType == FULL_PAY) {
            order.addProperty("real_money", money(total));
            order.addProperty("blb_num", intOf(goods, "blb_num") * num);
        } else if (orderType == STAGES) {
            if (intOf(goods, "is_full_pay") != 2) {
                throw new Backend.Refusal("该车辆不支持分期付款");
            }
            JsonObject plan = stagePlan(stagId);
            int stages = intOf(plan, "num");
            if (!((chooseMonths == 1 && stages >= 3) || (chooseMonths == 3 && stages >= 6) || (chooseMonths == 6 && stages >= 12))) {
                throw new Backend.Refusal("请选择还款方式");
            }
            order.addProperty("stag_id", str(plan, "id"));
            order.addProperty("interest_num", stages);
            order.addProperty("interest_day", intOf(plan, "day"));
            order.addProperty("choose_months", chooseMonths);
            order.addProperty("pay_money", money(downPayment(plan, total)));
            order.addProperty("perstaging_money", money(perStage(plan, total)));
            order.addProperty("paid_periods", 0);
            order.addProperty("real_money", money(downPayment(plan, total)));
            order.addProperty("blb_num", stageBlb(plan, goods, num));
        } else {
            throw new Backend.Refusal("请选择付款方式");
        }
        order.addProperty("order_type", orderType);
        return order;
    }

    /**
     * A paid car order of a seed (orders.json's, or another part's), bought days_ago days ago and
     * handed over as bike macno ("" for none yet); the live order.
     */
    public JsonObject seedCarOrder(JsonObject seed) {
        JsonObject user = backend.users.byId(str(seed, "user_id"));
        JsonObject order = carOrder(user, car(str(seed, "goods_id")), str(seed, "spec_id"), intOf(seed, "num"),
                intOf(seed, "order_type"), str(seed, "stag_id"), intOf(seed, "choose_months"));
        order.addProperty("send_type", PICK_UP);
        order.addProperty("shop_id", str(seed, "shop_id"));
        order.addProperty("macno", str(seed, "macno"));
        seedPaid(order, seed);
        if (intOf(order, "order_type") == STAGES) {
            order.addProperty("paid_periods", intOf(seed, "paid_periods"));
        }
        orders.add(order);
        return order;
    }

    /**
     * A goods order of another part's seed: lines [{goods_id, spec_id, num}] at today's prices,
     * to the user's address_id, paid days_ago days ago with pay_way, or, without pay_way, unpaid
     * and ready to pay from the balance; the live order.
     */
    public JsonObject seedGoodsOrder(JsonObject seed) {
        JsonObject user = backend.users.byId(str(seed, "user_id"));
        JsonArray goodsInfo = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            goodsInfo.add(goodsLine(str(line, "goods_id"), intOf(line, "num"), str(line, "spec_id"), 0));
        }
        JsonObject order = platformOrder(user, goodsInfo);
        JsonObject address = address(user, str(seed, "address_id"));
        order.addProperty("address_id", str(address, "id"));
        order.addProperty("accept_name", str(address, "name"));
        order.addProperty("mobile", str(address, "mobile"));
        order.addProperty("address", str(address, "province_name") + str(address, "city_name")
                + str(address, "area_name") + str(address, "address"));
        if (seed.has("pay_way")) {
            seedPaid(order, seed);
        } else {
            order.addProperty("ctime", now() - intOf(seed, "days_ago") * 86400L);
            trade(order, payWay("money"));
        }
        return order;
    }

    /**
     * A paid battery rent of another part's seed: battery_id for the term rent_plan_id, picked up
     * at shop_id (send_type 1) or delivered to address_id (2), paid days_ago days ago; the live
     * order.
     */
    public JsonObject seedBatteryOrder(JsonObject seed) {
        JsonObject user = backend.users.byId(str(seed, "user_id"));
        JsonObject order = newOrder(BATTERY, user);
        JsonObject battery = battery(str(seed, "battery_id"));
        batteryOrder(order, battery, termOf(battery, str(seed, "rent_plan_id")));
        order.addProperty("send_type", intOf(seed, "send_type"));
        if (intOf(seed, "send_type") == PICK_UP) {
            order.addProperty("shop_id", str(store(str(seed, "shop_id")), "id"));
        } else {
            order.addProperty("address_id", str(address(user, str(seed, "address_id")), "id"));
        }
        seedPaid(order, seed);
        orders.add(order);
        return order;
    }

    /** A seed's order (another part's too) as paid days_ago days ago with pay_way. */
    public void seedPaid(JsonObject order, JsonObject seed) {
        long paidAt = now() - intOf(seed, "days_ago") * 86400L;
        JsonObject pay = payWay(str(seed, "pay_way"));
        order.addProperty("ctime", paidAt);
        order.addProperty("trade_no", nextNumber());
        order.addProperty("status", PAID);
        order.addProperty("status_name", intOf(order, "kind") == PLATFORM ? "待发货" : "已支付");
        order.addProperty("pay_type", intOf(pay, "pay_type"));
        order.addProperty("pay_type_name", str(pay, "name"));
        order.addProperty("pay_time", paidAt);
    }

    /**
     * How the bike macno was paid (PayStatusActivity): pay_type 1 全款 / 2 分期, amount due and
     * paid, first payment time, and for instalments their count and way, the amount of each
     * payment, when the next is due and what is overdue.
     */
    private Object carOrderDetails(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject order = carOrderOf(call.param("macno").trim());
        if (order == null || !str(order, "user_id").equals(str(user, "id"))) {
            throw new Backend.Refusal("未找到该车辆的订单");
        }
        return carDetails(order);
    }

    private static JsonObject carDetails(JsonObject order) {
        JsonObject view = new JsonObject();
        boolean stages = intOf(order, "order_type") == STAGES;
        view.addProperty("order_no", str(order, "order_no"));
        view.addProperty("pay_type", String.valueOf(intOf(order, "order_type")));
        view.addProperty("pay_type_name", stages ? "分期付款" : "全款");
        view.addProperty("ctime", order.get("pay_time") == null ? 0 : order.get("pay_time").getAsLong());
        if (!stages) {
            view.addProperty("total_price", new BigDecimal(str(order, "total_price")));
            view.addProperty("real_money", intOf(order, "status") == PAID ? new BigDecimal(str(order, "total_price")) : BigDecimal.ZERO);
            return view;
        }
        int months = intOf(order, "choose_months");
        int payments = intOf(order, "interest_num") / months;
        int paid = intOf(order, "paid_periods");
        BigDecimal down = new BigDecimal(str(order, "pay_money"));
        BigDecimal each = new BigDecimal(str(order, "perstaging_money")).multiply(BigDecimal.valueOf(months));
        view.addProperty("total_price", down.add(each.multiply(BigDecimal.valueOf(payments))));
        view.addProperty("real_money", intOf(order, "status") == PAID ? down.add(each.multiply(BigDecimal.valueOf(paid))) : BigDecimal.ZERO);
        view.addProperty("interest_num", intOf(order, "interest_num"));
        view.addProperty("interest_day", intOf(order, "interest_day"));
        view.addProperty("stage_type_name", "每" + months + "个月" + intOf(order, "interest_day") + "号还款");
        view.addProperty("stage_money", each);
        LocalDate today = LocalDate.now(Goods.ZONE);
        int overdue = 0;
        for (int p = paid + 1; p <= payments && dueDate(order, p).isBefore(today); p++) {
            overdue++;
        }
        view.addProperty("pay_time", paid < payments ? dueDate(order, paid + 1).atTime(12, 0).atZone(Goods.ZONE).toEpochSecond() : 0);
        view.addProperty("overdue_day", overdue == 0 ? 0 : ChronoUnit.DAYS.between(dueDate(order, paid + 1), today));
        view.addProperty("overdue_money", each.multiply(BigDecimal.valueOf(overdue)));
        return view;
    }

    /** Payment p (1-based) of an instalment order falls on the plan's day, p × choose_months months after the purchase. */
    private static LocalDate dueDate(JsonObject order, int p) {
        LocalDate bought = Instant.ofEpochSecond(order.get("ctime").getAsLong()).atZone(Goods.ZONE).toLocalDate();
        YearMonth month = YearMonth.from(bought).plusMonths((long) p * intOf(order, "choose_months"));
        return month.atDay(Math.min(intOf(order, "interest_day"), month.lengthOfMonth()));
    }

    // ---------------------------------------------------------------- batteries

    private JsonObject battery(String id) {
        JsonObject battery = backend.goods.battery(id);
        if (battery == null) {
            throw new Backend.Refusal("电池不存在");
        }
        return battery;
    }

    /** The battery's deposit and rent terms: rent_month months at its daily price, less the term's discount. */
    private JsonObject rentPlan(JsonObject battery) {
        JsonObject plan = new JsonObject();
        plan.addProperty("deposit", deposit(battery));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rent_terms")) {
            list.add(rentTerm(battery, e.getAsJsonObject()));
        }
        plan.add("list", list);
        return plan;
    }

    private JsonObject rentTerm(JsonObject battery, JsonObject term) {
        JsonObject view = new JsonObject();
        view.addProperty("id", intOf(term, "id"));
        view.addProperty("rent_month", intOf(term, "rent_month"));
        view.addProperty("blb_num", intOf(term, "blb_num"));
        view.addProperty("money", money(new BigDecimal(str(battery, "price")).multiply(BigDecimal.valueOf(30L * intOf(term, "rent_month")))
                .multiply(new BigDecimal(str(term, "discount")))));
        return view;
    }

    private String deposit(JsonObject battery) {
        JsonObject deposits = data.getAsJsonObject("battery_deposits");
        return deposits.has(str(battery, "id")) ? str(deposits, str(battery, "id")) : "0.00";
    }

    /** A battery rent: the term rent_plan_id's money plus the deposit, picked up or delivered. */
    private Object createBatteryOrder(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject battery = battery(call.param("id"));
        JsonObject term = termOf(battery, call.param("rent_plan_id"));
        JsonObject pay = payWay(call.param("pay_type"));
        int sendType = call.intParam("send_type", 0);
        JsonObject order = newOrder(BATTERY, user);
        if (sendType == PICK_UP) {
            order.addProperty("shop_id", str(store(call.param("shop_id")), "id"));
        } else if (sendType == DELIVERY) {
            order.addProperty("address_id", str(address(user, call.param("address_id")), "id"));
        } else {
            throw new Backend.Refusal("请选择提货方式");
        }
        order.addProperty("send_type", sendType);
        batteryOrder(order, battery, term);
        orders.add(order);
        return trade(order, pay);
    }

    /** The term rent_plan_id of the battery's rent plan; refuses another. */
    private JsonObject termOf(JsonObject battery, String rentPlanId) {
        for (JsonElement e : data.getAsJsonArray("rent_terms")) {
            if (str(e.getAsJsonObject(), "id").equals(rentPlanId.trim())) {
                return rentTerm(battery, e.getAsJsonObject());
            }
        }
        throw new Backend.Refusal("请选择租借期限");
    }

    /** What a rent sells: the battery for the term, at the term's money plus the deposit. */
    private void batteryOrder(JsonObject order, JsonObject battery, JsonObject term) {
        BigDecimal total = new BigDecimal(str(term, "money")).add(new BigDecimal(deposit(battery)));
        order.addProperty("battery_id", intOf(battery, "id"));
        order.add("name", battery.get("name"));
        order.add("img", battery.get("img"));
        order.addProperty("rent_plan_id", intOf(term, "id"));
        order.addProperty("rent_month", intOf(term, "rent_month"));
        order.addProperty("rent_money", str(term, "money"));
        order.addProperty("deposit", deposit(battery));
        order.addProperty("blb_num", intOf(term, "blb_num"));
        order.addProperty("total_price", money(total));
        order.addProperty("real_money", money(total));
    }

    // ---------------------------------------------------------------- wallet and payments

    /** The wallet: balance, 水滴, integral, and the instalments overdue (tips). */
    private Object walletInfo(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject wallet = new JsonObject();
        wallet.addProperty("money", balance(user));
        wallet.addProperty("bangling_coin", intOf(user, "bangling_coin"));
        wallet.addProperty("integral", intOf(user, "integral"));
        wallet.addProperty("bank_num", backend.mine.bankCards(str(user, "id")).size());
        int count = 0;
        BigDecimal overdue = BigDecimal.ZERO;
        for (JsonObject order : orders(str(user, "id"), CAR)) {
            if (intOf(order, "order_type") == STAGES && intOf(order, "status") == PAID) {
                JsonObject details = carDetails(order);
                if (details.get("overdue_money").getAsBigDecimal().signum() > 0) {
                    count++;
                    overdue = overdue.add(details.get("overdue_money").getAsBigDecimal());
                }
            }
        }
        JsonObject tips = new JsonObject();
        tips.addProperty("count", count);
        tips.addProperty("interest_price", overdue);
        wallet.add("tips", tips);
        return wallet;
    }

    /**
     * Pays the trade trade_no of order kind order_type from the balance: refused when the user
     * has too little money (or no longer the 水滴 the order uses).
     */
    private Object moneyPay(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject order = unpaidTrade(user, call.param("trade_no"));
        if (call.intParam("order_type", 0) != intOf(order, "kind")) {
            throw new Backend.Refusal("订单类型不正确");
        }
        BigDecimal due = new BigDecimal(str(order, "real_money"));
        int coins = intOf(order, "bangling_coin");
        if (coins > intOf(user, "bangling_coin")) {
            throw new Backend.Refusal("您的水滴不足");
        }
        if (balance(user).compareTo(due) < 0) {
            throw new Backend.Refusal("余额不足");
        }
        user.addProperty("money", balance(user).subtract(due));
        user.addProperty("bangling_coin", intOf(user, "bangling_coin") - coins);
        paid(order, user, payWay("money"));
        return new JsonObject();
    }

    private void paid(JsonObject order, JsonObject user, JsonObject pay) {
        order.addProperty("status", PAID);
        order.addProperty("status_name", intOf(order, "kind") == PLATFORM ? "待发货" : "已支付");
        order.addProperty("pay_type", intOf(pay, "pay_type"));
        order.addProperty("pay_type_name", str(pay, "name"));
        order.addProperty("pay_time", now());
        user.addProperty("bangling_coin", intOf(user, "bangling_coin") + intOf(order, "blb_num"));
        if (intOf(order, "kind") == PLATFORM) {
            for (JsonElement e : order.getAsJsonArray("goods_info")) {
                sold(str(e.getAsJsonObject(), "goods_id"), intOf(e.getAsJsonObject(), "num"));
            }
        } else if (intOf(order, "kind") == CAR) {
            sold(str(order, "goods_id"), intOf(order, "num"));
        }
    }

    private void sold(String goodsId, int num) {
        JsonObject goods = backend.goods.goods(goodsId);
        goods.addProperty("stock", intOf(goods, "stock") - num);
        goods.addProperty("monthly_sales", intOf(goods, "monthly_sales") + num);
    }

    /**
     * The Alipay order string for the trade (app pay, as the SDK takes it); money must be the
     * trade's real_money. The stand-in PayTask reads it and answers unpaid.
     */
    private Object alipay(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject order = payable(user, call);
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", str(order, "trade_no"));
        biz.addProperty("total_amount", str(order, "real_money"));
        biz.addProperty("subject", "邦邦订单" + str(order, "order_no"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String content = "app_id=2021000000000001&biz_content=" + encode(biz.toString()) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&notify_url=" + encode("http://api.bikeshop.example/wxsite/Notify/alipay")
                + "&sign_type=RSA2&timestamp=" + encode(ZonedDateTime.now(Goods.ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                + "&version=1.0";
        JsonObject answer = new JsonObject();
        answer.addProperty("orderStr", content + "&sign=" + sha256(content));
        answer.addProperty("number", str(order, "order_no"));
        return answer;
    }

    /** The WeChat app-pay parameters of the trade; money must be the trade's real_money. */
    private Object wxpay(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject order = payable(user, call);
        JsonObject answer = new JsonObject();
        answer.addProperty("appid", "wechat-app-id");
        answer.addProperty("partnerid", "1500000001");
        answer.addProperty("prepayid", "wx" + str(order, "trade_no"));
        answer.addProperty("package", "Sign=WXPay");
        answer.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("timestamp", String.valueOf(now()));
        answer.addProperty("paySign", sha256(answer.toString()).toUpperCase());
        answer.addProperty("number", str(order, "order_no"));
        return answer;
    }

    private JsonObject payable(JsonObject user, Backend.Call call) {
        JsonObject order = unpaidTrade(user, call.param("trade_no"));
        if (!call.param("money").trim().matches("\\d+(\\.\\d+)?")
                || new BigDecimal(call.param("money").trim()).compareTo(new BigDecimal(str(order, "real_money"))) != 0) {
            throw new Backend.Refusal("支付金额不正确");
        }
        return order;
    }

    private JsonObject unpaidTrade(JsonObject user, String tradeNo) {
        JsonObject order = trades.get(tradeNo.trim());
        if (order == null || !str(order, "user_id").equals(str(user, "id"))) {
            throw new Backend.Refusal("订单不存在");
        }
        if (intOf(order, "status") != UNPAID) {
            throw new Backend.Refusal("订单已支付");
        }
        return order;
    }

    /** weixin, alipay or money; refuses anything else. */
    private JsonObject payWay(String payType) {
        JsonObject pay = data.getAsJsonObject("pay_types").getAsJsonObject(payType.trim());
        if (pay == null) {
            throw new Backend.Refusal("请选择支付方式");
        }
        return pay;
    }

    /** A new trade_no for the order (an earlier one lapses): what the app pays. */
    private JsonObject trade(JsonObject order, JsonObject pay) {
        trades.remove(str(order, "trade_no"));
        order.addProperty("trade_no", nextNumber());
        order.addProperty("pay_type", intOf(pay, "pay_type"));
        order.addProperty("pay_type_name", str(pay, "name"));
        trades.put(str(order, "trade_no"), order);
        JsonObject answer = new JsonObject();
        answer.addProperty("order_no", str(order, "order_no"));
        answer.addProperty("trade_no", str(order, "trade_no"));
        answer.addProperty("real_money", str(order, "real_money"));
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject newOrder(int kind, JsonObject user) {
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(nextOrderId++));
        order.addProperty("kind", kind);
        order.addProperty("order_no", nextNumber());
        order.addProperty("trade_no", "");
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("ctime", now());
        order.addProperty("status", UNPAID);
        order.addProperty("status_name", "待支付");
        return order;
    }

    /** 20 digits: the time to the second and a running number, e.g. 20240301100000000001. */
    private String nextNumber() {
        return ZonedDateTime.now(Goods.ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", nextNo++);
    }

    private static BigDecimal balance(JsonObject user) {
        return user.get("money").getAsBigDecimal();
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }


    private static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Backend stand-in: what follows an order in the personal centre. Goods orders shipped, received,
// evaluated and returned item by item; car orders handed over; battery rents received, bound to a
// battery (found by the code on it), renewed and returned to a store or by courier; the bind
// applications of a bike, which its owner decides; the lotteries and the prizes won in them,
// claimed with an address; the instalment and rental agreements. The orders are Orders' (its seeds,
// the ones seeded here through it and the users' own); this part keeps their states on them.
// Seeded from aftersales.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Goods.intOf;
import static backend.Goods.now;
import static backend.Goods.page;
import static backend.Goods.str;

/**
 * The order screens switch on one status a kind, which this part keeps on the order as
 * after_status once it is paid (Orders' own status only tells paid from unpaid):
 * <ul>
 * <li>goods: 1 未付款, 2 待发货, 3 待收货 (shipped, with its tracking), 4 已完成;</li>
 * <li>cars: 1 未付款, 2 待发货, 3 待提车 / 待收货 (a bike, macno, set aside), 4 已提车;</li>
 * <li>battery rents: 1 待付款, 2 配送中, 3 待提货, 4 已提货 (a battery of the kind handed over),
 * 6 已激活 (the battery bound to the user), 7 归还中, 8 归还成功, 9 归还失败, -1 已退款.</li>
 * </ul>
 * Shipping, handing over and checking a returned battery are the shops' and the platform's work:
 * the seeds hold orders in those states. What the user does moves them: confirming receipt,
 * evaluating (comment_status 2 due, 1 done), asking to return an item of a goods order (its
 * reback_status: 0 none, 1 applied, 2 approved, 3 sent back, 4 returned, 5 failed, -1 refused) and
 * cancelling it, binding, renewing (an order of kind {@link #RENEWAL}, paid as the others) and
 * returning a battery.
 */
public class AfterSales {

    /** moneyPay's order_type of a battery rent's renewal. */
    public static final int RENEWAL = 5;

    public static final int UNPAID = 1;
    public static final int PREPARING = 2;
    public static final int READY = 3;
    public static final int RECEIVED = 4;
    public static final int ACTIVE = 6;
    public static final int RETURNING = 7;
    public static final int RETURNED = 8;
    public static final int RETURN_FAILED = 9;

    /** comment_status. */
    static final int COMMENT_DONE = 1;
    static final int COMMENT_DUE = 2;

    /** reback_status of a goods line. */
    static final int REBACK_NONE = 0;
    static final int REBACK_APPLIED = 1;
    static final int REBACK_APPROVED = 2;
    static final int REBACK_SENT = 3;

    /** A won prize: 1 not claimed, 2 expired, 3 claimed. */
    static final int PRIZE_OPEN = 1;
    static final int PRIZE_EXPIRED = 2;
    static final int PRIZE_CLAIMED = 3;

    /** reback_type of a battery: 1 to a store, 2 by courier. */
    static final int TO_STORE = 1;
    static final int BY_COURIER = 2;

    private static final long DAY = 86400L;
    private static final DateTimeFormatter TRACK_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Backend backend;
    private final JsonObject data;
    /** Batteries by the code on them: {macno, battery_id, battery, health, lat, lng, holder (the rent's order_no)}. */
    private final Map<String, JsonObject> units = new LinkedHashMap<>();
    /** Lotteries by adv_type_id. */
    private final Map<String, JsonObject> lotteries = new LinkedHashMap<>();
    /** Prizes won: {id, adv_type_id, user_id or username, raffle_num, prize_time, prize_id, address}. */
    private final List<JsonObject> prizes = new ArrayList<>();

    AfterSales(Backend backend) {
        this.backend = backend;
        data = Backend.load("aftersales.json");
        for (JsonElement e : data.getAsJsonArray("battery_units")) {
            units.put(str(e.getAsJsonObject(), "macno"), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : data.getAsJsonArray("goods_orders")) {
            seedGoodsOrder(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("car_orders")) {
            seedStates(backend.orders.seedCarOrder(e.getAsJsonObject()), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("car_order_states")) {
            seedStates(backend.orders.carOrderOf(str(e.getAsJsonObject(), "macno")), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("battery_orders")) {
            seedBatteryOrder(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("lotteries")) {
            JsonObject lottery = e.getAsJsonObject().deepCopy();
            lotteries.put(str(lottery, "adv_type_id"), lottery);
            for (JsonElement w : lottery.getAsJsonArray("winners")) {
                JsonObject prize = w.getAsJsonObject().deepCopy();
                prize.addProperty("adv_type_id", str(lottery, "adv_type_id"));
                prize.addProperty("prize_time", now() - intOf(prize, "days_ago") * DAY);
                prizes.add(prize);
            }
        }

        backend.register("platformOrderList", this::goodsOrderList);
        backend.register("platformOrderDetail", call -> goodsOrderView(mine(call, Orders.PLATFORM)));
        backend.register("cfmAcceptForGoods", call -> receive(mine(call, Orders.PLATFORM)));
        backend.register("returnGoods", this::returnGoods);
        backend.register("cancelReturnGoods", this::cancelReturnGoods);
        backend.register("returnAddress", this::returnAddress);
        backend.register("returnExpreeInfo", this::returnShipment);
        backend.register("commentSubmit", this::comment);
        backend.register("carOrderList", this::carOrderList);
        backend.register("carOrderDetail", call -> carOrderView(mine(call, Orders.CAR)));
        backend.register("cfmAcceptForCar", call -> receive(mine(call, Orders.CAR)));
        backend.register("stage_pact", call -> text("stage_pact"));
        backend.register("rent_pact", call -> text("rent_pact"));
        backend.register("batteryList", this::batteryList);
        backend.register("batteryDetail", this::batteryDetail);
        backend.register("getBatteryBinding", this::batteryBinding);
        backend.register("batteryBinding", this::bindBattery);
        backend.register("unBindingBattery", this::unbindBattery);
        backend.register("renewalsOrder", this::renewals);
        backend.register("createBatteryRenewalsOrder", this::renew);
        backend.register("batteryOrderList", this::batteryOrderList);
        backend.register("batteryOrderDetail", call -> batteryOrderView(mine(call, Orders.BATTERY)));
        backend.register("cfmAcceptForBattery", this::receiveBattery);
        backend.register("rebackBattery", this::returnWays);
        backend.register("cfmRebackBattery", this::returnBattery);
        backend.register("carBinding", this::bindApplications);
        backend.register("isBinding", this::decideApplication);
        backend.register("prizeList", this::prizeList);
        backend.register("prizeInfo", this::prizeInfo);
        backend.register("prizeSumbit", this::claimPrize);
        backend.register("checkPrize", this::checkPrize);
        backend.register("advGoods", this::lottery);
        backend.register("getPrizeUser", this::winners);
    }

    // ---------------------------------------------------------------- for the other parts and tests

    /** The status the order screens show for an order of any kind. */
    public int status(JsonObject order) {
        if (intOf(order, "status") != Orders.PAID) {
            return UNPAID;
        }
        if (order.has("after_status")) {
            return intOf(order, "after_status");
        }
        return intOf(order, "kind") == Orders.BATTERY && intOf(order, "send_type") == Orders.PICK_UP ? READY : PREPARING;
    }

    /** The lotteries, live, as they were seeded: {adv_type_id, name, goods: [{goods_id, price}], ...}. */
    public Collection<JsonObject> lotteries() {
        return lotteries.values();
    }

    /** A battery by the code on it, live; null when there is none. */
    public JsonObject unit(String macno) {
        return units.get(macno == null ? "" : macno.trim());
    }

    /** The paid renewals of a battery rent, oldest first. */
    public List<JsonObject> renewals(JsonObject rent) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : backend.orders.orders(str(rent, "user_id"), RENEWAL)) {
            if (str(order, "rent_order_no").equals(str(rent, "order_no")) && intOf(order, "status") == Orders.PAID) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingLong(order -> order.get("pay_time").getAsLong()));
        return found;
    }

    // ---------------------------------------------------------------- seeds

    private void seedGoodsOrder(JsonObject seed) {
        JsonObject order = backend.orders.seedGoodsOrder(seed);
        seedStates(order, seed);
        if (seed.has("express")) {
            order.add("express", seed.getAsJsonObject("express").deepCopy());
        }
        if (seed.has("reback")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("reback").entrySet()) {
                line(order, e.getKey()).addProperty("reback_status", e.getValue().getAsInt());
            }
        }
    }

    /** after_status, comment_status and the days since receipt of a seeded order. */
    private static void seedStates(JsonObject order, JsonObject seed) {
        if (seed.has("after_status")) {
            order.addProperty("after_status", intOf(seed, "after_status"));
        }
        if (seed.has("received_days_ago")) {
            order.addProperty("received_time", now() - intOf(seed, "received_days_ago") * DAY);
        }
        order.addProperty("comment_status", intOf(seed, "comment_status"));
    }

    private void seedBatteryOrder(JsonObject seed) {
        JsonObject order = backend.orders.seedBatteryOrder(seed);
        seedStates(order, seed);
        if (seed.has("macno")) {
            order.addProperty("macno", str(seed, "macno"));
            if (!seed.has("returned")) {
                unit(str(seed, "macno")).addProperty("holder", str(order, "order_no"));
            }
        }
        if (seed.has("active_days_ago")) {
            order.addProperty("active_time", now() - intOf(seed, "active_days_ago") * DAY);
        }
        if (seed.has("reback")) {
            JsonObject reback = seed.getAsJsonObject("reback");
            order.addProperty("reback_type", intOf(reback, "reback_type"));
            order.addProperty("reback_shop_id", str(reback, "shop_id"));
            order.addProperty("reback_time", now() - intOf(reback, "days_ago") * DAY);
            order.addProperty("reback_cmf_time", now() - intOf(reback, "cmf_days_ago") * DAY);
            order.addProperty("reback_memo", str(reback, "memo"));
        }
        if (seed.has("renewals")) {
            JsonObject user = backend.users.byId(str(order, "user_id"));
            for (JsonElement e : seed.getAsJsonArray("renewals")) {
                JsonObject renewal = renewal(user, order, str(e.getAsJsonObject(), "rent_plan_id"));
                backend.orders.seedPaid(renewal, e.getAsJsonObject());
            }
        }
    }

    // ---------------------------------------------------------------- goods orders

    /** 商城订单: the user's goods orders of a status (0 all), newest first, a page at a time. */
    private Object goodsOrderList(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject order : page(ofStatus(call, Orders.PLATFORM), call)) {
            JsonObject view = new JsonObject();
            view.addProperty("order_no", str(order, "order_no"));
            view.addProperty("status", status(order));
            view.addProperty("status_name", statusName(order));
            view.add("total_price", number(order, "total_price"));
            view.add("goods_info", lines(order, false));
            list.add(view);
        }
        return list;
    }

    private JsonObject goodsOrderView(JsonObject order) {
        boolean paid = intOf(order, "status") == Orders.PAID;
        JsonObject view = new JsonObject();
        view.addProperty("order_no", str(order, "order_no"));
        view.addProperty("trade_no", str(order, "trade_no"));
        view.addProperty("ctime", order.get(paid ? "pay_time" : "ctime").getAsLong());
        view.addProperty("pay_type", str(order, "pay_type"));
        view.addProperty("pay_type_name", str(order, "pay_type_name"));
        view.add("real_money", number(order, "real_money"));
        view.add("offset_money", number(order, "offset_money"));
        view.add("total_price", number(order, "total_price"));
        view.addProperty("status", status(order));
        view.addProperty("status_name", statusName(order));
        view.addProperty("comment_status", intOf(order, "comment_status"));
        view.addProperty("accept_name", str(order, "accept_name"));
        view.addProperty("mobile", str(order, "mobile"));
        view.addProperty("address", str(order, "address"));
        view.add("goods_info", lines(order, true));
        if (order.has("express")) {
            view.add("express_data", tracking(order.getAsJsonObject("express")));
        }
        return view;
    }

    private static JsonArray lines(JsonObject order, boolean withReturns) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods_info")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject view = new JsonObject();
            view.addProperty("goods_id", str(line, "goods_id"));
            view.addProperty("goods_name", str(line, "goods_name"));
            view.addProperty("img", str(line, "img"));
            view.addProperty("spec_name", str(line, "spec_name"));
            view.add("price", number(line, "price"));
            view.addProperty("num", intOf(line, "num"));
            if (withReturns) {
                view.addProperty("reback_status", intOf(line, "reback_status"));
            }
            lines.add(view);
        }
        return lines;
    }

    /** The courier's tracking as the app reads it: {com, nu, state, data: [{context, ftime, time}]}, newest first. */
    private static JsonObject tracking(JsonObject express) {
        JsonObject view = new JsonObject();
        view.addProperty("com", str(express, "com"));
        view.addProperty("nu", str(express, "nu"));
        view.addProperty("message", "ok");
        view.addProperty("status", "200");
        view.addProperty("state", 3);
        JsonArray steps = new JsonArray();
        for (JsonElement e : express.getAsJsonArray("track")) {
            String time = TRACK_TIME.format(Instant.ofEpochSecond(now() - intOf(e.getAsJsonObject(), "hours_ago") * 3600L).atZone(Goods.ZONE));
            JsonObject step = new JsonObject();
            step.addProperty("context", str(e.getAsJsonObject(), "context"));
            step.addProperty("ftime", time);
            step.addProperty("time", time);
            steps.add(step);
        }
        view.add("data", steps);
        return view;
    }

    /** 确认收货 / 确认提车: a shipped goods order or a car set aside is the user's; the evaluation is due. */
    private Object receive(JsonObject order) {
        if (status(order) != READY) {
            throw new Backend.Refusal("该订单当前不能确认收货");
        }
        order.addProperty("after_status", RECEIVED);
        order.addProperty("received_time", now());
        order.addProperty("comment_status", COMMENT_DUE);
        return new JsonObject();
    }

    /** 申请退货 of one item (goods_id) of a completed goods order. */
    private Object returnGoods(Backend.Call call) {
        JsonObject order = mine(call, Orders.PLATFORM);
        if (status(order) != RECEIVED) {
            throw new Backend.Refusal("订单完成后才能申请退货");
        }
        JsonObject line = line(order, call.param("goods_id"));
        int reback = intOf(line, "reback_status");
        if (reback == REBACK_APPLIED || reback == REBACK_APPROVED) {
            throw new Backend.Refusal("该商品已申请退货");
        }
        if (reback != REBACK_NONE) {
            throw new Backend.Refusal("该商品不能再申请退货");
        }
        line.addProperty("reback_status", REBACK_APPLIED);
        line.addProperty("reback_apply_time", now());
        return new JsonObject();
    }

    /** 取消退货: a return asked for (or approved) but not yet sent back. */
    private Object cancelReturnGoods(Backend.Call call) {
        JsonObject line = line(mine(call, Orders.PLATFORM), call.param("goods_id"));
        int reback = intOf(line, "reback_status");
        if (reback == REBACK_SENT) {
            throw new Backend.Refusal("商品已寄回，不能取消退货");
        }
        if (reback != REBACK_APPLIED && reback != REBACK_APPROVED) {
            throw new Backend.Refusal("该商品没有待处理的退货申请");
        }
        line.addProperty("reback_status", REBACK_NONE);
        line.remove("reback_apply_time");
        return new JsonObject();
    }

    /** The couriers and the address to send an approved return to. */
    private Object returnAddress(Backend.Call call) {
        approvedReturn(call);
        JsonObject answer = new JsonObject();
        answer.add("express", data.getAsJsonArray("couriers").deepCopy());
        answer.add("address", data.getAsJsonObject("return_address").deepCopy());
        return answer;
    }

    /** 填写退货物流: the item is on its way back with a courier, its number and the receipt's pictures. */
    private Object returnShipment(Backend.Call call) {
        JsonObject line = approvedReturn(call);
        String receipt = shipment(call);
        line.addProperty("reback_status", REBACK_SENT);
        line.addProperty("logistics_name", call.param("logistics_name").trim());
        line.addProperty("logistics_number", call.param("logistics_number").trim());
        line.addProperty("logistics_img", receipt);
        line.addProperty("reback_time", now());
        return new JsonObject();
    }

    private JsonObject approvedReturn(Backend.Call call) {
        JsonObject line = line(mine(call, Orders.PLATFORM), call.param("goods_id"));
        if (intOf(line, "reback_status") != REBACK_APPROVED) {
            throw new Backend.Refusal("退货申请尚未通过审核");
        }
        return line;
    }

    /**
     * Refuses a shipment without a known courier, its number or a picture of the receipt; the
     * receipt's pictures' paths.
     */
    private String shipment(Backend.Call call) {
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("couriers")) {
            known |= str(e.getAsJsonObject(), "company_name").equals(call.param("logistics_name").trim());
        }
        if (!known) {
            throw new Backend.Refusal("请选择快递公司");
        }
        if (call.param("logistics_number").trim().isEmpty()) {
            throw new Backend.Refusal("请输入快递单号");
        }
        if (call.param("logistics_img").trim().isEmpty()) {
            throw new Backend.Refusal("请上传快递单照片");
        }
        return pictures(call.param("logistics_img"));
    }

    /** The paths of uploaded pictures by their ids ("7,9"), comma separated; an unknown id is refused. */
    private String pictures(String ids) {
        List<String> paths = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject upload = backend.mine.upload(id);
                if (upload == null) {
                    throw new Backend.Refusal("图片不存在，请重新上传");
                }
                paths.add(str(upload, "path"));
            }
        }
        return String.join(",", paths);
    }

    /**
     * 评价 a received goods or car order (order_no): a score of 1 to 5, the text and the uploaded
     * pictures' ids (imgs "7,9", kept as their paths); once.
     */
    private Object comment(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject order = backend.orders.order(call.param("order_no").trim());
        if (order == null || !str(order, "user_id").equals(str(user, "id"))
                || (intOf(order, "kind") != Orders.PLATFORM && intOf(order, "kind") != Orders.CAR)) {
            throw new Backend.Refusal("订单不存在");
        }
        if (intOf(order, "comment_status") == COMMENT_DONE) {
            throw new Backend.Refusal("您已评价过该订单");
        }
        if (status(order) != RECEIVED) {
            throw new Backend.Refusal("确认收货后才能评价");
        }
        int score = call.intParam("score", 0);
        if (score < 1 || score > 5) {
            throw new Backend.Refusal("请选择评分");
        }
        if (call.param("content").trim().isEmpty()) {
            throw new Backend.Refusal("请输入评价内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("score", score);
        comment.addProperty("content", call.param("content").trim());
        comment.addProperty("imgs", pictures(call.param("imgs")));
        comment.addProperty("ctime", now());
        order.add("comment", comment);
        order.addProperty("comment_status", COMMENT_DONE);
        return new JsonObject();
    }

    private static JsonObject line(JsonObject order, String goodsId) {
        for (JsonElement e : order.getAsJsonArray("goods_info")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(goodsId == null ? "" : goodsId.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("订单中没有该商品");
    }

    // ---------------------------------------------------------------- car orders

    /** 电动车订单: the user's car orders, newest first, a page at a time. */
    private Object carOrderList(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject order : page(ofStatus(call, Orders.CAR), call)) {
            JsonObject view = carGoods(order);
            view.addProperty("order_no", str(order, "order_no"));
            view.addProperty("status", status(order));
            view.addProperty("status_name", statusName(order));
            view.add("total_price", number(order, "total_price"));
            list.add(view);
        }
        return list;
    }

    private JsonObject carGoods(JsonObject order) {
        JsonObject goods = new JsonObject();
        goods.addProperty("goods_id", str(order, "goods_id"));
        goods.addProperty("goods_name", str(order, "name"));
        goods.addProperty("img", str(order, "img"));
        goods.addProperty("spec_name", str(order, "spec_name"));
        goods.add("price", number(order, "price"));
        goods.addProperty("num", intOf(order, "num"));
        return goods;
    }

    /**
     * A car order: its car, the store to pick it up at or the address it goes to, how it is paid,
     * and for instalments their count, the months between payments and the day, with what is paid
     * so far (the down payment and each payment made) as real_money.
     */
    private JsonObject carOrderView(JsonObject order) {
        boolean stages = intOf(order, "order_type") == Orders.STAGES;
        boolean paid = intOf(order, "status") == Orders.PAID;
        JsonObject view = new JsonObject();
        view.addProperty("order_no", str(order, "order_no"));
        view.add("goods_info", carGoods(order));
        view.addProperty("status", status(order));
        view.addProperty("status_name", statusName(order));
        view.addProperty("comment_status", intOf(order, "comment_status"));
        view.addProperty("order_type", intOf(order, "order_type"));
        view.addProperty("order_type_name", stages ? "分期付款" : "全款");
        view.addProperty("pay_type", str(order, "pay_type"));
        view.addProperty("pay_type_name", str(order, "pay_type_name"));
        view.add("total_price", number(order, "total_price"));
        BigDecimal real = new BigDecimal(str(order, "real_money"));
        if (stages && paid) {
            real = real.add(new BigDecimal(str(order, "perstaging_money"))
                    .multiply(BigDecimal.valueOf((long) intOf(order, "choose_months") * intOf(order, "paid_periods"))));
        }
        view.addProperty("real_money", real);
        view.addProperty("interest_num", intOf(order, "interest_num"));
        view.addProperty("interest_day", intOf(order, "interest_day"));
        view.addProperty("choose_months", intOf(order, "choose_months"));
        view.addProperty("macno", str(order, "macno"));
        view.addProperty("ctime", order.get(paid ? "pay_time" : "ctime").getAsLong());
        view.addProperty("send_type", intOf(order, "send_type"));
        if (intOf(order, "send_type") == Orders.PICK_UP) {
            JsonObject shop = backend.orders.shop(str(order, "shop_id"));
            view.addProperty("shop_name", str(shop, "shop_name"));
            view.addProperty("phone", str(shop, "phone"));
            view.addProperty("addressdetail", str(shop, "addressdetail"));
            view.add("lat", shop.get("lat"));
            view.add("lng", shop.get("lng"));
        } else {
            JsonObject address = addressOf(order);
            view.addProperty("user_name", str(address, "name"));
            view.addProperty("phone", str(address, "mobile"));
            view.addProperty("addressdetail", fullAddress(address));
        }
        return view;
    }

    private Object text(String name) {
        JsonObject answer = new JsonObject();
        answer.addProperty(name, str(data.getAsJsonObject("texts"), name));
        return answer;
    }

    // ---------------------------------------------------------------- the user's batteries

    /** 我的电池: the batteries bound to the user, {id (the rent's), battery_type, macno}. */
    private Object batteryList(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject rent : backend.orders.orders(str(call.user(), "id"), Orders.BATTERY)) {
            if (status(rent) == ACTIVE) {
                JsonObject view = new JsonObject();
                view.addProperty("id", intOf(rent, "id"));
                view.addProperty("battery_type", str(rent, "name"));
                view.addProperty("macno", str(rent, "macno"));
                list.add(view);
            }
        }
        return list;
    }

    /**
     * 电池详情 of a rent (id) the user holds a battery of: the battery's code, kind, charge, health
     * and position, when it was bound and until when the rent (with its renewals) runs.
     */
    private Object batteryDetail(Backend.Call call) {
        JsonObject rent = held(call, call.param("id"));
        JsonObject unit = unit(str(rent, "macno"));
        JsonObject view = new JsonObject();
        view.addProperty("battery_id", intOf(rent, "battery_id"));
        view.addProperty("macno", str(rent, "macno"));
        view.addProperty("battery_type", str(rent, "name"));
        view.addProperty("active_time", String.valueOf(startTime(rent)));
        view.addProperty("stop_time", String.valueOf(stopTime(rent, null)));
        view.addProperty("battery", str(unit, "battery"));
        view.addProperty("build_status", status(rent) == ACTIVE ? 1 : 2);
        view.addProperty("battery_status", intOf(unit, "health"));
        view.addProperty("lat", str(unit, "lat"));
        view.addProperty("lng", str(unit, "lng"));
        return view;
    }

    /** The user's rent (order id) whose battery the user holds: received or bound. */
    private JsonObject held(Backend.Call call, String id) {
        for (JsonObject rent : backend.orders.orders(str(call.user(), "id"), Orders.BATTERY)) {
            if (str(rent, "id").equals(id.trim()) && (status(rent) == RECEIVED || status(rent) == ACTIVE)) {
                return rent;
            }
        }
        throw new Backend.Refusal("电池不存在");
    }

    /** The rent runs from the binding (or, never bound, the receipt). */
    private static long startTime(JsonObject rent) {
        return rent.has("active_time") ? rent.get("active_time").getAsLong() : rent.get("received_time").getAsLong();
    }

    /** When the rent ends: its term and its paid renewals' terms after its start; up to the renewal upTo when given. */
    private long stopTime(JsonObject rent, JsonObject upTo) {
        long months = intOf(rent, "rent_month");
        for (JsonObject renewal : renewals(rent)) {
            months += intOf(renewal, "rent_month");
            if (renewal == upTo) {
                break;
            }
        }
        return Instant.ofEpochSecond(startTime(rent)).atZone(Goods.ZONE).plusMonths(months).toEpochSecond();
    }

    /** 扫码: a battery by its code, {macno, battery_name, status: 1 bound to the user, 2 not bound, 3 bound to another}. */
    private Object batteryBinding(Backend.Call call) {
        JsonObject unit = unitOf(call.param("macno"));
        JsonObject holder = holder(unit);
        JsonObject view = new JsonObject();
        view.addProperty("macno", str(unit, "macno"));
        view.addProperty("battery_name", str(backend.goods.battery(str(unit, "battery_id")), "name"));
        int status = 2;
        if (holder != null && status(holder) == ACTIVE) {
            status = str(holder, "user_id").equals(str(call.user(), "id")) ? 1 : 3;
        }
        view.addProperty("status", status);
        return view;
    }

    /** 绑定电池: the battery handed over with one of the user's rents becomes the user's; the rent is active. */
    private Object bindBattery(Backend.Call call) {
        JsonObject unit = unitOf(call.param("macno"));
        JsonObject holder = holder(unit);
        if (holder == null || !str(holder, "user_id").equals(str(call.user(), "id"))) {
            throw new Backend.Refusal(holder != null && status(holder) == ACTIVE ? "该电池已被其他用户绑定" : "该电池不属于您的租用订单");
        }
        if (status(holder) == ACTIVE) {
            throw new Backend.Refusal("您已绑定该电池");
        }
        if (status(holder) != RECEIVED) {
            throw new Backend.Refusal("该电池当前不能绑定");
        }
        holder.addProperty("after_status", ACTIVE);
        if (!holder.has("active_time")) {
            holder.addProperty("active_time", now());
        }
        return new JsonObject();
    }

    /** 解绑电池: the user's bound battery is no longer bound; its rent stays received. */
    private Object unbindBattery(Backend.Call call) {
        JsonObject holder = holder(unitOf(call.param("macno")));
        if (holder == null || status(holder) != ACTIVE || !str(holder, "user_id").equals(str(call.user(), "id"))) {
            throw new Backend.Refusal("您未绑定该电池");
        }
        holder.addProperty("after_status", RECEIVED);
        return new JsonObject();
    }

    /** 续费记录 of the user's battery (macno): the paid renewals, newest first, each with the rent's end after it. */
    private Object renewals(Backend.Call call) {
        JsonObject holder = holder(unitOf(call.param("macno")));
        if (holder == null || !str(holder, "user_id").equals(str(call.user(), "id"))) {
            throw new Backend.Refusal("您未绑定该电池");
        }
        List<JsonObject> renewals = renewals(holder);
        Collections.reverse(renewals);
        JsonArray list = new JsonArray();
        for (JsonObject renewal : renewals) {
            JsonObject view = new JsonObject();
            view.addProperty("order_no", str(renewal, "order_no"));
            view.addProperty("months", intOf(renewal, "rent_month"));
            view.addProperty("money", str(renewal, "real_money"));
            view.addProperty("blb_num", intOf(renewal, "blb_num"));
            view.addProperty("pay_type_name", str(renewal, "pay_type_name"));
            view.addProperty("pay_time", str(renewal, "pay_time"));
            view.addProperty("stop_time", String.valueOf(stopTime(holder, renewal)));
            list.add(view);
        }
        return list;
    }

    /**
     * 电池续费: an order of kind 5 for another term (rent_plan_id) of the rent id's battery, at the
     * term's money; paid as the others (moneyPay order_type 5, or the pay requests), it lengthens
     * the rent.
     */
    private Object renew(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject rent = held(call, call.param("id"));
        if (!Arrays.asList("weixin", "alipay", "money").contains(call.param("pay_type").trim())) {
            throw new Backend.Refusal("请选择支付方式");
        }
        JsonObject renewal = renewal(user, rent, call.param("rent_plan_id"));
        return backend.orders.payOrder(renewal, call.param("pay_type"));
    }

    private JsonObject renewal(JsonObject user, JsonObject rent, String rentPlanId) {
        JsonObject term = backend.orders.rentTermOf(str(rent, "battery_id"), rentPlanId);
        JsonObject renewal = backend.orders.addOrder(RENEWAL, user);
        renewal.addProperty("rent_order_no", str(rent, "order_no"));
        renewal.addProperty("battery_id", intOf(rent, "battery_id"));
        renewal.add("name", rent.get("name"));
        renewal.add("img", rent.get("img"));
        renewal.addProperty("rent_plan_id", intOf(term, "id"));
        renewal.addProperty("rent_month", intOf(term, "rent_month"));
        renewal.addProperty("blb_num", intOf(term, "blb_num"));
        renewal.addProperty("total_price", str(term, "money"));
        renewal.addProperty("real_money", str(term, "money"));
        return renewal;
    }

    private JsonObject unitOf(String macno) {
        JsonObject unit = unit(macno);
        if (unit == null) {
            throw new Backend.Refusal("电池不存在，请核对电池编号");
        }
        return unit;
    }

    /** The rent the battery was handed over with; null when it is at a store. */
    private JsonObject holder(JsonObject unit) {
        return unit.has("holder") ? backend.orders.order(str(unit, "holder")) : null;
    }

    // ---------------------------------------------------------------- battery orders

    /** 电池订单: the user's battery rents of a status (0 all), newest first, a page at a time. */
    private Object batteryOrderList(Backend.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject order : page(ofStatus(call, Orders.BATTERY), call)) {
            JsonObject view = new JsonObject();
            view.addProperty("id", intOf(order, "id"));
            view.addProperty("order_no", str(order, "order_no"));
            view.addProperty("img", str(order, "img"));
            view.addProperty("goods_name", str(order, "name"));
            view.addProperty("goods_id", intOf(order, "battery_id"));
            view.addProperty("deposit", str(order, "deposit"));
            view.addProperty("status", status(order));
            list.add(view);
        }
        return list;
    }

    /** A battery rent: what it costs, where it is picked up or goes, its battery, and its return. */
    private JsonObject batteryOrderView(JsonObject order) {
        boolean paid = intOf(order, "status") == Orders.PAID;
        JsonObject view = new JsonObject();
        view.addProperty("order_no", str(order, "order_no"));
        view.addProperty("trade_no", str(order, "trade_no"));
        view.addProperty("status", status(order));
        view.addProperty("status_name", statusName(order));
        view.addProperty("send_type", intOf(order, "send_type"));
        view.addProperty("pay_type", str(order, "pay_type"));
        view.addProperty("pay_type_name", str(order, "pay_type_name"));
        view.addProperty("total_price", str(order, "total_price"));
        view.addProperty("real_money", str(order, "real_money"));
        view.addProperty("ctime", str(order, "ctime"));
        view.addProperty("pay_time", paid ? str(order, "pay_time") : "0");
        view.addProperty("macno", str(order, "macno"));
        JsonObject goods = new JsonObject();
        goods.addProperty("goods_id", intOf(order, "battery_id"));
        goods.addProperty("goods_name", str(order, "name"));
        goods.addProperty("img", str(order, "img"));
        goods.addProperty("deposit", str(order, "deposit"));
        goods.addProperty("reback_deposit_info", status(order) == RETURNED ? str(order, "deposit") : "0.00");
        goods.addProperty("num", 1);
        view.add("goods_info", goods);
        if (intOf(order, "send_type") == Orders.PICK_UP) {
            JsonObject shop = backend.orders.shop(str(order, "shop_id"));
            view.addProperty("shop_name", str(shop, "shop_name"));
            view.addProperty("phone", str(shop, "phone"));
            view.addProperty("addressdetail", str(shop, "addressdetail"));
            view.addProperty("lat", str(shop, "lat"));
            view.addProperty("lng", str(shop, "lng"));
        } else {
            JsonObject address = addressOf(order);
            JsonObject to = new JsonObject();
            to.addProperty("id", intOf(address, "id"));
            to.addProperty("user_id", intOf(address, "user_id"));
            for (String key : new String[]{"province", "city", "area", "name", "mobile", "address"}) {
                to.addProperty(key, str(address, key));
            }
            to.addProperty("post_code", intOf(address, "post_code"));
            to.addProperty("sex", intOf(address, "sex"));
            to.addProperty("is_default", intOf(address, "is_default"));
            to.addProperty("address_detail", fullAddress(address));
            view.add("address", to);
            view.addProperty("name", str(address, "name"));
            view.addProperty("phone", str(address, "mobile"));
        }
        view.addProperty("reback_type", intOf(order, "reback_type"));
        view.addProperty("reback_type_name", intOf(order, "reback_type") == TO_STORE ? "到店归还"
                : intOf(order, "reback_type") == BY_COURIER ? "邮寄归还" : "");
        view.addProperty("reback_time", order.has("reback_time") ? str(order, "reback_time") : "0");
        view.addProperty("reback_cmf_time", order.has("reback_cmf_time") ? str(order, "reback_cmf_time") : "0");
        view.addProperty("reback_memo", str(order, "reback_memo"));
        view.addProperty("reback_logistics_name", str(order, "reback_logistics_name"));
        view.addProperty("reback_logistics_number", str(order, "reback_logistics_number"));
        view.addProperty("logistics_img", str(order, "logistics_img"));
        view.addProperty("reback_deposit", status(order) == RETURNED ? str(order, "deposit") : "0.00");
        if (intOf(order, "reback_type") == TO_STORE) {
            JsonObject shop = backend.orders.shop(str(order, "reback_shop_id"));
            view.addProperty("reback_shop_id", intOf(shop, "id"));
            view.addProperty("reback_shop_name", str(shop, "shop_name"));
            view.addProperty("reback_shop_phone", str(shop, "phone"));
            view.addProperty("reback_addressdetail", str(shop, "addressdetail"));
            view.addProperty("reback_shop_lat", str(shop, "lat"));
            view.addProperty("reback_shop_lng", str(shop, "lng"));
        }
        return view;
    }

    /**
     * 确认提货 of a rent waiting at the store (or delivered): the store hands over a battery of
     * the kind, which the user may then bind; refused when the store has none left.
     */
    private Object receiveBattery(Backend.Call call) {
        JsonObject order = mine(call, Orders.BATTERY);
        if (status(order) != READY) {
            throw new Backend.Refusal("该订单当前不能确认提货");
        }
        JsonObject free = null;
        for (JsonObject unit : units.values()) {
            if (free == null && !unit.has("holder") && str(unit, "battery_id").equals(str(order, "battery_id"))) {
                free = unit;
            }
        }
        if (free == null) {
            throw new Backend.Refusal("门店暂无可用电池，请稍后再试");
        }
        free.addProperty("holder", str(order, "order_no"));
        order.addProperty("macno", str(free, "macno"));
        order.addProperty("after_status", RECEIVED);
        order.addProperty("received_time", now());
        return new JsonObject();
    }

    /** The ways to send a battery back: the couriers and the address, for a rent whose battery the user holds. */
    private Object returnWays(Backend.Call call) {
        JsonObject order = returnable(mine(call, Orders.BATTERY));
        JsonObject answer = new JsonObject();
        answer.addProperty("trade_no", str(order, "trade_no"));
        answer.addProperty("order_no", str(order, "order_no"));
        answer.add("express", data.getAsJsonArray("couriers").deepCopy());
        answer.add("address", data.getAsJsonObject("return_address").deepCopy());
        return answer;
    }

    /**
     * 归还电池: to a store (reback_type 1, shop_id) or by courier (2: logistics_name, _number and
     * _img); the battery is no longer bound and the store checks it.
     */
    private Object returnBattery(Backend.Call call) {
        JsonObject order = returnable(mine(call, Orders.BATTERY));
        int type = call.intParam("reback_type", 0);
        if (type == TO_STORE) {
            JsonObject shop = backend.orders.shop(call.param("shop_id"));
            if (shop == null) {
                throw new Backend.Refusal("请选择门店");
            }
            order.addProperty("reback_shop_id", str(shop, "id"));
        } else if (type == BY_COURIER) {
            String receipt = shipment(call);
            order.addProperty("reback_logistics_name", call.param("logistics_name").trim());
            order.addProperty("reback_logistics_number", call.param("logistics_number").trim());
            order.addProperty("logistics_img", receipt);
        } else {
            throw new Backend.Refusal("请选择归还方式");
        }
        order.addProperty("reback_type", type);
        order.addProperty("reback_time", now());
        order.addProperty("after_status", RETURNING);
        return new JsonObject();
    }

    private JsonObject returnable(JsonObject order) {
        int status = status(order);
        if (status != RECEIVED && status != ACTIVE && status != RETURN_FAILED) {
            throw new Backend.Refusal("该订单当前不能归还电池");
        }
        return order;
    }

    // ---------------------------------------------------------------- bind applications of a bike

    /**
     * 申请绑定列表 of a bike (device_id) the user is bound to: who applied, newest first, pending
     * (status 0) and accepted (1); is_owner tells whether the user owns it and decides.
     */
    private Object bindApplications(Backend.Call call) {
        String userId = str(call.user(), "id");
        String deviceId = call.param("device_id").trim();
        JsonObject mine = backend.bikes.binding(userId, deviceId);
        if (mine == null || intOf(mine, "status") != Bikes.BOUND) {
            throw new Backend.Refusal("您未绑定该车辆");
        }
        List<JsonObject> applied = new ArrayList<>();
        for (JsonObject binding : backend.bikes.bindings()) {
            if (str(binding, "device_id").equals(deviceId) && intOf(binding, "is_owner") == 0
                    && (intOf(binding, "status") == Bikes.APPLYING || intOf(binding, "status") == Bikes.BOUND)) {
                applied.add(binding);
            }
        }
        applied.sort(Comparator.comparingLong(b -> -b.get("ctime").getAsLong()));
        String macno = str(backend.bikes.bikeById(deviceId), "macno");
        JsonArray list = new JsonArray();
        for (JsonObject binding : page(applied, call)) {
            JsonObject user = backend.users.byId(str(binding, "user_id"));
            JsonObject view = new JsonObject();
            view.addProperty("id", str(binding, "id"));
            view.addProperty("macno", macno);
            view.addProperty("ctime", binding.get("ctime").getAsLong());
            view.addProperty("username", str(user, "username"));
            view.addProperty("mobile", str(user, "mobile"));
            view.addProperty("status", intOf(binding, "status"));
            view.addProperty("is_owner", intOf(binding, "is_owner"));
            list.add(view);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_owner", intOf(mine, "is_owner"));
        answer.add("data", list);
        return answer;
    }

    /** The bike owner agrees to (type 1) or refuses (2) an application (the binding's id). */
    private Object decideApplication(Backend.Call call) {
        String userId = str(call.user(), "id");
        JsonObject application = null;
        for (JsonObject binding : backend.bikes.bindings()) {
            if (str(binding, "id").equals(call.param("id").trim())) {
                application = binding;
            }
        }
        if (application == null) {
            throw new Backend.Refusal("申请不存在");
        }
        JsonObject mine = backend.bikes.binding(userId, str(application, "device_id"));
        if (mine == null || intOf(mine, "status") != Bikes.BOUND || intOf(mine, "is_owner") != 1) {
            throw new Backend.Refusal("只有车主可以处理绑定申请");
        }
        if (intOf(application, "status") != Bikes.APPLYING) {
            throw new Backend.Refusal("该申请已处理");
        }
        int type = call.intParam("type", 0);
        if (type == 1) {
            application.addProperty("status", Bikes.BOUND);
            application.addProperty("ctime", now());
        } else if (type == 2) {
            application.addProperty("status", Bikes.REFUSED);
        } else {
            throw new Backend.Refusal("操作类型错误");
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------- prizes and lotteries

    /** 我的奖品: the prizes the user won, newest first, {id, name, raffle_num, prize_time, prize (1 open, 2 expired, 3 claimed), adv_type_id}. */
    private Object prizeList(Backend.Call call) {
        String userId = str(call.user(), "id");
        JsonArray list = new JsonArray();
        for (JsonObject prize : newestFirst(prizes)) {
            if (str(prize, "user_id").equals(userId)) {
                JsonObject view = new JsonObject();
                view.addProperty("id", intOf(prize, "id"));
                view.addProperty("name", str(lotteries.get(str(prize, "adv_type_id")), "name"));
                view.addProperty("raffle_num", intOf(prize, "raffle_num"));
                view.addProperty("prize_time", str(prize, "prize_time"));
                view.addProperty("prize", prizeState(prize));
                view.addProperty("adv_type_id", intOf(prize, "adv_type_id"));
                list.add(view);
            }
        }
        return list;
    }

    /** A prize the user won: its lottery's prizes to choose from, the choice and the address it went to. */
    private Object prizeInfo(Backend.Call call) {
        JsonObject prize = myPrize(call);
        JsonObject lottery = lotteries.get(str(prize, "adv_type_id"));
        JsonObject view = new JsonObject();
        view.addProperty("name", str(lottery, "name"));
        view.addProperty("prize_time", prize.get("prize_time").getAsLong());
        view.addProperty("raffle_num", intOf(prize, "raffle_num"));
        view.addProperty("prize", prizeState(prize));
        view.addProperty("prize_id", intOf(prize, "prize_id"));
        JsonArray options = new JsonArray();
        for (JsonElement e : lottery.getAsJsonArray("prizes")) {
            JsonObject option = new JsonObject();
            for (String key : new String[]{"id", "type", "name", "img"}) {
                option.add(key, e.getAsJsonObject().get(key));
            }
            options.add(option);
        }
        view.add("prizelist", options);
        if (prize.has("address")) {
            view.add("address", prize.getAsJsonObject("address").deepCopy());
        }
        return view;
    }

    /**
     * 领取奖品 id: one of its lottery's prizes (prize_id), mailed to the user's address_id (type
     * 2) or credited at once (type 1, 水滴); while it is open.
     */
    private Object claimPrize(Backend.Call call) {
        JsonObject user = call.user();
        JsonObject prize = myPrize(call);
        if (prizeState(prize) == PRIZE_CLAIMED) {
            throw new Backend.Refusal("该奖品已领取");
        }
        if (prizeState(prize) == PRIZE_EXPIRED) {
            throw new Backend.Refusal("该奖品已过期");
        }
        JsonObject option = null;
        for (JsonElement e : lotteries.get(str(prize, "adv_type_id")).getAsJsonArray("prizes")) {
            if (str(e.getAsJsonObject(), "id").equals(call.param("prize_id").trim())) {
                option = e.getAsJsonObject();
            }
        }
        if (option == null) {
            throw new Backend.Refusal("请选择奖品");
        }
        if (intOf(option, "type") == 2) {
            JsonObject address = null;
            for (JsonObject a : backend.orders.addresses(str(user, "id"))) {
                if (str(a, "id").equals(call.param("address_id").trim())) {
                    address = a;
                }
            }
            if (address == null) {
                throw new Backend.Refusal("请选择收货地址");
            }
            JsonObject to = new JsonObject();
            to.addProperty("name", str(address, "name"));
            to.addProperty("mobile", str(address, "mobile"));
            to.addProperty("address", fullAddress(address));
            prize.add("address", to);
        } else {
            user.addProperty("bangling_coin", intOf(user, "bangling_coin") + intOf(option, "blb_num"));
        }
        prize.addProperty("prize_id", intOf(option, "id"));
        prize.addProperty("claim_time", now());
        return new JsonObject();
    }

    /** Whether the user has a prize to claim. */
    private Object checkPrize(Backend.Call call) {
        String userId = str(call.user(), "id");
        for (JsonObject prize : prizes) {
            if (str(prize, "user_id").equals(userId) && prizeState(prize) == PRIZE_OPEN) {
                return new JsonObject();
            }
        }
        throw new Backend.Refusal("暂无待领取的奖品");
    }

    private JsonObject myPrize(Backend.Call call) {
        String userId = str(call.user(), "id");
        for (JsonObject prize : prizes) {
            if (str(prize, "id").equals(call.param("id").trim()) && str(prize, "user_id").equals(userId)) {
                return prize;
            }
        }
        throw new Backend.Refusal("奖品不存在");
    }

    private int prizeState(JsonObject prize) {
        if (intOf(prize, "prize_id") > 0) {
            return PRIZE_CLAIMED;
        }
        long validDays = intOf(lotteries.get(str(prize, "adv_type_id")), "valid_days");
        return now() - prize.get("prize_time").getAsLong() > validDays * DAY ? PRIZE_EXPIRED : PRIZE_OPEN;
    }

    /**
     * A lottery (adv_type_id) as its page shows it: the prizes, this round's number and who takes
     * part (canyu 1 when the user does), the progress to the draw in percent, the rules and the
     * goods on offer with it.
     */
    private Object lottery(Backend.Call call) {
        String userId = str(call.user(), "id");
        JsonObject lottery = lotteryOf(call);
        JsonArray users = new JsonArray();
        boolean joined = false;
        for (JsonElement e : lottery.getAsJsonArray("participants")) {
            users.add(str(backend.users.byId(e.getAsString()), "username"));
            joined |= e.getAsString().equals(userId);
        }
        for (JsonElement e : lottery.getAsJsonArray("guests")) {
            users.add(e.getAsString());
        }
        JsonObject view = new JsonObject();
        view.add("prize", prizesShown(lottery));
        view.addProperty("canyu", joined ? 1 : 0);
        view.addProperty("raffle_num", intOf(lottery, "raffle_num"));
        view.addProperty("user_num", users.size());
        view.addProperty("memo", str(lottery, "memo"));
        view.add("user", users);
        view.addProperty("rate", Math.min(100, users.size() * 100 / intOf(lottery, "need_users")));
        view.add("list", backend.goods.advItems(lottery.getAsJsonArray("goods")));
        return view;
    }

    /** 中奖名单 of a lottery: its prizes, and a page of its winners, newest first, with the prize each took. */
    private Object winners(Backend.Call call) {
        JsonObject lottery = lotteryOf(call);
        List<JsonObject> won = new ArrayList<>();
        for (JsonObject prize : newestFirst(prizes)) {
            if (str(prize, "adv_type_id").equals(str(lottery, "adv_type_id"))) {
                won.add(prize);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject prize : page(won, call)) {
            JsonObject view = new JsonObject();
            view.addProperty("username", prize.has("user_id") ? str(backend.users.byId(str(prize, "user_id")), "username") : str(prize, "username"));
            view.addProperty("num", intOf(prize, "raffle_num"));
            String name = prizeState(prize) == PRIZE_EXPIRED ? "已过期" : "待领取";
            for (JsonElement e : lottery.getAsJsonArray("prizes")) {
                if (intOf(e.getAsJsonObject(), "id") == intOf(prize, "prize_id")) {
                    name = str(e.getAsJsonObject(), "name");
                }
            }
            view.addProperty("prize_name", name);
            list.add(view);
        }
        JsonObject answer = new JsonObject();
        answer.add("prize", prizesShown(lottery));
        answer.add("list", list);
        return answer;
    }

    private JsonObject lotteryOf(Backend.Call call) {
        call.user();
        JsonObject lottery = lotteries.get(call.param("adv_type_id").trim());
        if (lottery == null) {
            throw new Backend.Refusal("活动不存在");
        }
        return lottery;
    }

    private static JsonArray prizesShown(JsonObject lottery) {
        JsonArray shown = new JsonArray();
        for (JsonElement e : lottery.getAsJsonArray("prizes")) {
            JsonObject prize = new JsonObject();
            prize.add("name", e.getAsJsonObject().get("name"));
            prize.add("img", e.getAsJsonObject().get("img"));
            shown.add(prize);
        }
        return shown;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> prizes) {
        List<JsonObject> sorted = new ArrayList<>(prizes);
        sorted.sort(Comparator.comparingLong(p -> -p.get("prize_time").getAsLong()));
        return sorted;
    }

    // ---------------------------------------------------------------- helpers

    /** The caller's order order_no of a kind; refuses another's or none. */
    private JsonObject mine(Backend.Call call, int kind) {
        JsonObject user = call.user();
        JsonObject order = backend.orders.order(call.param("order_no").trim());
        if (order == null || intOf(order, "kind") != kind || !str(order, "user_id").equals(str(user, "id"))) {
            throw new Backend.Refusal("订单不存在");
        }
        return order;
    }

    /** The caller's orders of a kind in the status the call asks for (0 or none: all), newest first. */
    private List<JsonObject> ofStatus(Backend.Call call, int kind) {
        int wanted = call.intParam("status", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : backend.orders.orders(str(call.user(), "id"), kind)) {
            if (wanted == 0 || status(order) == wanted) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject order) -> -order.get("ctime").getAsLong())
                .thenComparingInt(order -> -intOf(order, "id")));
        return found;
    }

    private String statusName(JsonObject order) {
        int status = status(order);
        switch (intOf(order, "kind")) {
            case Orders.PLATFORM:
                return new String[]{"", "未付款", "待发货", "待收货", "已完成"}[status];
            case Orders.CAR:
                if (status == READY) {
                    return intOf(order, "send_type") == Orders.DELIVERY ? "待收货" : "待提车";
                }
                return new String[]{"", "未付款", "待发货", "", "已提车"}[status];
            default:
                return status == -1 ? "已退款"
                        : new String[]{"", "待付款", "配送中", "待提货", "已提货", "", "已激活", "归还中", "归还成功", "归还失败"}[status];
        }
    }

    private JsonObject addressOf(JsonObject order) {
        for (JsonObject address : backend.orders.addresses(str(order, "user_id"))) {
            if (str(address, "id").equals(str(order, "address_id"))) {
                return address;
            }
        }
        return new JsonObject();
    }

    private static String fullAddress(JsonObject address) {
        return str(address, "province_name") + str(address, "city_name") + str(address, "area_name") + str(address, "address");
    }

    /** A money string of the order as a JSON number, e.g. 242.00. */
    private static JsonElement number(JsonObject object, String key) {
        return new JsonPrimitive(new BigDecimal(str(object, key).isEmpty() ? "0" : str(object, key)));
    }
}

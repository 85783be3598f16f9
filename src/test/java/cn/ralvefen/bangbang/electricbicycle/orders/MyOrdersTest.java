/*
 * Walks 我的订单 and its 商城订单 list as user 1 through Robolectric. It covers listing, filtering by
 * state tab, paying, confirming receipt, asking for and cancelling an item's return, sending an
 * approved return by courier, and evaluating, checking each step on screen and then in the
 * backend's stored order. The goods list is an ExpandableListView, so the helpers read it through
 * its ShoppingMallAdapter and build views directly instead of scrolling: group views, one per
 * order, and child views, one per item, whose last holds the order's total and receipt button.
 * detail finds an order by its first item's name rather than by its position in the list.
 */
package cn.ralvefen.bangbang.electricbicycle.orders;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.dialog.PayDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ElectricVehicleActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.EvaluateActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBatteryOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.SalesReturnActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.SelectKdActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ShoppingMallActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ShoppingOrderDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.ShoppingMallAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static backend.Orders.PLATFORM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 我的订单 and its goods orders (商城订单): the seeds give user 1 a goods order in each state, one
 * received with an item whose return was approved, and user 2 one received.
 */
public class MyOrdersTest extends OrdersCase {

    /**
     * Row 2 of 我的订单's three kinds is 商城订单.
     */
    private ShoppingMallActivity goodsOrders(String mobile) {
        MyOrderActivity kinds = entry(openMine(mobile), MY_ORDERS, MyOrderActivity.class);
        return follow(kinds, row(rows(kinds, R.id.recyclerView, 3), 2), ShoppingMallActivity.class);
    }

    private static ShoppingMallAdapter adapter(ShoppingMallActivity list) {
        // The list keeps its orders in the ExpandableListView's adapter, and the helpers below
        // read everything through this cast.
        return (ShoppingMallAdapter) ((ExpandableListView) list.findViewById(R.id.expandableList)).getExpandableListAdapter();
    }

    private static View group(ShoppingMallActivity list, int position) {
        // Builds the order's header view from the adapter with no view to reuse, so its text
        // follows the adapter's current data even for rows the list hasn't laid out.
        return adapter(list).getGroupView(position, true, null, list.findViewById(R.id.expandableList));
    }

    private static View lastItem(ShoppingMallActivity list, int position) {
        int items = adapter(list).getChildrenCount(position);
        // Reads the order's last child, which carries the total and the receipt button; the order
        // needs at least one item.
        return adapter(list).getChildView(position, items - 1, true, null, list.findViewById(R.id.expandableList));
    }

    /** Waits for the list of goods orders to show count orders. */
    private static void orders(ShoppingMallActivity list, int count) {
        // Succeeds once the adapter holds count orders, one group each.
        waitFor(count + " orders", () -> adapter(list).getGroupCount() == count);
    }

    /** Opens the detail of the goods order whose first item is name. */
    private ShoppingOrderDetailActivity detail(String mobile, String name) {
        ShoppingMallActivity list = goodsOrders(mobile);
        waitFor("the orders", () -> adapter(list).getGroupCount() > 0);
        // Compares the name of the first goods_info entry of each loaded group, and fails the test
        // when no group matches.
        for (int i = 0; i < adapter(list).getGroupCount(); i++) {
            if (adapter(list).getGroup(i).goods_info.get(0).goods_name.equals(name)) {
                ShoppingOrderDetailActivity detail = follow(list, group(list, i), ShoppingOrderDetailActivity.class);
                waitFor("the order", () -> text(detail, R.id.tvOrderId).startsWith("订单号："));
                return detail;
            }
        }
        throw new AssertionError("no order of " + name);
    }

    @Test
    public void myOrdersListsTheThreeKindsAndOpensEach() {
        // Each kind opens its own list for user 1: 4 vehicle orders, 6 battery orders and 5 goods
        // orders.
        MyOrderActivity kinds = entry(openMine("13800000001"), MY_ORDERS, MyOrderActivity.class);
        RecyclerView list = rows(kinds, R.id.recyclerView, 3);
        assertEquals("电动车订单", text(row(list, 0), R.id.titleName));
        assertEquals("电池订单", text(row(list, 1), R.id.titleName));
        assertEquals("商城订单", text(row(list, 2), R.id.titleName));

        rows(follow(kinds, row(list, 0), ElectricVehicleActivity.class), R.id.recyclerView, 4);
        rows(follow(kinds, row(list, 1), MyBatteryOrderActivity.class), R.id.recycler, 6);
        orders(follow(kinds, row(list, 2), ShoppingMallActivity.class), 5);
    }

    @Test
    public void goodsOrdersByTheirState() {
        ShoppingMallActivity list = goodsOrders("13800000001");
        orders(list, 5);
        // Groups 0 to 3 come in the seeded order of states; group 3 (已完成) has two items totalling
        // ￥227.00, with a no-break space before 合计.
        assertEquals("待付款", text(group(list, 0), R.id.orderState));
        assertEquals("待发货", text(group(list, 1), R.id.orderState));
        assertEquals("待收货", text(group(list, 2), R.id.orderState));
        assertEquals("已完成", text(group(list, 3), R.id.orderState));
        assertEquals("共2件商品\u00a0 合计￥227.00", text(lastItem(list, 3), R.id.orderTotal));

        RecyclerView tabs = list.findViewById(R.id.recyclerView);
        String[] states = {"全部", "待付款", "待发货", "待收货", "已完成"};
        int[] counts = {5, 1, 1, 1, 2};
        // The tab index is the status sent to platformOrderList, and counts[tab] is the number of
        // orders expected; e.g. tab 4 sends status 4 and shows 2 已完成 orders.
        for (int tab = 4; tab >= 0; tab--) {
            assertEquals(states[tab], text(row(tabs, tab), R.id.titleName));
            click(row(tabs, tab));
            // shown copies tab so the lambda can capture an effectively final value.
            int shown = tab;
            // Tab 0 (全部) mixes states, so only the filtered tabs require every group to show the
            // tab's state.
            waitFor(states[tab], () -> requested("platformOrderList", "status", String.valueOf(shown))
                    && adapter(list).getGroupCount() == counts[shown] && (shown == 0 || allIn(list, states[shown])));
        }
    }

    /**
     * True when every group shows state, and also when there are no groups.
     */
    private static boolean allIn(ShoppingMallActivity list, String state) {
        for (int i = 0; i < adapter(list).getGroupCount(); i++) {
            if (!state.equals(text(group(list, i), R.id.orderState))) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void anOrdersDetailAndPayingAnUnpaidOne() {
        // Finds the shipped order by its first item, 48V 智能充电器, and reads the receiver, tracking
        // number, payment and three tracking rows.
        ShoppingOrderDetailActivity shipped = detail("13800000001", "48V 智能充电器");
        assertEquals("待收货", text(shipped, R.id.tvStatus));
        assertEquals("张三", text(shipped, R.id.tvReceiver));
        assertEquals("北京市北京市东城区东长安街 1 号", text(shipped, R.id.tvReceiverAddress));
        assertEquals("ZT7300000000002", text(shipped, R.id.tvLogistics));
        assertEquals("支付宝支付", text(shipped, R.id.tvPayType));
        assertEquals("159.00元", text(shipped, R.id.tvPayPrice));
        RecyclerView tracking = rows(shipped, R.id.rvLogistics, 3);
        assertEquals("【北京市西城区】快件已到达西长安街营业部", text(row(tracking, 0), R.id.tvStatus));
        assertEquals("确认收货", text(shipped, R.id.btn_sure));

        // Unpaid: created, not paid; the Alipay stand-in answers unpaid, the balance pays.
        ShoppingOrderDetailActivity unpaid = detail("13800000001", "智能指纹碟刹锁");
        assertEquals("待付款", text(unpaid, R.id.tvStatus));
        assertEquals("创建时间", text(unpaid, R.id.tvPayTimeName));
        // An unpaid order hides fsli and labels its time 创建时间.
        assertFalse(shown(unpaid, R.id.fsli));
        assertEquals("确认支付", text(unpaid, R.id.btn_sure));
        click(unpaid, R.id.btn_sure);
        PayDialog pay = dialog(PayDialog.class);
        // The pay dialog shows the order's ¥129.00 and user 1's balance of 500.00.
        assertEquals("¥129.00", text(pay.getWindow().getDecorView(), R.id.tvPayMoney));
        assertEquals("余额支付（剩余500.00元）", text(pay.getWindow().getDecorView(), R.id.rbPayBalance));
        click(pay.findViewById(R.id.rbPayAlipay));
        click(pay.findViewById(R.id.tvPaySure));
        // A failed Alipay answer leaves the order at status 1 and the dialog closed, so 确认支付 must
        // be pressed again.
        waitFor("Alipay's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败！"));
        JsonObject order = order("1", PLATFORM, "智能指纹碟刹锁");
        assertEquals(1, status(order));

        assertFalse(pay.isShowing());
        click(unpaid, R.id.btn_sure);
        PayDialog again = dialog(PayDialog.class);
        click(again.findViewById(R.id.rbPayBalance));
        click(again.findViewById(R.id.tvPaySure));
        // Balance payment sets status 2 and takes 129.00 from 500.00, leaving 371.00.
        waitForToast("支付成功");
        assertEquals(2, status(order));
        assertEquals(new BigDecimal("371.00"), backend.users.byId("1").get("money").getAsBigDecimal());
    }

    @Test
    public void confirmTheReceiptOfAShippedOrder() {
        ShoppingMallActivity list = goodsOrders("13800000001");
        // Tab 3 (待收货) leaves one order, whose last item holds the sureLiftCar receipt button.
        click(row(list.findViewById(R.id.recyclerView), 3));
        orders(list, 1);
        View item = lastItem(list, 0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.sureLiftCar).getVisibility());
        click(item.findViewById(R.id.sureLiftCar));
        // Receipt turns the group 已完成 in place and the backend order to status 4.
        waitForToast("操作成功~");
        assertEquals("已完成", text(group(list, 0), R.id.orderState));
        JsonObject order = order("1", PLATFORM, "48V 智能充电器");
        assertEquals(4, status(order));

        // Once received, the order waits for its evaluation; receiving it again is refused.
        ShoppingOrderDetailActivity detail = detail("13800000001", "48V 智能充电器");
        assertEquals("已完成", text(detail, R.id.tvStatus));
        assertEquals("去评价", text(detail, R.id.btn_sure));
        // Calling sureGitShoppingCar on the same order_no is now refused.
        assertEquals("该订单当前不能确认收货", refusal(PersonalHttpManager.get().sureGitShoppingCar(order.get("order_no").getAsString())));
    }

    @Test
    public void returnAnItemThenCancelTheReturn() {
        ShoppingOrderDetailActivity detail = detail("13800000001", "骑行安全头盔 3C 认证");
        RecyclerView items = rows(detail, R.id.rvGoods, 2);
        View helmet = row(items, 0);
        assertEquals(View.VISIBLE, helmet.findViewById(R.id.tuihuoli).getVisibility());
        assertEquals("申请退货", text(helmet, R.id.tuihte));
        click(helmet.findViewById(R.id.tuihte));
        confirm("请确认是否申请退货");
        // Asking a return makes item 0 等待审核 with reback_status 1, while item 1 stays at 0; the
        // button then offers 取消退货.
        waitFor("the return asked for", () -> "等待审核".equals(text(row(items, 0), R.id.commodityNamezt)));
        assertEquals("取消退货", text(row(items, 0), R.id.tuihte));
        JsonObject order = order("1", PLATFORM, "骑行安全头盔 3C 认证");
        assertEquals(1, order.getAsJsonArray("goods_info").get(0).getAsJsonObject().get("reback_status").getAsInt());
        assertEquals(0, order.getAsJsonArray("goods_info").get(1).getAsJsonObject().get("reback_status").getAsInt());

        // Cancelling needs its own confirmation and puts item 0 back to reback_status 0 and 申请退货.
        click(row(items, 0).findViewById(R.id.tuihte));
        confirm("是否确认取消？");
        waitFor("the return cancelled", () -> "申请退货".equals(text(row(items, 0), R.id.tuihte)));
        assertEquals(0, order.getAsJsonArray("goods_info").get(0).getAsJsonObject().get("reback_status").getAsInt());
    }

    @Test
    public void anApprovedReturnIsSentBackWithACourier() throws Exception {
        ShoppingOrderDetailActivity detail = detail("13800000001", "60V 快充充电器");
        RecyclerView items = rows(detail, R.id.rvGoods, 1);
        // The 60V charger's return was approved, shown as 待填单; its tuihte button opens the return
        // form.
        assertEquals("待填单", text(row(items, 0), R.id.commodityNamezt));
        SalesReturnActivity form = follow(detail, row(items, 0).findViewById(R.id.tuihte), SalesReturnActivity.class);

        // Submit checks the courier, then the tracking number, then the picture, and each missing
        // one stops at its own toast.
        click(form, R.id.btnSubmit);
        waitForToast("请选择快递公司");
        Started<SelectKdActivity> couriers = forResult(form, form.findViewById(R.id.layoutKd), SelectKdActivity.class);
        RecyclerView list = rows(couriers.screen, R.id.recy, 5);
        assertEquals("中通快递", text(row(list, 1), R.id.kdnamete));
        click(row(list, 1));
        couriers.back();
        assertEquals("中通快递", text(form, R.id.textKd));
        click(form, R.id.btnSubmit);
        waitForToast("请输入快递单号");
        type(form, R.id.edLogisticsNumber, "ZT7300000000099");
        click(form, R.id.btnSubmit);
        waitForToast("请上传快递单照片");

        pick(form, row(form.findViewById(R.id.recyclerView), 0).findViewById(R.id.item_pic_select_img_iv), picture("waybill.png", Color.WHITE));
        click(form, R.id.btnSubmit);
        confirm("确认填写的寄件信息是否准确");
        waitForToast("提交成功~");
        assertTrue(form.isFinishing());
        waitFor("the item on its way back", () -> "退货中".equals(text(row(items, 0), R.id.commodityNamezt)));
        // Once sent, the item has reback_status 3 (退货中), the chosen courier, the tracking number
        // and the path of upload 1.
        JsonObject item = order("1", PLATFORM, "60V 快充充电器").getAsJsonArray("goods_info").get(0).getAsJsonObject();
        assertEquals(3, item.get("reback_status").getAsInt());
        assertEquals("中通快递", item.get("logistics_name").getAsString());
        assertEquals("ZT7300000000099", item.get("logistics_number").getAsString());
        assertEquals(backend.mine.upload("1").get("path").getAsString(), item.get("logistics_img").getAsString());
    }

    @Test
    public void evaluateAReceivedOrder() throws Exception {
        ShoppingOrderDetailActivity detail = detail("13800000001", "骑行安全头盔 3C 认证");
        assertEquals("去评价", text(detail, R.id.btn_sure));
        EvaluateActivity evaluate = follow(detail, R.id.btn_sure, EvaluateActivity.class);
        // Submitting needs text first and a picture second, each checked with its own toast.
        click(evaluate, R.id.btnAdd);
        waitForToast("请输入评价");
        type(evaluate, R.id.et_content, "头盔很结实，戴着舒服");
        click(evaluate, R.id.btnAdd);
        waitForToast("请上传图片");

        // Four stars make the rating text read 好.
        stars(evaluate.findViewById(R.id.rb_score), 4);
        assertEquals("好", text(evaluate, R.id.tv_msg));
        RecyclerView pictures = evaluate.findViewById(R.id.recyclerView);
        // Picking two pictures at the first cell makes the grid hold three cells.
        pick(evaluate, row(pictures, 0).findViewById(R.id.ll_add), picture("helmet1.png", Color.RED), picture("helmet2.png", Color.BLUE));
        assertEquals(3, count(pictures));
        click(evaluate, R.id.btnAdd);
        waitForToast("操作成功");
        assertTrue(evaluate.isFinishing());
        // Once evaluated, the detail screen hides btn_sure.
        waitFor("the evaluated order", () -> !shown(detail, R.id.btn_sure));
        JsonObject comment = order("1", PLATFORM, "骑行安全头盔 3C 认证").getAsJsonObject("comment");
        assertEquals(4, comment.get("score").getAsInt());
        assertEquals("头盔很结实，戴着舒服", comment.get("content").getAsString());
        // The backend stores the evaluation's pictures as the paths of uploads 1 and 2 joined by a
        // comma, in the order they were picked.
        assertEquals(backend.mine.upload("1").get("path").getAsString() + "," + backend.mine.upload("2").get("path").getAsString(),
                comment.get("imgs").getAsString());
    }

    /** A finger's tap on the star at position (1 to 5) of the rating's five stars. */
    private static void stars(View rating, int star) {
        // x is the centre of the star-th fifth of the bar's width: for a 500-pixel bar and star 4,
        // x = 500 × 3.5 / 5 = 350.
        float x = rating.getWidth() * (star - 0.5f) / 5;
        float y = rating.getHeight() / 2f;
        // A down at time 0 and an up at 50 ms on the same point make the tap, and y is half the
        // bar's height.
        rating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rating.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

/*
 * Drives the app's battery screens through Robolectric as user 1 or 2, checking each step on
 * screen and then in the backend's stored order. It covers scanning a code, binding and unbinding,
 * returning to a store or by courier, and picking up at a store. The private helpers chain the
 * screens: myBatteries opens 我的电池 from the mine page, and batteryOrders reaches 电池订单 through 我的订单.
 * scan goes from the list to the scanner and then to the scanned battery, and orderDetail goes
 * from the order list to one order. After acting, the tests read status codes straight from
 * backend.orders, finding a battery's rent through the holder field that backend.afterSales keeps
 * for each unit.
 */
package cn.ralvefen.bangbang.electricbicycle.orders;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.activity.StoreSelectionActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.DianchiDingweiActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.BatteryOrderDetailsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBatteryActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBatteryDetailsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBatteryOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.SaomaDianchiDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.SelectKdYJActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.SimpleCaptureActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import static backend.Orders.BATTERY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的电池 and 电池订单. The seeds give user 1 a bound battery (BAT480001), one handed over but not
 * bound (BAT480002), a rent waiting at a store and one on its way, a battery returned and one whose
 * return failed; user 2 has BAT480003 bound; BAT480004 (48V) and BAT600001 (60V) wait at stores.
 */
public class MyBatteriesTest extends OrdersCase {

    /**
     * Opens 我的电池 for the user whose mobile logs in and asks rows for count battery rows; a count
     * of 0 expects an empty list, as after both batteries are sent back.
     */
    private MyBatteryActivity myBatteries(String mobile, int count) {
        MyBatteryActivity batteries = entry(openMine(mobile), MY_BATTERIES, MyBatteryActivity.class);
        rows(batteries, R.id.recyclerView, count);
        return batteries;
    }

    /** Scans code with the scanner that my batteries opens, and opens the battery it shows. */
    private SaomaDianchiDetailActivity scan(MyBatteryActivity batteries, String code) {
        // The scan button starts SimpleCaptureActivity; the scanner is then opened from that same
        // intent with EXTRA_SCAN_TEXT added, so it receives code as already decoded text.
        click(batteries, R.id.saomabt);
        Intent request = nextStarted(batteries, SimpleCaptureActivity.class);
        SimpleCaptureActivity scanner = open(SimpleCaptureActivity.class,
                new Intent(request).putExtra(CaptureActivity.EXTRA_SCAN_TEXT, code));
        // With text in hand the scanner finishes itself and passes code on, unchanged, as the num
        // extra of the battery detail screen.
        assertTrue(scanner.isFinishing());
        Intent shown = nextStarted(scanner, SaomaDianchiDetailActivity.class);
        assertEquals(code, shown.getStringExtra("num"));
        return open(SaomaDianchiDetailActivity.class, shown);
    }

    /**
     * 我的订单 lists three kinds, and row 1 is 电池订单, so following it lands on MyBatteryOrderActivity.
     */
    private MyBatteryOrderActivity batteryOrders(String mobile) {
        MyOrderActivity kinds = entry(openMine(mobile), MY_ORDERS, MyOrderActivity.class);
        return follow(kinds, row(rows(kinds, R.id.recyclerView, 3), 1), MyBatteryOrderActivity.class);
    }

    private BatteryOrderDetailsActivity orderDetail(MyBatteryOrderActivity list, int position) {
        click(row(list.findViewById(R.id.recycler), position));
        BatteryOrderDetailsActivity detail = open(BatteryOrderDetailsActivity.class, nextStarted(list, BatteryOrderDetailsActivity.class));
        // Waiting for the 订单号： prefix keeps callers from reading the detail's fields before its
        // order data has been shown.
        waitFor("the order", () -> text(detail, R.id.ddhaoName).startsWith("订单号："));
        return detail;
    }

    @Test
    public void scanABatterysCodeToSeeAndBindIt() {
        MyBatteryActivity batteries = myBatteries("13800000001", 1);
        SaomaDianchiDetailActivity handedOver = scan(batteries, "BAT480002");
        // BAT480002 was handed to user 1 but not bound, so the scan shows 未绑定 and the button
        // offers 绑定电池.
        waitFor("the battery", () -> "未绑定".equals(text(handedOver, R.id.ztte)));
        assertEquals("BAT480002", text(handedOver, R.id.number_content));
        assertEquals("48V 20Ah 锂电池（租用）", text(handedOver, R.id.type_content));
        assertEquals("绑定电池", text(handedOver, R.id.bangd_nobangd_bt));
        click(handedOver, R.id.bangd_nobangd_bt);
        waitForToast("绑定成功");
        // The unit's holder names its rent order; once bound, that order has status 6, and 我的电池
        // then lists two batteries.
        assertEquals(6, status(backend.orders.order(backend.afterSales.unit("BAT480002").get("holder").getAsString())));
        myBatteries("13800000001", 2);

        // BAT480003 belongs to user 2, so user 1 sees 已绑定其他用户 and the bind button is disabled.
        SaomaDianchiDetailActivity others = scan(batteries, "BAT480003");
        waitFor("another's battery", () -> "已绑定其他用户".equals(text(others, R.id.ztte)));
        assertFalse(others.findViewById(R.id.bangd_nobangd_bt).isEnabled());

        // A battery still at a store isn't the user's to bind.
        SaomaDianchiDetailActivity atAStore = scan(batteries, "BAT480004");
        waitFor("a free battery", () -> "未绑定".equals(text(atAStore, R.id.ztte)));
        click(atAStore, R.id.bangd_nobangd_bt);
        waitForToast("绑定失败");
        assertTrue(ShadowToast.showedToast("该电池不属于您的租用订单"));

        // A code the backend doesn't know still opens the detail screen, and only the toast
        // reports it.
        scan(batteries, "BAT999999");
        waitForToast("电池不存在，请核对电池编号");
    }

    @Test
    public void aBatterysDetailAndPosition() {
        MyBatteryActivity batteries = myBatteries("13800000001", 1);
        // Row 0 is user 1's only bound battery, BAT480001.
        assertEquals("BAT480001", text(row(batteries.findViewById(R.id.recyclerView), 0), R.id.battery_num));
        MyBatteryDetailsActivity details = follow(batteries, row(batteries.findViewById(R.id.recyclerView), 0), MyBatteryDetailsActivity.class);
        RecyclerView facts = rows(details, R.id.recyclerView, 7);
        String[][] expected = {{"电池编号", "BAT480001"}, {"电池类型", "48V 20Ah 锂电池（租用）"}, {"当前电量", "86%"},
                {"绑定状态", "已绑定"}, {"健康状态", "健康"}};
        // Only rows 0, 1, 4, 5 and 6 of the seven facts are compared, each by its label and its
        // value; rows 2 and 3 are not checked.
        int[] rowsOf = {0, 1, 4, 5, 6};
        for (int i = 0; i < rowsOf.length; i++) {
            assertEquals(expected[i][0], text(row(facts, rowsOf[i]), R.id.item_number));
            assertEquals(expected[i][1], text(row(facts, rowsOf[i]), R.id.battery_number));
        }

        // The positioning screen's map must carry a marker at latitude 39.9153 and a camera
        // centred on longitude 116.4039, both within 1e-6.
        DianchiDingweiActivity position = follow(details, R.id.dianchidingwei, DianchiDingweiActivity.class);
        AMap map = ((MapView) position.findViewById(R.id.map)).getMap();
        assertEquals(39.9153, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(116.4039, map.getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void unbindABattery() {
        MyBatteryActivity batteries = myBatteries("13800000001", 1);
        MyBatteryDetailsActivity details = follow(batteries, row(batteries.findViewById(R.id.recyclerView), 0), MyBatteryDetailsActivity.class);
        rows(details, R.id.recyclerView, 7);
        // Unbinding needs the confirmation; on success the details screen finishes and the list
        // behind it reloads to no rows.
        click(details, R.id.remove_binding);
        confirm("是否确认解绑电池？");
        waitForToast("解绑成功");
        assertTrue(details.isFinishing());
        waitFor("the list without it", () -> count(batteries.findViewById(R.id.recyclerView)) == 0);
        // The rent ends at status 4, and a second unbind of BAT480001 through PersonalHttpManager
        // is refused with 您未绑定该电池.
        JsonObject rent = backend.orders.order(backend.afterSales.unit("BAT480001").get("holder").getAsString());
        assertEquals(4, status(rent));
        assertEquals("您未绑定该电池", refusal(PersonalHttpManager.get().unbindDianchi("BAT480001")));
    }

    @Test
    public void returnABatteryToAStoreOrByACourier() throws Exception {
        // Grants location and sets a fix before any screen opens, so the store picker used later
        // has a device position.
        deviceAt(39.9087, 116.3975);
        MyBatteryOrderActivity list = batteryOrders("13800000001");
        rows(list, R.id.recycler, 6);
        // Row 2 is the rent of the handed-over BAT480002 (已提货); its detail must show the return
        // panel guihbuttli.
        assertEquals("已提货", text(row(list.findViewById(R.id.recycler), 2), R.id.ztName));
        BatteryOrderDetailsActivity detail = orderDetail(list, 2);
        assertTrue(shown(detail, R.id.guihbuttli));
        assertEquals("BAT480002", text(detail, R.id.bianhaote));

        // By courier: the couriers come with the return address; the receipt's picture is needed.
        click(detail, R.id.guihdiancte);
        waitFor("the return address", () -> "邦邦售后中心".equals(text(detail, R.id.dizname)));
        // Choosing the courier option (yjte) relabels the confirm button 确认归还.
        click(detail, R.id.yjte);
        assertEquals("确认归还", text(detail, R.id.querentihuote));
        // The courier picker is started for a result, and back() carries the picked row, 顺丰速运,
        // into kdgste.
        Started<SelectKdYJActivity> couriers = forResult(detail, detail.findViewById(R.id.selectkdgsnameli), SelectKdYJActivity.class);
        RecyclerView names = rows(couriers.screen, R.id.recy, 5);
        click(row(names, 0));
        couriers.back();
        assertEquals("顺丰速运", text(detail, R.id.kdgste));
        // The confirm button checks the tracking number first and the receipt picture second; each
        // missing one stops at its own toast.
        click(detail, R.id.querentihuote);
        waitForToast("请输入快递单号");
        type(detail, R.id.tianxieet, "SF1300000000777");
        click(detail, R.id.querentihuote);
        waitForToast("请上传快递订单照片");
        pick(detail, row(detail.findViewById(R.id.recyclerView), 0).findViewById(R.id.item_pic_select_img_iv), picture("receipt.png", Color.WHITE));
        click(detail, R.id.querentihuote);
        confirm("确认填写的寄件信息是否准确");
        waitForToast("提交成功~");
        assertTrue(detail.isFinishing());
        // A courier return moves the rent to status 7 and stores the courier name, the tracking
        // number and, as logistics_img, the path the backend recorded for upload 1.
        JsonObject sent = backend.orders.order(backend.afterSales.unit("BAT480002").get("holder").getAsString());
        assertEquals(7, status(sent));
        assertEquals("顺丰速运", sent.get("reback_logistics_name").getAsString());
        assertEquals("SF1300000000777", sent.get("reback_logistics_number").getAsString());
        assertEquals(backend.mine.upload("1").get("path").getAsString(), sent.get("logistics_img").getAsString());

        // To a store: the nearest.
        BatteryOrderDetailsActivity bound = orderDetail(list, 3);
        assertEquals("BAT480001", text(bound, R.id.bianhaote));
        click(bound, R.id.guihdiancte);
        // Choosing the store option relabels the button 到店归还, and pressing it before a store is
        // chosen gives 请选择门店.
        assertEquals("到店归还", text(bound, R.id.querentihuote));
        click(bound, R.id.querentihuote);
        waitForToast("请选择门店");
        Started<StoreSelectionActivity> stores = forResult(bound, bound.findViewById(R.id.guihmdianli), StoreSelectionActivity.class);
        click(row(rows(stores.screen, R.id.recycler, 5), 0));
        stores.back();
        assertTrue(text(bound, R.id.name_ph).startsWith("邦邦电动车王府井店"));
        click(bound, R.id.querentihuote);
        confirm("是否要将电池返还到该门店？");
        waitForToast("提交成功~");
        // The store return also reaches status 7, with shop id 2 for the picked store; asking
        // sureDianchiFanh for the same order again is refused.
        JsonObject rent = backend.orders.order(backend.afterSales.unit("BAT480001").get("holder").getAsString());
        assertEquals(7, status(rent));
        assertEquals("2", rent.get("reback_shop_id").getAsString());
        assertEquals("该订单当前不能归还电池", refusal(PersonalHttpManager.get().sureDianchiFanh(rent.get("order_no").getAsString(), 1, "2", "", "")));
        // With BAT480001 and BAT480002 both sent back, 我的电池 is left with no rows.
        assertEquals(0, count(myBatteries("13800000001", 0).findViewById(R.id.recyclerView)));
    }

    @Test
    public void batteryOrdersTheirDetailAndState() {
        MyBatteryOrderActivity list = batteryOrders("13800000001");
        RecyclerView orders = rows(list, R.id.recycler, 6);
        // In the list's order, the six seeded rents show the six states from 配送中 to 归还成功.
        String[] states = {"配送中", "待提货", "已提货", "已激活", "归还失败", "归还成功"};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i], text(row(orders, i), R.id.ztName));
        }
        RecyclerView tabs = list.findViewById(R.id.recyclerView);
        assertEquals("待提货", text(row(tabs, 2), R.id.titleName));
        click(row(tabs, 2));
        // Tab 2 (待提货) requests batteryOrderList with status 3, and one rent waits at a store.
        waitFor("the rents waiting at a store", () -> requested("batteryOrderList", "status", "3") && count(orders) == 1);

        // Picked up: the store hands over a 60V battery, which the user then binds.
        assertEquals(View.VISIBLE, row(orders, 0).findViewById(R.id.tihuote).getVisibility());
        // Confirming pickup removes the rent from the 待提货 tab; tab 0 then brings back all six
        // rents.
        click(row(orders, 0).findViewById(R.id.tihuote));
        confirm("请确认是否已经收到商品");
        waitForToast("操作成功~");
        waitFor("none left waiting", () -> count(orders) == 0);
        click(row(tabs, 0));
        waitFor("all rents", () -> count(orders) == 6);
        // Row 1 is now that picked-up rent, carrying BAT600001 from the 东直门 store; binding it
        // turns it 已激活.
        BatteryOrderDetailsActivity detail = orderDetail(list, 1);
        assertEquals("已提货", text(detail, R.id.ztName));
        assertEquals("BAT600001", text(detail, R.id.bianhaote));
        assertEquals("邦邦电动车东直门旗舰店  010-84000001", text(detail, R.id.name_ph));
        click(detail, R.id.bangddianchite);
        confirm("是否确认绑定电池？");
        waitForToast("绑定成功");
        waitFor("bound", () -> "已激活".equals(text(detail, R.id.ztName)));

        // Another 60V rent, paid: the stores have no 60V battery left to hand over.
        Http.get().createOrderDianchi(2, 1, "1", 1, "", "money").blockingFirst();
        JsonObject rent = backend.orders.orders("1", BATTERY).get(backend.orders.orders("1", BATTERY).size() - 1);
        // Paying from balance sets status 3, waiting at a store; sureDianchi is then refused
        // because the seeded 60V battery BAT600001 is already bound.
        PersonalHttpManager.get().payByBalance(rent.get("trade_no").getAsString(), "4").blockingFirst();
        assertEquals(3, status(rent));
        assertEquals("门店暂无可用电池，请稍后再试", refusal(PersonalHttpManager.get().sureDianchi(rent.get("order_no").getAsString())));
    }

    /** The user lets the app use the location, and the device has a fix at lat, lng. */
    private static void deviceAt(double lat, double lng) {
        // Grants both location permissions on the Robolectric application, then hands the shadow
        // LocationManager a GPS fix at lat, lng, stamped with the current time.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
    }
}

/*
 * Drives the car order and battery lease screens for user 1 against the seeded backend. Car orders
 * are reached through the mine tab's order kinds, and battery details through my batteries. The
 * message centre's car order list and the agreement pages are opened directly by intent. Checks
 * compare the screens with the backend's order, user and after-sales records. The renewal test
 * pays twice, first failing with Alipay and then succeeding from the balance, and reopens the
 * details to measure how far the rent's end moved.
 */
package cn.ralvefen.bangbang.electricbicycle.orders;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.DetailsPaymentActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ElectricVehicleActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ElectricVehicleActivitytwo;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.EvaluateActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.FenqiXYActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.LeaseTermSelectActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBatteryActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBatteryDetailsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.PlatformOrderDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.RenewRecordActivity;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import static backend.AfterSales.RENEWAL;
import static backend.Orders.CAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 电动车订单 and what goes with a lease: the car orders' details and instalment plans, confirming
 * a car's pick-up, the agreements, renewing a battery's rent for a chosen term and its records.
 * The seeds give user 1 four car orders (to be sent, waiting at a store, two picked up and paid
 * in instalments) and a bound battery rented for 3 months with one renewal of a month.
 */
public class CarOrdersTest extends OrdersCase {

    private ElectricVehicleActivity carOrders(String mobile) {
        MyOrderActivity kinds = entry(openMine(mobile), MY_ORDERS, MyOrderActivity.class);
        // The order kinds list must show three kinds, and the first one opens the car orders.
        return follow(kinds, row(rows(kinds, R.id.recyclerView, 3), 0), ElectricVehicleActivity.class);
    }

    /** My batteries, then the details of the first battery. */
    private MyBatteryDetailsActivity batteryDetails(String mobile) {
        MyBatteryActivity batteries = entry(openMine(mobile), MY_BATTERIES, MyBatteryActivity.class);
        MyBatteryDetailsActivity details = follow(batteries, row(rows(batteries, R.id.recyclerView, 1), 0), MyBatteryDetailsActivity.class);
        // The battery details are ready once seven rows are shown; stopTime reads the fourth.
        rows(details, R.id.recyclerView, 7);
        return details;
    }

    @Test
    public void aCarOrdersDetailShowsItsInstalmentPlan() {
        ElectricVehicleActivity list = carOrders("13800000001");
        // The rows follow the seeded orders: to be sent, waiting at the store, then the two
        // picked-up ones.
        RecyclerView rows = rows(list, R.id.recyclerView, 4);
        assertEquals("待发货", text(row(rows, 0), R.id.orderState));
        assertEquals("待提车", text(row(rows, 1), R.id.orderState));
        assertEquals("已提车", text(row(rows, 2), R.id.orderState));
        assertEquals("邦邦 F1 新国标电动自行车", text(row(rows, 2), R.id.commodityName));

        PlatformOrderDetailActivity detail = follow(list, row(rows, 2), PlatformOrderDetailActivity.class);
        // The detail loads after opening, so the status text is waited for before the other fields
        // are read.
        waitFor("the order", () -> "已提车".equals(text(detail, R.id.tvStatus)));
        JsonObject order = backend.orders.carOrderOf("BB100001");
        assertEquals("订单号：" + order.get("order_no").getAsString(), text(detail, R.id.tvOrderId));
        // On this screen tvReceiver shows the payment kind, tvReceiverAddress the number of
        // periods and tvLogistics the monthly due day.
        assertEquals("分期付款", text(detail, R.id.tvReceiver));
        assertEquals("余额支付", text(detail, R.id.tvPayType));
        assertEquals("12期", text(detail, R.id.tvReceiverAddress));
        assertEquals("每个月15号", text(detail, R.id.tvLogistics));
        assertTrue(shown(detail, R.id.tvReceiverAddress));
        // Nothing of the 12 monthly payments is paid yet: what is paid is the down payment.
        assertEquals(SystemUtil.formatNumber(order.get("pay_money").getAsDouble(), 2) + "元", text(detail, R.id.tvPayPrice));
        assertEquals("BB100001", text(detail, R.id.tv_car_no));
        assertEquals("提货门店：邦邦电动车东直门旗舰店  010-84000001", text(detail, R.id.tvShopAddress));
        assertEquals("去评价", text(detail, R.id.btn_sure));
        // The evaluate screen receives the order number as orderNo and type 1.
        Intent evaluate = nextStartedAfter(detail, R.id.btn_sure);
        assertEquals(order.get("order_no").getAsString(), evaluate.getStringExtra("orderNo"));
        assertEquals(1, evaluate.getIntExtra("type", 0));

        // Paid in 6 payments a month apart, one of them made: the down payment and one payment.
        JsonObject other = backend.orders.carOrderOf("BB100002");
        PlatformOrderDetailActivity second = follow(list, row(rows, 3), PlatformOrderDetailActivity.class);
        waitFor("the second order", () -> "6期".equals(text(second, R.id.tvReceiverAddress)));
        // For the 6-period order with one payment made, the paid price is pay_money plus one
        // perstaging_money. It is summed as BigDecimal and formatted to two places with the same
        // helper the screen's text is compared with.
        BigDecimal paid = other.get("pay_money").getAsBigDecimal().add(other.get("perstaging_money").getAsBigDecimal());
        assertEquals(SystemUtil.formatNumber(paid.doubleValue(), 2) + "元", text(second, R.id.tvPayPrice));
        assertEquals("支付宝支付", text(second, R.id.tvPayType));
        // This order shows no evaluate button.
        assertEquals(View.GONE, second.findViewById(R.id.btn_sure).getVisibility());
    }

    private Intent nextStartedAfter(PlatformOrderDetailActivity detail, int id) {
        click(detail, id);
        return nextStarted(detail, EvaluateActivity.class);
    }

    @Test
    public void confirmPickingUpACarWaitingAtTheStore() {
        ElectricVehicleActivity list = carOrders("13800000001");
        RecyclerView rows = rows(list, R.id.recyclerView, 4);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.sureLiftCar).getVisibility());
        View waiting = row(rows, 1);
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.sureLiftCar).getVisibility());
        // Only the order waiting at the store shows the confirm button. Confirming sets its
        // backend status to 4 and comment_status to 2, and the row's state text changes to picked
        // up.
        click(waiting.findViewById(R.id.sureLiftCar));
        waitForToast("操作成功~");
        waitFor("picked up", () -> "已提车".equals(text(row(rows, 1), R.id.orderState)));
        JsonObject order = backend.orders.carOrderOf("BB100004");
        assertEquals(4, status(order));
        assertEquals(2, order.get("comment_status").getAsInt());

        // The car not yet at the store can't be picked up.
        PlatformOrderDetailActivity toSend = follow(list, row(rows, 0), PlatformOrderDetailActivity.class);
        waitFor("the order", () -> "待发货".equals(text(toSend, R.id.tvStatus)));
        assertEquals(View.GONE, toSend.findViewById(R.id.btn_sure).getVisibility());
        // The test takes the last of the backend's car orders as the to-be-sent one in row 0. It
        // calls the confirm API on that order directly, so the server's own refusal is checked and
        // not just the hidden button.
        List<JsonObject> cars = backend.orders.orders("1", CAR);
        String no = cars.get(cars.size() - 1).get("order_no").getAsString();
        assertEquals("该订单当前不能确认收货", refusal(PersonalHttpManager.get().sureGitCar(no)));
    }

    @Test
    public void theMessageCentresListOfCarOrdersConfirmsAPickUpToo() {
        // This list is opened from a message's news_id rather than through the mine tab, so the
        // user must be logged in first.
        logIn("13800000001", "123456");
        ElectricVehicleActivitytwo list = open(ElectricVehicleActivitytwo.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectricVehicleActivitytwo.class).putExtra("news_id", "1"));
        RecyclerView rows = rows(list, R.id.recyclerView, 4);
        click(row(rows, 1).findViewById(R.id.sureLiftCar));
        waitForToast("操作成功~");
        assertEquals(4, status(backend.orders.carOrderOf("BB100004")));
    }

    @Test
    public void theInstalmentAndRentalAgreements() {
        // type 1 selects the instalment agreement and type 2 the rental one. Each text is
        // recognised by its opening, and the instalment text must have been fetched through
        // stage_pact.
        FenqiXYActivity stages = open(FenqiXYActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FenqiXYActivity.class).putExtra("type", 1));
        waitFor("the instalment agreement", () -> text(stages, R.id.customerServicePhone).startsWith("邦邦电动车分期付款协议"));
        assertTrue(requested("stage_pact", null, null));
        FenqiXYActivity rent = open(FenqiXYActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FenqiXYActivity.class).putExtra("type", 2));
        waitFor("the rental agreement", () -> text(rent, R.id.customerServicePhone).startsWith("邦邦电池租赁协议"));
    }

    @Test
    public void renewABatteryForAChosenTerm() {
        MyBatteryDetailsActivity details = batteryDetails("13800000001");
        // The rent order is the one the battery BAT480001 holds; its renewals are counted after
        // each payment.
        JsonObject rent = backend.orders.order(backend.afterSales.unit("BAT480001").get("holder").getAsString());
        // The rent's end before renewing, in seconds, for comparison with the end after.
        long stopBefore = Long.parseLong(stopTime(details));

        DetailsPaymentActivity renew = follow(details, R.id.cell_renewal, DetailsPaymentActivity.class);
        waitFor("the battery", () -> "BAT480001".equals(text(renew, R.id.number_content)));
        // Paying before choosing a term must be refused with a toast.
        click(renew, R.id.tozhifubt);
        waitForToast("请选择租用期限");
        chooseThreeMonths(renew);
        // Three months cost 171.00 and bring 8 coins.
        assertEquals("171.00元", text(renew, R.id.rent_content));
        assertEquals("8个", text(renew, R.id.coin_content));

        // Alipay's stand-in answers unpaid: the renewal stays unpaid.
        click(renew, R.id.rb_alipay);
        // The Alipay attempt closes the screen with a failure toast and no success toast. The new
        // renewal order stays at status 0, and the rent still counts only one renewal.
        click(renew, R.id.tozhifubt);
        waitFor("Alipay's answer", renew::isFinishing);
        assertTrue(ShadowToast.showedToast("支付失败！Payment is not available on this device; nothing was paid"));
        assertFalse(ShadowToast.showedToast("续费成功"));
        List<JsonObject> renewals = backend.orders.orders("1", RENEWAL);
        assertEquals(0, renewals.get(renewals.size() - 1).get("status").getAsInt());
        assertEquals(1, backend.afterSales.renewals(rent).size());

        DetailsPaymentActivity again = follow(details, R.id.cell_renewal, DetailsPaymentActivity.class);
        waitFor("the battery", () -> "BAT480001".equals(text(again, R.id.number_content)));
        chooseThreeMonths(again);
        // The balance option is enabled only once the balance has loaded, so the test waits for it
        // before choosing it.
        waitFor("the balance", () -> again.findViewById(R.id.rb_money).isEnabled());
        click(again, R.id.rb_money);
        click(again, R.id.tozhifubt);
        waitFor("the balance's answer", again::isFinishing);
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals("续费成功", ShadowToast.getTextOfLatestToast());
        // The balance ends at 329.00, which is 500.00 − 171.00. The rent gains a second renewal,
        // the user holds 8 coins, and the backend received a moneyPay request with order_type 5.
        assertEquals(new BigDecimal("329.00"), backend.users.byId("1").get("money").getAsBigDecimal());
        assertEquals(2, backend.afterSales.renewals(rent).size());
        assertEquals(8, backend.users.byId("1").get("bangling_coin").getAsInt());
        assertTrue(requested("moneyPay", "order_type", "5"));

        // The details are opened again with a copy of the first screen's intent, so the new end of
        // rent is read fresh.
        MyBatteryDetailsActivity after = open(MyBatteryDetailsActivity.class, new Intent(details.getIntent()));
        rows(after, R.id.recyclerView, 7);
        long stopAfter = Long.parseLong(stopTime(after));
        // 86400 seconds make a day. Three calendar months span 89 to 92 days, for example 28 + 31
        // + 30 = 89 from February or 31 + 31 + 30 = 92 from July. The range also absorbs an hour
        // lost to a clock change and truncated by the integer division.
        long days = (stopAfter - stopBefore) / 86400;
        assertTrue(days + " days more", days >= 89 && days <= 92);
    }

    private void chooseThreeMonths(DetailsPaymentActivity renew) {
        // The term picker is started for a result, and row 1 of its four terms is three months.
        // Going back delivers the choice, which the renewal screen then shows.
        Started<LeaseTermSelectActivity> terms = forResult(renew, renew.findViewById(R.id.lease_term_select), LeaseTermSelectActivity.class);
        RecyclerView list = rows(terms.screen, R.id.jpre, 4);
        click(row(list, 1));
        click(terms.screen, R.id.confirm_button);
        terms.back();
        assertEquals("3个月", text(renew, R.id.term_content));
    }

    /** The rent's end the details show, in seconds. */
    private String stopTime(MyBatteryDetailsActivity details) {
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        // Row 3 must be the valid-until row, whose value is the rent's end.
        assertEquals("有效期至", text(row(rows, 3), R.id.item_number));
        String shown = text(row(rows, 3), R.id.battery_number);
        try {
            // The date is parsed in the default time zone and the milliseconds are divided by
            // 1000. Both readings use the same zone, so their difference does not depend on it.
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shown).getTime() / 1000);
        } catch (java.text.ParseException e) {
            // An unparsable date fails the test with the shown text as the message.
            throw new AssertionError(shown);
        }
    }

    @Test
    public void theRenewalRecordsOfABattery() {
        MyBatteryDetailsActivity details = batteryDetails("13800000001");
        String stop = text(row(details.findViewById(R.id.recyclerView), 3), R.id.battery_number);
        RenewRecordActivity records = follow(details, R.id.xiaofeijilu, RenewRecordActivity.class);
        // Opening the records closes the details screen.
        assertTrue(details.isFinishing());
        RecyclerView list = rows(records, R.id.recyclerView, 1);
        View record = row(list, 0);
        // This is the one renewal listed: a month for 60.00 and 2 coins, paid from the balance.
        // Its period equals the rent's end the details showed, and the list was fetched by
        // renewalsOrder with the battery's macno.
        assertEquals("1个月", text(record, R.id.item_time_content));
        assertEquals("60.00元", text(record, R.id.item_money_content));
        assertEquals("2个", text(record, R.id.item_bangbi_content));
        assertEquals("余额支付", text(record, R.id.item_payment_content));
        assertEquals(stop, text(record, R.id.item_period_content));
        assertTrue(requested("renewalsOrder", "macno", "BAT480001"));
        assertFalse(text(record, R.id.item_title_content).isEmpty());
    }
}

/*
 * Rents a battery through the shop screens, from its details page to payment from the balance, and
 * checks the rent order and the balance the backend records. rentForAMonth carries one user
 * through store, term, agreement and payment. The test runs it for a user who can pay and one who
 * cannot, and newest reads back the order each run made. Locating the device, choosing the store,
 * following screens and reading balances come from OrderCase.
 */
package cn.ralvefen.bangbang.electricbicycle.cart;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.activity.BatteryOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.BatteryProductDetailsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.BatteryOrderDetailsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.LeaseTermSelectActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

import static backend.Orders.BATTERY;
import static org.junit.Assert.assertEquals;

public class BatteryOrderTest extends OrderCase {

    /**
     * From the battery's details: the nearest store, a month's rent, the agreement, the balance, submit.
     */
    private BatteryOrderActivity rentForAMonth(String mobile) {
        logIn(mobile, "123456");
        // Located here, the device is nearest the store the later check names, which
        // chooseNearestStore then picks.
        deviceAt(39.9087, 116.3975);
        BatteryProductDetailsActivity details = launch(BatteryProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BatteryProductDetailsActivity.class).putExtra("id", 1));
        waitFor("the battery", () -> text(details, R.id.namete).equals("48V 20Ah 锂电池（租用）"));
        click(details, R.id.lease_button);
        BatteryOrderActivity order = open(details, BatteryOrderActivity.class).screen;
        chooseNearestStore(order);
        assertEquals("邦邦电动车王府井店", text(order, R.id.tv_store));

        click(order, R.id.rl_pay_method);
        Started<LeaseTermSelectActivity> terms = open(order, LeaseTermSelectActivity.class);
        RecyclerView rows = terms.screen.findViewById(R.id.jpre);
        // Four terms are offered; row 0 gives 60.00 rent against a 200.00 deposit.
        waitFor("the terms", () -> rows.getAdapter().getItemCount() == 4);
        click(row(rows, 0));
        click(terms.screen, R.id.confirm_button);
        terms.back();
        assertEquals("60.00元", text(order, R.id.tv_battry_rent2));
        assertEquals("200.00", text(order, R.id.tv_cash_pledge2));

        ((CheckBox) order.findViewById(R.id.tongyicb)).setChecked(true);
        // The agreement box is ticked directly, then the balance option is awaited until it is
        // enabled and shows the remaining amount.
        RadioButton balance = order.findViewById(R.id.rb_money);
        waitFor("the balance", () -> balance.isEnabled() && balance.getText().toString().startsWith("余额支付（剩余"));
        click(balance);
        click(order, R.id.tv_pay);
        // Returns right after tapping pay; callers wait for the outcome toast.
        return order;
    }

    /** The user's newest battery rent (the seeds give the users earlier ones). */
    private JsonObject newest(String userId) {
        // The new order is the list's last entry; an empty list would throw
        // IndexOutOfBoundsException.
        List<JsonObject> rents = backend.orders.orders(userId, BATTERY);
        return rents.get(rents.size() - 1);
    }

    @Test
    public void rentABatteryFromItsDetailsAtAStoreFromTheBalance() {
        BatteryOrderActivity order = rentForAMonth("13800000001");
        waitForToast("支付成功");
        JsonObject battery = newest("1");
        assertEquals(1, battery.get("status").getAsInt());
        assertEquals("2", battery.get("shop_id").getAsString());
        // real_money is 60.00 rent plus 200.00 deposit, 260.00, which the balance paid, leaving
        // 240.00.
        assertEquals("260.00", battery.get("real_money").getAsString());
        assertEquals(new BigDecimal("240.00"), balance("1"));
        assertEquals(battery.get("order_no").getAsString(), nextStarted(order, BatteryOrderDetailsActivity.class).getStringExtra("id"));

        // 20.00 is more than a day's rent, so the balance may be chosen; the rent and deposit it isn't.
        BatteryOrderActivity poor = rentForAMonth("13800000002");
        waitForToast("余额不足");
        // The refused payment leaves the order at status 0 and the balance untouched; BigDecimal
        // equality also compares scale, so the balance must come back as 20.0 exactly.
        assertEquals(0, newest("2").get("status").getAsInt());
        assertEquals(new BigDecimal("20.0"), balance("2"));
        // The details screen opens even for the unpaid order.
        nextStarted(poor, BatteryOrderDetailsActivity.class);
    }
}

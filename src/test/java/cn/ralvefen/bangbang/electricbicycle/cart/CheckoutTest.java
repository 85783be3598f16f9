/*
 * Takes a full cart through settlement on the confirm screen and then pays for it, checking the
 * screen texts and the backend afterwards. settle opens the cart, checks every row and waits until
 * the confirm screen has loaded its address and balance. The first test changes the address and
 * the coin deduction on screens started for a result and pays from the balance. The second test
 * picks a deduction, cancels it, then pays with Alipay, which cannot pay here, so the order is
 * left unpaid. order takes the newest order from the backend.
 */
package cn.ralvefen.bangbang.electricbicycle.cart;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.activity.ConfirmMoreActivity2;
import cn.ralvefen.bangbang.electricbicycle.home.activity.DeductionActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddressManageActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ShoppingOrderDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

import static backend.Orders.PLATFORM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends OrderCase {

    /**
     * Opens the cart with the goods, checks them all and settles: the confirm screen, loaded.
     */
    private ConfirmMoreActivity2 settle(String mobile, String... goods) {
        MainActivity[] main = new MainActivity[1];
        View cart = CartTest.openCart(main, mobile, goods);
        // Every row is checked, so the settle button takes all the goods.
        click(cart.findViewById(R.id.iv_select_all));
        // Screens an earlier order opened don't count.
        while (shadowOf(main[0]).getNextStartedActivity() != null) {
        }
        click(cart.findViewById(R.id.tv_settlement));
        // peek leaves the intent in the queue for open to start.
        waitFor("the order", () -> shadowOf(main[0]).peekNextStartedActivity() != null);
        ConfirmMoreActivity2 confirm = open(main[0], ConfirmMoreActivity2.class).screen;
        // The address picker hides once an address is filled in, and the balance option shows once
        // the balance has loaded.
        waitFor("the address and the balance", () -> confirm.findViewById(R.id.tvChooseAddress).getVisibility() == View.GONE
                && confirm.findViewById(R.id.rbBalance).getVisibility() == View.VISIBLE);
        return confirm;
    }

    /** The user's newest goods order (the seeds give the users earlier ones). */
    private JsonObject order(String userId) {
        List<JsonObject> orders = backend.orders.orders(userId, PLATFORM);
        // The last order in the list is taken as the newest.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void settleConfirmWithAddressAndDeductionThenPayFromTheBalance() {
        // Gives user 1 the 100 coins that the deduction screen offers.
        backend.users.byId("1").addProperty("bangling_coin", 100);
        ConfirmMoreActivity2 confirm = settle("13800000001", "6", "2", "201,211", "0", "10", "1", "251", "0");
        // Settling empties the server cart.
        assertTrue(backend.goods.cart("1").isEmpty());
        // 178.00 + 69.00 = 247.00 for the 3 pieces.
        assertEquals("共3件，合计：¥247.00", text(confirm, R.id.tv_total_price));
        assertEquals("张三  13800000001", text(confirm, R.id.tv_user));
        assertEquals("北京市北京市东城区东长安街 1 号", text(confirm, R.id.tv_address));
        // ¥24.70 is a tenth of ¥247.00.
        assertEquals("最多可抵扣¥24.70", text(confirm, R.id.tv_max_deduction));
        assertEquals("余额支付（剩余500.00元）", text(confirm, R.id.rbBalance));

        click(confirm, R.id.cl_select_address);
        Started<AddressManageActivity> addresses = open(confirm, AddressManageActivity.class);
        RecyclerView rows = addresses.screen.findViewById(R.id.recyclerView);
        waitFor("the addresses", () -> rows.getAdapter().getItemCount() == 2);
        // Choosing the second address returns it as the screen's result.
        click(row(rows, 1));
        addresses.back();
        assertEquals("北京市北京市东城区东四十条22号", text(confirm, R.id.tv_address));

        click(confirm, R.id.cl_deduction);
        Started<DeductionActivity> deduction = open(confirm, DeductionActivity.class);
        assertEquals("当前帮币100个，本单最多可用247个", text(deduction.screen, R.id.tv_info));
        type(deduction.screen, R.id.et_use_num, "120");
        click(deduction.screen, R.id.tv_confirm);
        // 120 is more than the 100 coins held, so the toast shows and the screen stays open for
        // another try.
        waitForToast("您的水滴不足");
        type(deduction.screen, R.id.et_use_num, "50");
        click(deduction.screen, R.id.tv_confirm);
        deduction.back();
        // 50 coins take ¥5.00 off the order.
        assertEquals("可抵扣¥5.00", text(confirm, R.id.tv_deduction));

        ((RadioButton) confirm.findViewById(R.id.rbBalance)).setChecked(true);
        click(confirm, R.id.tv_pay);
        waitForToast("支付成功");
        JsonObject order = order("1");
        assertEquals(1, order.get("status").getAsInt());
        // 247.00 − 5.00 = 242.00 paid.
        assertEquals("242.00", order.get("real_money").getAsString());
        assertEquals("2", order.get("address_id").getAsString());
        // 500.00 − 242.00 leaves 258.00, and 100 − 50 leaves 50 coins.
        assertEquals(new BigDecimal("258.00"), balance("1"));
        assertEquals(50, backend.users.byId("1").get("bangling_coin").getAsInt());
        // After paying, the order detail opens with the order number as its id.
        assertEquals(order.get("order_no").getAsString(), nextStarted(confirm, ShoppingOrderDetailActivity.class).getStringExtra("id"));

        // Too little balance: the code's own message on the balance option, which can't be chosen.
        ConfirmMoreActivity2 poor = settle("13800000002", "10", "1", "251", "0");
        RadioButton balance = poor.findViewById(R.id.rbBalance);
        assertEquals("余额支付（剩余20.00元,余额不足）", balance.getText().toString());
        assertFalse(balance.isEnabled());
    }

    @Test
    public void payWithAlipayLeavesTheOrderUnpaid() {
        backend.users.byId("1").addProperty("bangling_coin", 100);
        // One of good 6 with other specs costs ¥89.00.
        ConfirmMoreActivity2 confirm = settle("13800000001", "6", "1", "202,212", "0");
        // A deduction chosen, then cancelled on the deduction screen, is not used.
        click(confirm, R.id.cl_deduction);
        Started<DeductionActivity> deduction = open(confirm, DeductionActivity.class);
        type(deduction.screen, R.id.et_use_num, "10");
        click(deduction.screen, R.id.tv_confirm);
        deduction.back();
        click(confirm, R.id.cl_deduction);
        deduction = open(confirm, DeductionActivity.class);
        // Leaving the screen with back discards the earlier 10 coins.
        deduction.screen.onBackPressed();
        deduction.back();
        ((RadioButton) confirm.findViewById(R.id.rbAlipay)).setChecked(true);
        click(confirm, R.id.tv_pay);
        waitForToast("支付失败！Payment is not available on this device; nothing was paid");
        JsonObject order = order("1");
        // The request carries 89.00, the full price, so no coins were taken off.
        assertTrue(requested("alipay", "money", "89.00"));
        assertEquals(0, order.get("status").getAsInt());
        // BigDecimal.equals also compares scale, so the stored balance must read exactly 500.0.
        assertEquals(new BigDecimal("500.0"), balance("1"));
        assertEquals(order.get("order_no").getAsString(), nextStarted(confirm, ShoppingOrderDetailActivity.class).getStringExtra("id"));
    }
}

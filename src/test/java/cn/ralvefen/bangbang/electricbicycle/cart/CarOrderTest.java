/*
 * Buys a car from its goods page, picking specs in a popup, then a store or a delivery address, a
 * payment plan and a pay method, and checks the car order, balance and coins the backend records.
 * chooseSpecs drives the spec popup. Each test then follows ConfirmOrderActivity into the store,
 * address and pay-method screens with OrderCase's open, and back returns their choices. One test
 * pays a first instalment from the balance; the other buys two for delivery, which is refused
 * until a payment method is chosen.
 */
package cn.ralvefen.bangbang.electricbicycle.cart;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.home.activity.ConfirmOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoByCarActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.PayMethodActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.TwoStoreSelectionActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddressManageActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.PlatformOrderDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

import static backend.Orders.CAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarOrderTest extends OrderCase {

    /**
     * Picks option of each spec group, in order, on the car's spec picker.
     */
    private static void chooseSpecs(GoodsInfoByCarActivity details, int... options) {
        // tv_buy is clicked on every poll until the latest popup is showing, so a click too early
        // to open the picker is repeated.
        waitFor("the spec picker", () -> {
            click(details, R.id.tv_buy);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView groups = picker.findViewById(R.id.guigelistone);
        // Each group row holds its own option list, recyclergg, and options[group] picks a row in
        // it, so there must be no more options than groups laid out; btGuige then confirms the
        // picks.
        for (int group = 0; group < options.length; group++) {
            click(row(row(groups, group).findViewById(R.id.recyclergg), options[group]));
        }
        click(picker.findViewById(R.id.btGuige));
    }

    @Test
    public void buyACarFromItsDetailsAtAStoreInInstalmentsFromTheBalance() {
        logIn("13800000001", "123456");
        deviceAt(39.9087, 116.3975);
        GoodsInfoByCarActivity details = launch(GoodsInfoByCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsInfoByCarActivity.class).putExtra("goodsId", "1"));
        // Option 1 of the first group and option 0 of the second price the car at 2299.00.
        chooseSpecs(details, 1, 0);
        assertEquals("¥2299.00", text(details, R.id.tv_total_price));
        click(details, R.id.tv_buy);
        ConfirmOrderActivity order = open(details, ConfirmOrderActivity.class).screen;
        RadioButton balance = order.findViewById(R.id.rb_money);
        // The balance option is shown but disabled, since the 500.00 balance cannot cover the full
        // 2299.00.
        waitFor("the balance", () -> balance.getVisibility() == View.VISIBLE);
        assertEquals("余额支付（剩余500.00元,余额不足）", balance.getText().toString());
        assertFalse(balance.isEnabled());

        chooseNearestStore(order);
        assertEquals("邦邦电动车王府井店", text(order, R.id.tv_store));

        click(order, R.id.rl_pay_method);
        Started<PayMethodActivity> payMethod = open(order, PayMethodActivity.class);
        RecyclerView plans = payMethod.screen.findViewById(R.id.rv_stages_num);
        waitFor("the plans", () -> plans.getAdapter().getItemCount() == 3);
        assertEquals("¥2299.00", text(payMethod.screen, R.id.tv_today_pay));
        // Switching to instalments and picking the third plan lists three repayment modes and cuts
        // today's payment to 459.80, which is 20% of 2299.00, with 50 coins.
        click(payMethod.screen, R.id.rb_stages);
        click(row(plans, 2));
        RecyclerView modes = payMethod.screen.findViewById(R.id.rv_repayment_mode);
        assertEquals(3, modes.getAdapter().getItemCount());
        assertEquals("每月15日还款", text(row(modes, 0), R.id.tv_day));
        assertEquals("每3月15日还款", text(row(modes, 1), R.id.tv_day));
        assertEquals("¥459.80", text(payMethod.screen, R.id.tv_today_pay));
        assertEquals("50个", text(payMethod.screen, R.id.tv_bi));
        click(payMethod.screen, R.id.tv_pay);
        payMethod.back();
        assertEquals("分期12期(每1个月15号还款)", text(order, R.id.tv_pay_mode));
        assertEquals("首付￥459.80", text(order, R.id.tv_pay_money));
        // With only 459.80 due, the 500.00 balance suffices and the option turns enabled.
        assertTrue(balance.isEnabled());

        click(balance);
        click(order, R.id.tv_pay);
        waitForToast("支付成功");
        List<JsonObject> cars = backend.orders.orders("1", CAR);
        JsonObject car = cars.get(cars.size() - 1);
        assertEquals(1, car.get("status").getAsInt());
        assertEquals("2", car.get("shop_id").getAsString());
        // spec_id records both chosen options in one comma-separated string.
        assertEquals("102,111", car.get("spec_id").getAsString());
        assertEquals("162.46", car.get("perstaging_money").getAsString());
        // The balance paid the first instalment, 500.00 − 459.80 = 40.20, and the 50 coins shown
        // were credited to the user.
        assertEquals(new BigDecimal("40.20"), balance("1"));
        assertEquals(50, backend.users.byId("1").get("bangling_coin").getAsInt());
        // The paid order's number is the id passed to its detail screen.
        assertEquals(car.get("order_no").getAsString(), nextStarted(order, PlatformOrderDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void deliveryWhereThereAreStoresIsBoughtAtTheStorePickedForThePagesCount() {
        logIn("13800000001", "123456");
        deviceAt(39.9087, 116.3975);
        GoodsInfoByCarActivity details = launch(GoodsInfoByCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsInfoByCarActivity.class).putExtra("goodsId", "1"));
        // 48V 20Ah has its own price: the page's total after + is that price × 2.
        chooseSpecs(details, 0, 1);
        click(details, R.id.tv_jia);
        assertEquals("¥5598.00", text(details, R.id.tv_total_price));
        // An order screen left with Back hears no more of the next one's notices.
        click(details, R.id.tv_buy);
        leave(open(details, ConfirmOrderActivity.class).screen);

        click(details, R.id.tv_buy);
        ConfirmOrderActivity order = open(details, ConfirmOrderActivity.class).screen;
        // The quantity of two carries over into the order screen.
        assertEquals("x2", text(order, R.id.tv_buy_num));
        assertEquals("共2件，合计：¥5598.00", text(order, R.id.tv_total_price));
        // pste, then cl_select_address, leads to the address list, whose row 0 lies in a district
        // with stores.
        click(order, R.id.pste);
        click(order, R.id.cl_select_address);
        Started<AddressManageActivity> addresses = open(order, AddressManageActivity.class);
        RecyclerView rows = addresses.screen.findViewById(R.id.recyclerView);
        waitFor("the addresses", () -> rows.getAdapter().getItemCount() == 2);
        click(row(rows, 0));
        addresses.back();
        // 东城区 has a store: the order is for pick-up at the store picked.
        waitFor("the stores there", () -> order.findViewById(R.id.tvChooseAddress).getVisibility() == View.VISIBLE);
        // The PublicDialog shown at this point is dismissed before the store row is clicked.
        dialog(PublicDialog.class).dismiss();
        click(order, R.id.rl_choice_store);
        Started<TwoStoreSelectionActivity> stores = open(order, TwoStoreSelectionActivity.class);
        RecyclerView list = stores.screen.findViewById(R.id.recycler);
        waitFor("the stores", () -> list.getAdapter().getItemCount() == 2);
        // Row 1 of the two stores is the one the name check below expects.
        click(row(list, 1));
        stores.back();
        assertEquals("邦邦电动车王府井店", text(order, R.id.tv_store));

        // The count taken before locates the new order by index, whatever orders the seeds already
        // hold.
        int before = backend.orders.orders("1", CAR).size();
        click(order, R.id.rb_alipay);
        // Goods sold in instalments too are bought only once a payment method is chosen.
        click(order, R.id.tv_pay);
        waitForToast("请选择付款方式");
        click(order, R.id.rl_pay_method);
        Started<PayMethodActivity> payMethod = open(order, PayMethodActivity.class);
        waitFor("the plans", () -> ((RecyclerView) payMethod.screen.findViewById(R.id.rv_stages_num)).getAdapter().getItemCount() == 3);
        // Paying on the pay-method screen without picking instalments chooses full payment.
        click(payMethod.screen, R.id.tv_pay);
        payMethod.back();
        assertEquals("全款支付", text(order, R.id.tv_pay_mode));
        click(order, R.id.tv_pay);
        // The order is awaited in the backend; it sits at index before, after the existing ones.
        waitFor("the order", () -> backend.orders.orders("1", CAR).size() == before + 1);
        JsonObject car = backend.orders.orders("1", CAR).get(before);
        assertEquals("2", car.get("shop_id").getAsString());
        assertEquals(2, car.get("num").getAsInt());
        // Two at 2799.00 each give 5598.00.
        assertEquals("5598.00", car.get("total_price").getAsString());
    }
}

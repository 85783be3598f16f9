/*
 * Drives the cart tab through the app's real screens against the test backend. openCart logs in,
 * fills the server cart and waits until the tab shows one row per good, and CheckoutTest reuses
 * it. The test checks that the total and the settle count follow each change in checked rows, the
 * count of one good and the row deletions. It also reads the backend cart to confirm the server
 * saw each change.
 */
package cn.ralvefen.bangbang.electricbicycle.cart;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.home.fragment.ShoppingCartFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class CartTest extends OrderCase {

    /**
     * Logs in, puts goods in the cart as the goods screen does (goods id, count, spec ids, ad
     * section or 0 for each), and opens the cart tab.
     */
    static View openCart(MainActivity[] main, String mobile, String... goods) {
        logIn(mobile, "123456");
        for (int i = 0; i < goods.length; i += 4) {
            // Each good takes four strings, and the fourth is the ad section. Any value above zero
            // sends flag 1 with that section, otherwise flag 0 and section 0; "8","1","231","3"
            // sends flag 1 and section 3.
            int adv = Integer.parseInt(goods[i + 3]);
            // blockingFirst waits for each reply, so the server cart is complete before the cart
            // tab loads it.
            Http.get().operateCart(goods[i], Integer.parseInt(goods[i + 1]), goods[i + 2], adv > 0 ? 1 : 0, adv).blockingFirst();
        }
        // The activity goes back through the one-slot array because the method already returns the
        // cart view; tab index 2 is the one whose ShoppingCartFragment is searched for below.
        main[0] = launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 2));
        for (Fragment fragment : main[0].getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShoppingCartFragment) {
                View cart = fragment.getView();
                RecyclerView rows = cart.findViewById(R.id.recycler);
                // One row per four strings: twelve strings wait for 3 rows.
                waitFor("the cart", () -> rows.getAdapter().getItemCount() == goods.length / 4);
                return cart;
            }
        }
        throw new AssertionError("no cart tab");
    }

    @Test
    public void cartChecksCountsAndDeletesWithTheTotalFollowing() {
        MainActivity[] main = new MainActivity[1];
        View cart = openCart(main, "13800000001", "6", "2", "201,211", "0", "10", "1", "251", "0", "8", "1", "231", "3");
        RecyclerView rows = cart.findViewById(R.id.recycler);
        assertEquals("骑行安全头盔 3C 认证", text(row(rows, 0), R.id.tv_goods_name));
        assertEquals("配件专区", text(row(rows, 2), R.id.tv_ad_name));

        click(row(rows, 0));
        // Two of good 6 are ¥178.00, so one costs ¥89.00.
        assertEquals("¥178.00", text(cart, R.id.tv_total_price));
        assertEquals("结算(1)", text(cart, R.id.tv_settlement));

        click(row(rows, 0).findViewById(R.id.tv_jia));
        // Three at ¥89.00 make ¥267.00; the price changes only after the server answers, hence the
        // wait.
        waitFor("a count of 3", () -> "¥267.00".equals(text(cart, R.id.tv_total_price)));
        assertEquals("3", text(row(rows, 0), R.id.tv_good_num));
        List<JsonObject> lines = backend.goods.cart("1");
        assertEquals(3, lines.stream().filter(l -> l.get("goods_id").getAsInt() == 6).findFirst().get().get("num").getAsInt());
        click(row(rows, 0).findViewById(R.id.tv_jian));
        waitFor("a count of 2", () -> "¥178.00".equals(text(cart, R.id.tv_total_price)));

        click(cart.findViewById(R.id.iv_select_all));
        // Checking all rows adds the other two rows to the ¥178.00.
        assertEquals("¥396.00", text(cart, R.id.tv_total_price));
        assertEquals("结算(3)", text(cart, R.id.tv_settlement));
        click(row(rows, 2));
        // Unchecking row 2 drops 396 − 247 = ¥149.00.
        assertEquals("¥247.00", text(cart, R.id.tv_total_price));

        // Row 1 costs 247 − 178 = ¥69.00, so deleting it leaves only row 0 checked and counted.
        click(row(rows, 1).findViewById(R.id.tv_del));
        click(dialog(PublicDialog.class).findViewById(R.id.sure));
        waitFor("the row to go", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("¥178.00", text(cart, R.id.tv_total_price));
        assertEquals("结算(1)", text(cart, R.id.tv_settlement));
        assertEquals(2, backend.goods.cart("1").size());
    }
}

/*
 * Robolectric tests of the home part's goods screens: name search, recommended goods by category
 * with sorting and a paged bike search, and the goods detail with its pictures, spec choice and
 * adding to the cart. Each test logs in through HomeCase.openHome and moves between screens with
 * follow, which taps a view and launches the activity that tap started. A tap on a result is
 * checked through the goodsId extra of the started intent. A purchase is checked in the fake
 * backend's stored cart.
 */
package cn.ralvefen.bangbang.electricbicycle.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.activity.BikeSearchActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoByCarActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.RecommendGoodsActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.SearchActivity;

import cn.ralvefen.bangbang.electricbicycle.home.photos.ImagePagerActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsTest extends HomeCase {

    @Test
    public void searchFindsGoodsByNameOrShowsTheEmptyView() {
        SearchActivity search = follow(openHome(), R.id.sosli, SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recycler);
        // The empty view and the list are fetched once and reused across all three searches.
        View empty = search.findViewById(R.id.empty_view);

        type(search, R.id.et_good_name, "充电器");
        click(search, R.id.btnSearch);
        waitFor("two chargers", () -> count(results) == 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(texts(row(results, 0)).contains("48V 智能充电器"));
        click(row(results, 0));
        // nextStarted only reads the started intent. The search screen stays current for the next
        // query.
        assertEquals("8", nextStarted(search, GoodsInfoActivity.class).getStringExtra("goodsId"));

        type(search, R.id.et_good_name, "邦邦 M5");
        click(search, R.id.btnSearch);
        waitFor("one bike", () -> count(results) == 1);
        click(row(results, 0));
        // A bike result starts GoodsInfoByCarActivity rather than GoodsInfoActivity, so the kind
        // of item picks the detail screen.
        assertEquals("3", nextStarted(search, GoodsInfoByCarActivity.class).getStringExtra("goodsId"));

        type(search, R.id.et_good_name, "滑板车");
        click(search, R.id.btnSearch);
        // A query with no match shows the empty view and also clears the rows left from the
        // previous search.
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, count(results));
    }

    @Test
    public void recommendedGoodsByCategoryAndTheirSearch() {
        RecommendGoodsActivity goods = follow(openHome(), R.id.iv_sy_pttj, RecommendGoodsActivity.class);
        // shownList is null until a pager fragment is resumed, hence the null check before
        // counting.
        waitFor("the first category", () -> shownList(goods) != null && count(shownList(goods)) == 2);
        assertTrue(texts(shownList(goods)).contains("骑行安全头盔 3C 认证"));

        tab(goods.findViewById(R.id.tabLayout), 1);
        waitFor("the chargers", () -> texts(shownList(goods)).contains("48V 智能充电器"));
        // The resumed fragment carries its own tabLayout1. Its fourth tab sends sort=3, after
        // which the dearer 60V charger comes first.
        tab(shownFragment(goods).findViewById(R.id.tabLayout1), 3);
        waitFor("dearest first", () -> requested("platformIndex", "sort", "3")
                && texts(row(shownList(goods), 0)).contains("60V 快充充电器"));
        click(row(shownList(goods), 0));
        assertEquals("9", nextStarted(goods, GoodsInfoActivity.class).getStringExtra("goodsId"));

        BikeSearchActivity search = follow(goods, R.id.et_good_name, BikeSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recycler);
        type(search, R.id.et_good_name, "锁");
        click(search, R.id.btnSearch);
        waitFor("the locks", () -> count(results) == 2);
        // Cleared so that the page=2 check can only be met by the load-more drag.
        backend.requests.clear();
        loadMore(results);
        waitFor("the next page", () -> requested("platformIndex", "page", "2"));
        // The second page adds nothing, so the two locks stay the whole list.
        assertEquals(2, count(results));
        click(row(results, 1));
        assertEquals("11", nextStarted(search, GoodsInfoActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void goodsDetailsShowPicturesAndPriceAndAddTheChosenSpecToTheCart() {
        RecommendGoodsActivity goods = follow(openHome(), R.id.iv_sy_pttj, RecommendGoodsActivity.class);
        waitFor("the first category", () -> shownList(goods) != null && count(shownList(goods)) == 2);
        GoodsInfoActivity info = follow(goods, row(shownList(goods), 0), GoodsInfoActivity.class);
        waitFor("the details", () -> "骑行安全头盔 3C 认证".equals(text(info, R.id.tv_goods_name)));
        // The first category's first row is the helmet, priced ¥89.00.
        assertEquals("¥89.00", text(info, R.id.tv_price));

        // bannerPage lays the pager out at 1080 and returns the page at its scroll offset. Tapping
        // that page opens the picture viewer at 1/3.
        ImagePagerActivity pictures = follow(info, bannerPage(info.findViewById(R.id.banner)), ImagePagerActivity.class);
        assertEquals("1/3", text(pictures, R.id.indicator));

        click(info, R.id.tv_add_cart);
        // Only the first spec group is chosen, so confirming is refused with the 选择尺码 toast and
        // the popup stays open.
        click(specOption(0, 1));
        click(popup().getContentView().findViewById(R.id.btGuige));
        waitForToast("选择尺码");
        click(specOption(1, 1));
        // One tap of jiate takes the count to 2 before confirming.
        click(popup().getContentView().findViewById(R.id.jiate));
        click(popup().getContentView().findViewById(R.id.btGuige));
        assertEquals("已选择：黑色;L（58-62cm）", text(info, R.id.guigecontentte));
        // One count: the popup's and the page's 数量 are the same, and it is what goes to the cart.
        assertEquals("2", text(info, R.id.tv_good_num));
        click(info, R.id.tv_jia);
        // The page's plus button raises the count to 3, which also shows in the popup's numte.
        assertEquals("3", ((TextView) popup().getContentView().findViewById(R.id.numte)).getText().toString());

        click(info, R.id.tv_add_cart);
        waitFor("the cart line", () -> backend.goods.cart("1").size() == 1);
        JsonObject line = backend.goods.cart("1").get(0);
        assertEquals("6", line.get("goods_id").getAsString());
        // The chosen spec ids are joined with a comma in group order, and num carries the count of
        // 3.
        assertEquals("202,212", line.get("spec_id").getAsString());
        assertEquals(3, line.get("num").getAsInt());
        waitForToast("操作成功");
    }
}

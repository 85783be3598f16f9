/*
 * Robolectric tests of the car mall, bike search, car details, evaluations, battery mall and
 * integral exchange, built on HomeCase's helpers. openCarMall waits until the first tab's list,
 * found through the resumed pager fragment, holds its three bicycles. openFirstCar then opens the
 * first one's details and waits for its name. Taps that lead elsewhere are checked through the
 * started intent's goodsId or by launching the next screen. Purchases and exchanges are checked in
 * the fake backend's user record.
 */
package cn.ralvefen.bangbang.electricbicycle.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.activity.BatteryMallActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.BatteryProductDetailsActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.BikeEvaluateListActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.BikeSearchActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.CarMallActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.ConfirmOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoByCarActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.IntegralExchangeActivity;
import cn.ralvefen.bangbang.electricbicycle.home.photos.ImagePagerActivity;

import cn.ralvefen.bangbang.electricbicycle.dialog.GoodsParameterDialog;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MallTest extends HomeCase {

    private CarMallActivity openCarMall() {
        CarMallActivity mall = follow(openHome(), R.id.iv_sy_shop, CarMallActivity.class);
        // shownList is null until the first fragment is resumed, hence the null check.
        waitFor("the bicycles", () -> shownList(mall) != null && count(shownList(mall)) == 3);
        return mall;
    }

    /**
     * The car mall's first car, 邦邦 F1, once its details are there.
     */
    private GoodsInfoByCarActivity openFirstCar() {
        CarMallActivity mall = openCarMall();
        GoodsInfoByCarActivity car = follow(mall, row(shownList(mall), 0), GoodsInfoByCarActivity.class);
        waitFor("the details", () -> "邦邦 F1 新国标电动自行车".equals(text(car, R.id.tv_goods_name)));
        return car;
    }

    @Test
    public void carMallListsCarsByTypeAndSearchesBikes() {
        CarMallActivity mall = openCarMall();
        assertTrue(texts(shownList(mall)).contains("邦邦 S1 学生通勤电动车"));
        tab(mall.findViewById(R.id.tabLayout), 1);
        // The second tab holds two motorcycles, and its first row opens goods 3.
        waitFor("the motorcycles", () -> count(shownList(mall)) == 2
                && texts(shownList(mall)).contains("邦邦 M3 城市电摩"));
        click(row(shownList(mall), 0));
        assertEquals("3", nextStarted(mall, GoodsInfoByCarActivity.class).getStringExtra("goodsId"));

        // Tapping the mall's search field opens the bike search rather than the general one.
        BikeSearchActivity search = follow(mall, R.id.et_good_name, BikeSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recycler);
        type(search, R.id.et_good_name, "邦邦");
        click(search, R.id.btnSearch);
        waitFor("the five bikes", () -> count(results) == 5);
        loadMore(results);
        // Load more still asks for page 2, but no further bikes come back, so the count stays at
        // 5.
        waitFor("the next page", () -> requested("index", "page", "2"));
        assertEquals(5, count(results));

        type(search, R.id.et_good_name, "折叠");
        click(search, R.id.btnSearch);
        waitFor("the folding bike", () -> count(results) == 1);
        click(row(results, 0));
        assertEquals("2", nextStarted(search, GoodsInfoByCarActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void carDetailsShowPicturesAndPriceOfTheChosenSpec() {
        GoodsInfoByCarActivity car = openFirstCar();
        assertEquals("¥2299.00", text(car, R.id.tv_price));
        // The spec-free price is ¥2299.00, and the car can use at most 100 帮币.
        assertEquals("最高可用100帮币", text(car, R.id.blingbite));
        ImagePagerActivity pictures = follow(car, bannerPage(car.findViewById(R.id.banner)), ImagePagerActivity.class);
        assertEquals("1/3", text(pictures, R.id.indicator));

        click(car, R.id.tv_car_parameter);
        // The parameter dialog's texts are collected from its whole window as name and value
        // pairs.
        List<String> parameters = texts(shown(GoodsParameterDialog.class).getWindow().getDecorView());
        assertTrue(parameters.containsAll(Arrays.asList("电机功率", "350W", "续航里程", "50km")));

        click(car, R.id.toguigere);
        // Choosing the third option of the first group and the second of the second raises the
        // price to ¥2799.00.
        click(specOption(0, 2));
        click(specOption(1, 1));
        click(popup().getContentView().findViewById(R.id.btGuige));
        assertEquals("¥2799.00", text(car, R.id.tv_price));
        // The selection text here joins the specs with a full-width semicolon, unlike the goods
        // detail's ";".
        assertEquals("已选择：樱花粉；48V 20Ah 锂电", text(car, R.id.guigecontentte));
        click(car, R.id.tv_buy);
        nextStarted(car, ConfirmOrderActivity.class);
    }

    @Test
    public void carEvaluationsNewestFirstWithTheirPictures() {
        GoodsInfoByCarActivity car = openFirstCar();
        BikeEvaluateListActivity evaluations = follow(car, R.id.tv_car_evaluate, BikeEvaluateListActivity.class);
        RecyclerView list = evaluations.findViewById(R.id.rv);
        waitFor("two evaluations", () -> count(list) == 2);
        // Newest first: the first row holds the later review, and the second is the one by 张三.
        assertTrue(texts(row(list, 0)).contains("外观好看，就是座椅稍硬。"));
        assertTrue(texts(row(list, 1)).contains("张三"));
        // Tapping the second picture of an evaluation opens the viewer at that picture, 2/2.
        ImagePagerActivity pictures = follow(evaluations, row(list, 1).findViewById(R.id.iv_goods_img2), ImagePagerActivity.class);
        assertEquals("2/2", text(pictures, R.id.indicator));
    }

    @Test
    public void batteryMallAndBatteryDetails() {
        BatteryMallActivity mall = follow(openHome(), R.id.iv_sy_dcsc, BatteryMallActivity.class);
        RecyclerView list = mall.findViewById(R.id.recycler);
        waitFor("three batteries", () -> count(list) == 3);
        // The second battery is a rental, priced per day.
        BatteryProductDetailsActivity battery = follow(mall, row(list, 1), BatteryProductDetailsActivity.class);
        waitFor("the details", () -> "60V 24Ah 锂电池（租用）".equals(text(battery, R.id.namete)));
        assertEquals("￥3.00/天", text(battery, R.id.moneyte));
        ImagePagerActivity pictures = follow(battery, bannerPage(battery.findViewById(R.id.banner)), ImagePagerActivity.class);
        assertEquals("1/2", text(pictures, R.id.indicator));

        click(battery, R.id.csli);
        // popup() returns the latest popup window, so the test waits until it exists and is
        // showing.
        waitFor("the parameters", () -> popup() != null && popup().isShowing());
        assertTrue(texts(popup().getContentView()).containsAll(Arrays.asList("邦邦能源", "60V 24Ah", "三元锂 21700")));
    }

    @Test
    public void integralIsExchangedForWaterDropsUntilThereIsTooLittle() {
        IntegralExchangeActivity exchange = follow(openHome(), R.id.iv_sy_jfdh, IntegralExchangeActivity.class);
        // Opening home still triggers the daily sign-in, and its toast is awaited before the
        // offers are read.
        waitForToast("签到成功！恭喜您获得5积分");
        RecyclerView offers = exchange.findViewById(R.id.recycler);
        waitFor("the offers", () -> count(offers) == 3);
        assertTrue(texts(row(offers, 0)).contains("5个水滴"));

        click(row(offers, 0).findViewById(R.id.exchange));
        waitForToast("积分兑换成功~");
        JsonObject user = backend.users.byId("1");
        assertEquals(5, user.get("integral").getAsInt());
        // After the first exchange both the integral and bangling_coin stand at 5.
        assertEquals(5, user.get("bangling_coin").getAsInt());

        click(row(offers, 1).findViewById(R.id.exchange));
        // The second offer is refused with 积分不足, and neither balance moves.
        waitForToast("积分不足");
        assertEquals(5, user.get("integral").getAsInt());
        assertEquals(5, user.get("bangling_coin").getAsInt());
    }
}

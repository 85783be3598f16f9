/*
 * Robolectric tests of the home tab: loading its sections and banners, its entry buttons starting
 * the right screens, pull-to-refresh and load-more requests, the daily sign-in reward, and a
 * section countdown that stops once home is left. Each test logs in as 13800000001 and launches
 * MainActivity. Backend requests are cleared before each step whose requests are checked, so only
 * those from that step count. drag produces the touch gestures the refresh layout reacts to.
 */
package cn.ralvefen.bangbang.electricbicycle.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.AppTestCase;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.activity.BatteryMallActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.CarMallActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.IntegralExchangeActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.RecommendGoodsActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestCase {

    /**
     * Unlike HomeCase.openHome, this launches MainActivity without an explicit intent.
     */
    private MainActivity openHome() {
        logIn("13800000001", "123456");
        return launch(MainActivity.class);
    }

    /**
     * A vertical drag on the refresh layout, from one height to another.
     */
    private static void drag(View view, float fromY, float toY) {
        // ACTION_DOWN at fromY, ten evenly spaced moves, then ACTION_UP at toY. For 200 to 700 the
        // moves land at 250, 300 and so on up to 700, with event times 10 to 100 and the UP at
        // 120.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void homeShowsBannersEntriesAndGoodsAndPages() {
        MainActivity main = openHome();
        RecyclerView goods = main.findViewById(R.id.recycler_home2);
        waitFor("the goods sections", () -> goods.getAdapter().getItemCount() > 1);
        // The banner's second child holds one dot per banner, so three dots mean three banners
        // were loaded.
        ViewGroup bannerDots = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(1);
        waitFor("the banners", () -> bannerDots.getChildCount() == 3);

        click(main, R.id.iv_sy_shop);
        // Only the started intent is checked, and MainActivity stays current for the next tap.
        nextStarted(main, CarMallActivity.class);
        click(main, R.id.iv_sy_pttj);
        nextStarted(main, RecommendGoodsActivity.class);
        click(main, R.id.iv_sy_jfdh);
        nextStarted(main, IntegralExchangeActivity.class);
        click(main, R.id.iv_sy_dcsc);
        nextStarted(main, BatteryMallActivity.class);
        click(main, R.id.sosli);
        nextStarted(main, SearchActivity.class);

        backend.requests.clear();
        View refresh = main.findViewById(R.id.refresh);
        // A downward drag is a pull to refresh: it fetches the banners again and page 1 of the
        // goods.
        drag(refresh, 200, 700);
        waitFor("a refresh", () -> requested("indexBanner", null, null) && requested("index", "page", "1"));
        // An upward drag past the end asks for page 2.
        drag(refresh, 700, 100);
        waitFor("the next page", () -> requested("index", "page", "2"));
    }

    @Test
    public void openingHomeSignsInOnceADay() {
        openHome();
        waitForToast("签到成功！恭喜您获得5积分");
        // Signing in adds 5 to the seeded integral, giving 105.
        assertEquals(105, backend.users.byId("1").get("integral").getAsInt());

        // Toasts and requests are reset so the second launch is judged on its own.
        ShadowToast.reset();
        backend.requests.clear();
        launch(MainActivity.class);
        // The indexAdv request marks the home page as loaded. After it, no sign-in request has
        // gone out and the integral is unchanged.
        waitFor("the home page", () -> requested("indexAdv", null, null));
        assertFalse(requested("IncIntegralBySign", null, null));
        assertEquals(105, backend.users.byId("1").get("integral").getAsInt());
    }

    @Test
    public void aSectionsCountdownTicksUntilHomeIsLeft() {
        MainActivity main = openHome();
        RecyclerView goods = main.findViewById(R.id.recycler_home2);
        waitFor("a goods section", () -> goods.findViewHolderForAdapterPosition(1) != null);
        // The section row at position 1 carries the seconds of its countdown in miaote.
        TextView seconds = goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.miaote);
        String shown = seconds.getText().toString();
        // Advancing the main looper by two seconds runs the posted ticks, so the shown seconds
        // change.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotEquals(shown, seconds.getText().toString());

        leave(main);
        shown = seconds.getText().toString();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Once home is left the ticks stop, and the text stays the same.
        assertEquals(shown, seconds.getText().toString());
    }
}

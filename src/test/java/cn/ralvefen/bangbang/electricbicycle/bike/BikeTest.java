/*
 * Drives the app's bike screens end to end under Robolectric, logging in as seeded users by mobile
 * number and checking both what the screens show and what the test backend then holds. Each test
 * logs in, launches a screen and waits for its loaded state. It then follows the activities that
 * screen starts by taking their intents and launching them, through the bike tab, binding, the
 * bike list, details, position, members, unlock records and upkeep booking. The helpers lay lists
 * out at phone size before reading rows and look up shown dialogs and nested views.
 */
package cn.ralvefen.bangbang.electricbicycle.bike;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.AppTestCase;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.home.activity.StoreSelectionActivity;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ShopListBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.BikeDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.BikeMemberListActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.BikePositionActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.BindBikeActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.MineBikeListActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.OrderUpkeepActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.UnlockingListActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.UnlockingBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BikeTest extends AppTestCase {

    /**
     * MY_BIKE is user 1's default bike and one user 2 is already bound to; SECOND_BIKE is in user
     * 1's list but not the default, and has an owner, so user 2 binding it becomes an application;
     * FREE_BIKE has no owner and binds at once.
     */
    private static final String MY_BIKE = "BB100001";
    private static final String SECOND_BIKE = "BB100002";
    private static final String FREE_BIKE = "BB100003";

    /** Logs in and opens MainActivity on tab 1 (my bike). */
    private MainActivity openTab(String mobile) {
        // Every login in these tests uses this same password; the tab index goes through
        // MainActivity.getIntent.
        logIn(mobile, "123456");
        return launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 1));
    }

    /** Launches the activity that the given one started, which must be of the given class. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Launching the intent nextStarted returns, rather than building a new one, keeps the
        // extras the source set, such as mac_no, on the launched screen.
        return launch(type, nextStarted(from, type));
    }

    /**
     * An id of a view that is not a TextView throws ClassCastException; an id not found gives null
     * and a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of a list's row, after laying the list out at a phone's size. */
    private static View row(RecyclerView rv, int position) {
        // A RecyclerView binds view holders only during layout, so without this measure and layout
        // findViewHolderForAdapterPosition returns null. Rows beyond the first 1920 pixels stay
        // unbound, so position must fall within that screenful, else itemView throws
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView rv) {
        // Reports 0 until an adapter is attached, so waitFor can poll a list whose data has not
        // arrived without a NullPointerException.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * The cast assumes the adapter is a BaseRecyclerAdapter of T; the element type goes unchecked,
     * so a wrong T fails only where the caller uses an item, as a ClassCastException there.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        return ((BaseRecyclerAdapter<T>) rv.getAdapter()).getData();
    }

    private static <T extends Dialog> T shownDialog(Class<T> type) {
        // Dismissed dialogs stay in ShadowDialog's record, so isShowing filters them out; the
        // first match in that record wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        // Fails the test with the wanted type's name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Searches depth first, each parent before its children, and returns the first view of the
     * type or null; the root itself counts, so a match there stops the walk.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tabShowsTheDefaultBikeAndWithNoneTheWayToBindOne() {
        MainActivity main = openTab("13800000001");
        // Polls for the detail panel rather than asserting at once, as the tab fills it only once
        // the bike's data is in; the texts below are the seeded bike's.
        waitFor("the default bike", () -> main.findViewById(R.id.rlUseDetail).getVisibility() == View.VISIBLE);
        assertEquals(MY_BIKE, text(main, R.id.tvBikeNum));
        assertEquals("86%", text(main, R.id.tvBattery));
        assertEquals("25Km/h", text(main, R.id.tvSpeed));
        click(main, R.id.ivBikeStatus);
        // The detail screen is told which bike to show by the mac_no extra, which must be the bike
        // on the tab.
        assertEquals(MY_BIKE, nextStarted(main, BikeDetailActivity.class).getStringExtra("mac_no"));

        // User 2 is a member of a bike but has chosen no default one.
        MainActivity other = openTab("13800000002");
        waitFor("no bike", () -> other.findViewById(R.id.llNoUse).getVisibility() == View.VISIBLE);
        // With no default bike the detail panel stays hidden while the bind prompt shows, and its
        // button starts BindBikeActivity.
        assertEquals(View.GONE, other.findViewById(R.id.rlUseDetail).getVisibility());
        click(other, R.id.bandBt);
        nextStarted(other, BindBikeActivity.class);
    }

    @Test
    public void bindABikeFromTheTab() {
        MainActivity main = openTab("13800000002");
        waitFor("no bike", () -> main.findViewById(R.id.llNoUse).getVisibility() == View.VISIBLE);
        click(main, R.id.bandBt);
        BindBikeActivity bind = follow(main, BindBikeActivity.class);

        // An unknown number is answered with a toast and leaves the screen open, so the next
        // number is typed over it.
        type(bind, R.id.etMacNo, "BB999999");
        click(bind, R.id.btBind);
        waitForToast("车架号不存在，请核对后重试");

        type(bind, R.id.etMacNo, FREE_BIKE);
        click(bind, R.id.btBind);
        // A successful bind finishes the screen with RESULT_OK.
        waitFor("the bind", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The user had no default bike, so the one bound becomes it.
        assertEquals(FREE_BIKE, backend.bikes.defaultBike("2").get("macno").getAsString());
        // A freshly launched tab is checked, so the bike number it shows is read after the bind.
        MainActivity again = launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 1));
        waitFor("the bound bike", () -> FREE_BIKE.equals(text(again, R.id.tvBikeNum)));
    }

    @Test
    public void aBikeWithAnOwnerIsAnApplicationAndABoundOneIsRefused() {
        logIn("13800000002", "123456");
        BindBikeActivity bind = launch(BindBikeActivity.class);
        // User 2 is already bound to MY_BIKE, so a second binding is refused with a toast.
        type(bind, R.id.etMacNo, MY_BIKE);
        click(bind, R.id.btBind);
        waitForToast("您已绑定该车辆");

        type(bind, R.id.etMacNo, SECOND_BIKE);
        click(bind, R.id.btBind);
        // SECOND_BIKE has an owner, so the screen first asks in a PublicDialog; the wait scans
        // ShadowDialog's record for one still showing.
        waitFor("the owner's question", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PublicDialog && d.isShowing()));
        click(shownDialog(PublicDialog.class).findViewById(R.id.sure));
        waitFor("the application", bind::isFinishing);
        // Confirming files an application with status 0, the state the list below labels as
        // applied for; unlike a direct bind it sets no default.
        JsonObject application = backend.bikes.binding("2", "2");
        assertEquals(0, application.get("status").getAsInt());
        assertNull(backend.bikes.defaultBike("2"));

        // The list shows it as applied for, without details.
        MineBikeListActivity list = launch(MineBikeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // Two rows: MY_BIKE, which user 2 is bound to, and the application.
        waitFor("the list", () -> count(rv) == 2);
        assertEquals("申请中", ((TextView) row(rv, 1).findViewById(R.id.tvTip)).getText().toString());
        // A pending row opens no detail screen; it answers with a toast instead.
        click(row(rv, 1));
        waitForToast("申请中，不可以查看明细");
    }

    @Test
    public void bikeListAndSetTheDefault() {
        MainActivity main = openTab("13800000001");
        // The title bar's right view (its third child) opens the list.
        click(((ViewGroup) main.findViewById(R.id.title)).getChildAt(2));
        MineBikeListActivity list = follow(main, MineBikeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // User 1 has two bikes; row 1 is SECOND_BIKE, whose row text puts a label before the
        // number.
        waitFor("the bikes", () -> count(rv) == 2);
        assertEquals("爱车编号：" + SECOND_BIKE, ((TextView) row(rv, 1).findViewById(R.id.tvBikeNum)).getText().toString());
        click(row(rv, 1));
        BikeDetailActivity detail = follow(list, BikeDetailActivity.class);
        waitFor("the details", () -> "35%".equals(text(detail, R.id.tvPower)));
        // The set-default button shows here because SECOND_BIKE is not yet the default, and hides
        // after the reload once it is.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btSetDefault).getVisibility());

        click(detail, R.id.btSetDefault);
        waitForToast("设置默认使用成功");
        waitFor("the reload", () -> detail.findViewById(R.id.btSetDefault).getVisibility() == View.GONE);
        // The backend's default for user 1 moves from MY_BIKE to SECOND_BIKE.
        assertEquals(SECOND_BIKE, backend.bikes.defaultBike("1").get("macno").getAsString());
    }

    @Test
    public void bikeDetailBatteryPositionMembersUnlockAndRecords() {
        MainActivity main = openTab("13800000001");
        waitFor("the default bike", () -> MY_BIKE.equals(text(main, R.id.tvBikeNum)));
        // The bike is being ridden: lock it, then unlock it, which is logged with its time.
        assertEquals("关锁", text(main, R.id.tvOpenLock));
        // Lock then unlock together add exactly one record, so locking logs none and unlocking
        // logs one.
        int logged = backend.bikes.unlocks("1").size();
        click(main, R.id.fl_open_lock);
        waitFor("the lock", () -> "开锁".equals(text(main, R.id.tvOpenLock)));
        // The bike's type field tracks the lock: 0 once locked, 1 once unlocked again.
        assertEquals(0, backend.bikes.bike(MY_BIKE).get("type").getAsInt());
        click(main, R.id.fl_open_lock);
        waitFor("the unlock", () -> "关锁".equals(text(main, R.id.tvOpenLock)));
        assertEquals(1, backend.bikes.bike(MY_BIKE).get("type").getAsInt());
        assertEquals(logged + 1, backend.bikes.unlocks("1").size());

        click(main, R.id.ivBikeStatus);
        BikeDetailActivity detail = follow(main, BikeDetailActivity.class);
        waitFor("the details", () -> "86%".equals(text(detail, R.id.tvPower)));
        assertEquals("125.3Km", text(detail, R.id.tvMileage));

        click(detail, R.id.tvAddress);
        BikePositionActivity position = follow(detail, BikePositionActivity.class);
        // The map's first marker and its camera target must sit at the bike's seeded coordinates,
        // within 1e-6 degrees.
        AMap map = ((MapView) position.findViewById(R.id.map)).getMap();
        assertEquals(39.9132, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(116.4041, map.getCameraPosition().target.longitude, 1e-6);

        // The remaining screens are all started from the same detail activity, not from the
        // screens opened from it.
        click(detail, R.id.rlOpenLock);
        UnlockingListActivity records = follow(detail, UnlockingListActivity.class);
        RecyclerView days = records.findViewById(R.id.rv);
        waitFor("the records", () -> count(days) > 0);
        // Each adapter item is a group holding its own list of records; the first record of the
        // first group must match the backend's first unlock for user 1 by mobile and ctime.
        UnlockingBean.DataBean.ListBean newest = BikeTest.<UnlockingBean.DataBean>data(days).get(0).getList().get(0);
        assertEquals("13800000001", newest.getMobile());
        assertEquals(backend.bikes.unlocks("1").get(0).get("ctime").getAsLong(), newest.getCtime());

        click(detail, R.id.rlMemberList);
        BikeMemberListActivity members = follow(detail, BikeMemberListActivity.class);
        RecyclerView rv = members.findViewById(R.id.rv);
        waitFor("the members", () -> count(rv) == 2);
        // Row 0 is the owner, whose deletion the next test sees refused, and shows the status
        // label; rightLayout on row 1 removes that member.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tvStatus).getVisibility());
        click(row(rv, 1).findViewById(R.id.rightLayout));
        waitFor("the member removed", () -> count(rv) == 1);
        // Both the list and the backend drop to one member.
        assertEquals(1, backend.bikes.members("1").size());
    }

    @Test
    public void onlyTheOwnerRemovesMembersAndNeverHimself() {
        logIn("13800000002", "123456");
        // One intent serves both launches; device_id 1 is the bike whose members are listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BikeMemberListActivity.class).putExtra("device_id", "1");
        BikeMemberListActivity members = launch(BikeMemberListActivity.class, intent);
        RecyclerView rv = members.findViewById(R.id.rv);
        waitFor("the members", () -> count(rv) == 2);
        // User 2 is a member, not the owner, so any removal is refused with a toast.
        click(row(rv, 0).findViewById(R.id.rightLayout));
        waitForToast("只有车主可以删除成员");

        // Logging in again as user 1 and launching a new screen makes the list act for the owner.
        logIn("13800000001", "123456");
        BikeMemberListActivity owners = launch(BikeMemberListActivity.class, intent);
        RecyclerView ownRv = owners.findViewById(R.id.rv);
        waitFor("the members", () -> count(ownRv) == 2);
        click(row(ownRv, 0).findViewById(R.id.rightLayout));
        waitForToast("不能删除车主");
        // Neither refusal reached the backend: both members remain.
        assertEquals(2, backend.bikes.members("1").size());
    }

    /** The device's location fix, as the map's own location reads it, and the right to read it. */
    private static void locateAt(double lat, double lng) {
        // Both location permissions are granted before the fix is simulated, so code that checks
        // them goes on to read it; the fix is stamped with the current time.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Picks the day that many days from today in the upkeep's date dialog. */
    private static void pickDay(OrderUpkeepActivity upkeep, int fromToday) {
        // fromToday may be negative; Calendar.add carries across months and years, so -1 on the
        // first of a month gives the previous month's last day. Calendar.MONTH is zero-based, as
        // DatePicker.updateDate expects, so no shift is needed.
        click(upkeep, R.id.llTime);
        AlertDialog dialog = shownDialog(AlertDialog.class);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the picked day to the upkeep screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void bookAnUpkeepAtAStoreOnADay() throws Exception {
        logIn("13800000001", "123456");
        BikeDetailActivity detail = launch(BikeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BikeDetailActivity.class).putExtra("mac_no", SECOND_BIKE));
        // For SECOND_BIKE, with 35% battery, the upkeep screen shows its state as needing upkeep
        // with a low battery.
        waitFor("the details", () -> "35%".equals(text(detail, R.id.tvPower)));
        click(detail, R.id.rlUpkeep);
        OrderUpkeepActivity upkeep = follow(detail, OrderUpkeepActivity.class);
        waitFor("the bike's state", () -> "需要保养".equals(text(upkeep, R.id.tvElectricMachineryStatus)));
        assertEquals("当前电池状态：偏低", text(upkeep, R.id.tvBatteryStatusName));

        // The store: the list near the device's location, the nearest first.
        locateAt(39.9150, 116.4100);
        click(upkeep, R.id.llAddress);
        // The intent is kept because receiveResult needs the request it answers.
        Intent toStores = nextStarted(upkeep, StoreSelectionActivity.class);
        StoreSelectionActivity stores = launch(StoreSelectionActivity.class, toStores);
        RecyclerView list = stores.findViewById(R.id.recycler);
        waitFor("the stores", () -> count(list) > 0);
        ShopListBean.DataBean store = BikeTest.<ShopListBean.DataBean>data(list).get(0);
        click(row(list, 0));
        assertTrue(stores.isFinishing());
        // The store screen was launched by hand, so its result is not passed back on its own; it
        // is delivered to upkeep here with the result intent the store list set when row 0 was
        // clicked.
        shadowOf(upkeep).receiveResult(toStores, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        // The check uses startsWith because the address text may carry more after the store name.
        assertTrue(text(upkeep, R.id.tvAddress).startsWith("预约门店：" + store.getShop_name()));

        // Yesterday is refused with a toast and the screen stays open; tomorrow is then accepted
        // and finishes it.
        pickDay(upkeep, -1);
        click(upkeep, R.id.btnSure);
        waitForToast("预约时间不能早于今天");

        pickDay(upkeep, 1);
        click(upkeep, R.id.btnSure);
        waitFor("the booking", upkeep::isFinishing);
        // The first booking on record must carry the chosen store's id and, as ctime, the shown
        // date converted by OrderUpkeepActivity.dateToStamp.
        JsonObject booking = backend.bikes.bookings("2").get(0);
        assertEquals(store.getId(), booking.get("shop_id").getAsString());
        assertEquals(OrderUpkeepActivity.dateToStamp(text(upkeep, R.id.tvTimenum)), booking.get("ctime").getAsString());
    }
}

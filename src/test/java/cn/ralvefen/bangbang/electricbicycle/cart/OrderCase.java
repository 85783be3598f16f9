package cn.ralvefen.bangbang.electricbicycle.cart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.AppTestCase;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.activity.StoreSelectionActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the order tests share: screens started for a result and their results handed back, both
 * through a Parcel as between processes, rows of lists, dialogs, and the user's balance.
 */
abstract class OrderCase extends AppTestCase {

    /**
     * The screen that from started, of the given class, launched with that intent.
     */
    static <T extends Activity> Started<T> open(Activity from, Class<T> type) {
        return startedForResult(from, type);
    }

    /**
     * The row at position of a list, laid out as on screen.
     */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * The shown dialog of the given type.
     */
    static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shows");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The user lets the app use the location, and the device has a fix at lat, lng.
     */
    static void deviceAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /**
     * Picks the nearest store on the store screen that the order screen opens.
     */
    static void chooseNearestStore(Activity order) {
        click(order, R.id.rl_choice_store);
        Started<StoreSelectionActivity> stores = open(order, StoreSelectionActivity.class);
        RecyclerView rows = stores.screen.findViewById(R.id.recycler);
        waitFor("the stores", () -> rows.getAdapter().getItemCount() > 0);
        click(row(rows, 0));
        stores.back();
    }

    BigDecimal balance(String userId) {
        return backend.users.byId(userId).get("money").getAsBigDecimal();
    }
}

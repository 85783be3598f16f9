package cn.ralvefen.bangbang.electricbicycle.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.AppTestCase;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.fragment.MineFragment;
import cn.ralvefen.bangbang.electricbicycle.util.views.TipDialog2;

import cn.ralvefen.commonlibrary.okgo.exception.ApiException;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.Observable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the personal centre's order tests share: log in and open the mine tab, follow its entries
 * and taps to the screens they start (for a result too, with the result handed back through a
 * Parcel as between processes), pictures picked from the gallery, rows of lists, the
 * confirmation dialog, and the orders the backend keeps.
 */
abstract class OrdersCase extends AppTestCase {

    /** Positions of the mine tab's entries. */
    static final int MY_BIKES = 0;
    static final int MY_BATTERIES = 1;
    static final int MY_ORDERS = 2;
    static final int MY_PRIZES = 3;

    <T extends Activity> T open(Class<T> type, Intent intent) {
        return launch(type, intent);
    }

    /** Logs in and opens the mine tab. */
    MainActivity openMine(String mobile) {
        logIn(mobile, "123456");
        return open(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 4));
    }

    /** Taps the mine tab's entry at position and opens the screen it starts. */
    <T extends Activity> T entry(MainActivity main, int position, Class<T> next) {
        View mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = fragment.getView();
            }
        }
        assertNotNull("the mine tab", mine);
        return follow(main, row(mine.findViewById(R.id.recyclerView), position), next);
    }

    /** Taps the view and opens the screen it started, which must be of the given class. */
    <T extends Activity> T follow(Activity from, View tapped, Class<T> next) {
        click(tapped);
        return open(next, nextStarted(from, next));
    }

    <T extends Activity> T follow(Activity from, int id, Class<T> next) {
        return follow(from, from.findViewById(id), next);
    }

    /** Taps the view and opens the screen it started for a result. */
    <T extends Activity> Started<T> forResult(Activity from, View tapped, Class<T> type) {
        click(tapped);
        return startedForResult(from, type);
    }

    /** A picture on the device: a small PNG of one colour in the cache directory. */
    static ImageItem picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.name = name;
        item.path = file.getAbsolutePath();
        item.size = file.length();
        item.mimeType = "image/png";
        return item;
    }

    /** Taps the add cell, and the gallery the screen opened hands the pictures back. */
    static void pick(Activity screen, View add, ImageItem... pictures) {
        click(add);
        Intent gallery = nextStarted(screen, ImageGridActivity.class);
        shadowOf(screen).receiveResult(gallery, ImagePicker.RESULT_CODE_ITEMS, parcel(new Intent()
                .putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(pictures)))));
        ShadowLooper.idleMainLooper();
    }

    /** The row at position of a list, laid out if it isn't yet. */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Waits for the list to show count rows. */
    static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        waitFor(count + " rows", () -> count(list) == count);
        return list;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The shown dialog of the given type, once it shows. */
    static <T extends Dialog> T dialog(Class<T> type) {
        waitFor("a " + type.getSimpleName(), () -> showing(type) != null);
        return showing(type);
    }

    private static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** Confirms the shown confirmation dialog, whose text must be the given one. */
    static void confirm(String content) {
        TipDialog2 tip = dialog(TipDialog2.class);
        assertTrue(((TextView) tip.findViewById(R.id.tv_content)).getText().toString().equals(content));
        click(tip.findViewById(R.id.confirm_tv));
    }

    /** The user's order of a kind whose goods (or battery) name is name, the newest. */
    JsonObject order(String userId, int kind, String name) {
        JsonObject found = null;
        for (JsonObject order : backend.orders.orders(userId, kind)) {
            String named = order.has("goods_info") ? order.getAsJsonArray("goods_info").get(0).getAsJsonObject().get("goods_name").getAsString()
                    : order.get("name").getAsString();
            if (named.equals(name)) {
                found = order;
            }
        }
        assertNotNull("an order of " + name, found);
        return found;
    }

    /** The message the backend refuses the app's request with. */
    static String refusal(Observable<?> request) {
        try {
            request.blockingFirst();
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ApiException) {
                    return t.getMessage();
                }
            }
            throw e;
        }
        throw new AssertionError("not refused");
    }

    int status(JsonObject order) {
        return backend.afterSales.status(order);
    }
}

package cn.ralvefen.bangbang.electricbicycle.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.AppTestCase;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the mine tab's tests share: log in and open the tab, follow what a screen started, tap a
 * list row or the title's right button, find a dialog, hand pictures back from the gallery.
 */
abstract class MineTestCase extends AppTestCase {

    /** Positions of the mine tab's entries. */
    static final int WALLET = 4;
    static final int ADDRESSES = 5;
    static final int INVITE = 6;
    static final int FEEDBACK = 7;
    static final int SETTINGS = 8;

    /**
     * Logs in as user 1 (张三, balance 500) and opens MainActivity on the mine tab.
     */
    protected MainActivity openMine() {
        logIn("13800000001", "123456");
        return launch(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication(), 4));
    }

    /**
     * Logs in, opens the mine tab and the screen of one of its entries.
     */
    protected <T extends Activity> T openEntry(int position, Class<T> type) {
        MainActivity main = openMine();
        clickRow(main.findViewById(R.id.recyclerView), position);
        return follow(main, type);
    }

    /**
     * Launches the activity that from started next, which must be of the given class.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return launch(type, nextStarted(from, type));
    }

    /**
     * Taps the row at position once the list has it, scrolled into view.
     */
    protected static void clickRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    /**
     * A finger's tap in the middle of a view, e.g. a row that a swipe menu wraps, whose content
     * takes the click.
     */
    protected static void tap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The row view at position once the list has it, scrolled into view.
     */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
                return false;
            }
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the right button of an activity's title bar (R.id.title).
     */
    protected static void clickTitleRight(Activity activity) {
        click(((ViewGroup) activity.findViewById(R.id.title)).getChildAt(2));
    }

    /**
     * The last shown dialog of the given type that is still showing; null when none is.
     */
    protected static <T extends Dialog> T showing(Class<T> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = dialog;
            }
        }
        return type.cast(found);
    }

    /**
     * The dialog of the given type that shows, once it shows.
     */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        waitFor("a " + type.getSimpleName(), () -> showing(type) != null);
        return showing(type);
    }

    /**
     * The title shown by an activity's title bar (R.id.title).
     */
    protected static String title(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.title)).getChildAt(1)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A picture on the device, as the gallery would hand it back.
     */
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

    /**
     * Hands the gallery's answer, the given pictures, back to the screen that opened it.
     */
    static void pick(Activity screen, ImageItem... pictures) {
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), gallery.intent.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (ImageItem picture : pictures) {
            picked.add(picture);
        }
        shadowOf(screen).receiveResult(gallery.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
    }
}

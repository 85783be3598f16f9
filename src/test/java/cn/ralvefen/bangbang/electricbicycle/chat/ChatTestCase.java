package cn.ralvefen.bangbang.electricbicycle.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.AppTestCase;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.RongYunManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the chat tests share: a session with the IM connected, as LoginActivity leaves it, and
 * following what a screen started, including the conversation screen's rong:// URI.
 */
abstract class ChatTestCase extends AppTestCase {

    /** Logs in and connects the IM with the stored token, as LoginActivity does. */
    static void logInAndConnect(String mobile) {
        logIn(mobile, "123456");
        RongYunManager.getInstance().connect();
    }

    /** The next activity the given one started, found as the system would (by class or by URI). */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing handles " + intent, info);
        assertEquals(expected.getName(), info.activityInfo.name);
        return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Starts what the given activity started, as the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return launch(expected, started(from, expected));
    }

    /** A text of a list's row. */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * A list's row as the user sees and taps it, laid out: in a list with swipe menus, the row's
     * content inside the menu layout.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        ViewGroup content = holder.itemView.findViewById(R.id.swipe_content);
        return content != null ? content.getChildAt(0) : holder.itemView;
    }

    /** The swipe menu item of a list's row with the given text. */
    static View menuItem(RecyclerView list, int position, String text) {
        row(list, position);
        View menu = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.swipe_right);
        View item = labelled(menu, text);
        assertNotNull("no menu item " + text, item);
        return item;
    }

    /** The first view in a tree that can be clicked and shows the given text. */
    static View labelled(View view, String text) {
        if (view.hasOnClickListeners()) {
            TextView label = find(view, TextView.class);
            if (label != null && text.contentEquals(label.getText())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The title a screen's title bar shows. */
    static String titleOf(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.title)).getChildAt(1)).getText().toString();
    }

    /** The right button of a screen's title bar. */
    static View titleRight(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.title)).getChildAt(2);
    }

    /** Waits for a dialog of the given type to show and returns it. */
    static <T extends Dialog> T waitForDialog(Class<T> type) {
        waitFor("a " + type.getSimpleName(), () -> shownDialog(type) != null);
        return shownDialog(type);
    }

    /** The shown dialog of the given type (the latest may be a waiting dialog), or null. */
    static <T extends Dialog> T shownDialog(Class<T> type) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The first view of the given type in a view tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

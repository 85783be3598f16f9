package cn.ralvefen.bangbang.electricbicycle.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.AppTestCase;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the home part's tests share: log in and open the home tab, follow a tap to the screen it
 * starts, tap a list row, read the texts on screen.
 */
abstract class HomeCase extends AppTestCase {

    <T extends Activity> T open(Class<T> type, Intent intent) {
        return launch(type, intent);
    }

    MainActivity openHome() {
        logIn("13800000001", "123456");
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Taps the view and opens the screen it started, which must be of the given class.
     */
    <T extends Activity> T follow(Activity from, View tapped, Class<T> next) {
        click(tapped);
        return open(next, nextStarted(from, next));
    }

    <T extends Activity> T follow(Activity from, int id, Class<T> next) {
        return follow(from, from.findViewById(id), next);
    }

    /**
     * The row at position of a list, laid out if it isn't yet.
     */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            layOut(list);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    private static void layOut(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 4000;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The view of the shown fragment of a pager screen (the one that is resumed).
     */
    static View shownFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * The list of the shown fragment of a pager screen, once it is there.
     */
    static RecyclerView shownList(FragmentActivity activity) {
        View fragment = shownFragment(activity);
        return fragment == null ? null : fragment.findViewById(R.id.recycler);
    }

    /**
     * Taps the tab at position of a SlidingTabLayout or CommonTabLayout.
     */
    static void tab(View tabLayout, int position) {
        click(((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(position));
    }

    /**
     * Scrolls the list to its end and drags it on up, which asks for the next page.
     */
    static void loadMore(RecyclerView list) {
        list.scrollBy(0, 100000);
        View refresh = (View) list.getParent();
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, 700 - 60 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The page the banner shows now.
     */
    static View bannerPage(View banner) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1080);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The spec popup's option of a spec group, e.g. (0, 1): the second option of the first group.
     */
    static View specOption(int group, int option) {
        RecyclerView groups = popup().getContentView().findViewById(R.id.guigelistone);
        RecyclerView options = row(groups, group).findViewById(R.id.recyclergg);
        return row(options, option);
    }

    /**
     * The popup window shown last.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The shown dialog of the given type.
     */
    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every text shown under the view, in layout order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

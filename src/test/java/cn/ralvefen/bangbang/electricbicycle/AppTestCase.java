package cn.ralvefen.bangbang.electricbicycle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.ralvefen.bangbang.electricbicycle.login.LoginHttpManager;
import cn.ralvefen.bangbang.electricbicycle.util.RongYunManager;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;

import backend.Backend;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lzy.okgo.request.base.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the manifest joins it, against a backend stand-in of its own on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend().start();
        System.setProperty(Request.BACKEND_PROPERTY, backend.url());
    }

    @After
    public void stopBackend() {
        for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
            if (!LAUNCHED.get(i).get().isDestroyed()) {
                LAUNCHED.get(i).pause().stop().destroy();
            }
        }
        LAUNCHED.clear();
        // Runs what the test left queued, such as the click debouncer's re-enabling, and ends
        // the IM session, whose conversations live as long as the process.
        ShadowLooper.idleMainLooper();
        RongYunManager.getInstance().logout();
        System.clearProperty(Request.BACKEND_PROPERTY);
        backend.stop();
    }

    /**
     * Logs in through the app's own requests and keeps the session as LoginActivity does.
     */
    protected static void logIn(String mobile, String password) {
        SpUtils.saveTokenInfo(LoginHttpManager.get().login(mobile, password).blockingFirst());
        SpUtils.saveUserInfo(LoginHttpManager.get().getUserInfo().blockingFirst());
    }

    /**
     * Runs the main looper until the condition holds, while requests finish on their threads.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Whether the backend stand-in was asked for api_name with the given parameter value.
     */
    protected boolean requested(String apiName, String param, String value) {
        synchronized (backend.requests) {
            for (java.util.Map<String, String> request : backend.requests) {
                if (apiName.equals(request.get("api_name")) && (param == null || value.equals(request.get(param)))) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The activity that the given one started next, which must be of the given class.
     */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Launches a screen; it is ended after the test, as leaving the app would: the event bus, the
     * app's notices and the IM are process-wide, and a screen left open would still answer the next
     * test's events.
     */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        return controller.get();
    }

    /**
     * The user leaves a launched screen with Back: it finishes and is destroyed.
     */
    protected static void leave(Activity screen) {
        screen.onBackPressed();
        controllerOf(screen).pause().stop().destroy();
    }

    /**
     * The user comes back to a launched screen from the one above it.
     */
    protected static void comeBackTo(Activity screen) {
        controllerOf(screen).pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    private static ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : LAUNCHED) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError(screen + " was not launched");
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Picks the province and city at these wheel positions in the shown address dialog, and
     * confirms once the lists have loaded.
     */
    protected static void pickPlace(Dialog places, int province, int city) {
        choose(places, R.id.wpProvince, province);
        choose(places, R.id.wpCity, city);
        waitForPlaces(places);
        click(places.findViewById(R.id.btnSure));
    }

    /**
     * Waits until no dialog but the address dialog shows, that is, until its place lists are loaded.
     */
    private static void waitForPlaces(Dialog places) {
        waitFor("place lists", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog != places && dialog.isShowing()));
    }

    /**
     * Once the place lists have loaded, the user brings an item of the wheel to the middle and taps it.
     */
    private static void choose(Dialog places, int wheelId, int position) {
        waitForPlaces(places);
        WheelPicker wheel = places.findViewById(wheelId);
        wheel.setSelectedItemPosition(position);
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /**
     * A screen started for a result, and the request, to hand its result back to its caller.
     */
    protected static class Started<T extends Activity> {
        public final Activity caller;
        public final Intent request;
        public final T screen;

        Started(Activity caller, Intent request, T screen) {
            this.caller = caller;
            this.request = request;
            this.screen = screen;
        }

        /**
         * The screen has finished: its result goes back to the caller.
         */
        public void back() {
            assertTrue(screen.getClass().getSimpleName() + " finished", screen.isFinishing());
            Intent result = shadowOf(screen).getResultIntent();
            shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), result == null ? null : parcel(result));
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The screen that from started, of the given class, launched with that intent as it crosses
     * to another process.
     */
    protected static <T extends Activity> Started<T> startedForResult(Activity from, Class<T> type) {
        Intent request = nextStarted(from, type);
        return new Started<>(from, request, launch(type, parcel(request)));
    }

    /**
     * The intent as the other side of a process boundary reads it.
     */
    protected static Intent parcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppTestCase.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }
}

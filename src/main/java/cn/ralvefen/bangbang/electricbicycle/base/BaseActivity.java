/*
 * Base activity that rescales every resource lookup with AdaptScreenEx, styling the status and
 * navigation bars when created. In onCreate and onDestroy, a subclass annotated with BindEventBus
 * is passed to EventBusUtils register and unregister respectively. The inner callback shows a
 * waiting dialog when built with a message, dismisses it on either outcome, and toasts the failure
 * message.
 */
package cn.ralvefen.bangbang.electricbicycle.base;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.listener.MySimpleRxCallBack;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.commonlibrary.ui.base.BaseCommonActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garnotia.adaptscreen.AdaptScreenEx;

public abstract class BaseActivity extends BaseCommonActivity {

    @Override
    public Resources getResources() {
        // Every resource lookup by the activity or its views passes through toModifyResource, so
        // overriding that one method changes the scaling for the whole screen.
        return toModifyResource(super.getResources());
    }

    /**
     * Subclasses can override this to use a different adaptation or to return the resources
     * unchanged.
     */
    protected Resources toModifyResource(Resources resources) {
        // 以短边为基准适配
        return AdaptScreenEx.adaptShorter(resources, 750);
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check uses getClass(), so the concrete subclass's annotation decides; onDestroy
        // repeats the same check so register and unregister always pair up.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);
        }
        // Runs after super.onCreate, so any subclass override of initImmersionBar replaces this
        // bar style.
        initImmersionBar();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this);
        }
    }

    /**
     * Lets content lay out under the status bar; on API 21 and above the bar background is also
     * drawn transparent.
     */
    protected void hideStatusBar() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * The constructors that take a message show the waiting dialog immediately, so build the
     * callback right before subscribing; the no-argument constructor shows none, though both
     * outcomes still call dismissWaitingDialog.
     */
    public class SimpleRxDataCallBack<T> extends MySimpleRxCallBack<T> {
        private String msg;
        private boolean cancelable;

        public SimpleRxDataCallBack(int msg, boolean cancelable) {
            // The text is resolved from the resource id here, but showWaitingDialog receives the
            // raw id.
            this.msg = getString(msg);
            this.cancelable = cancelable;
            showWaitingDialog(msg, cancelable);
        }

        public SimpleRxDataCallBack(String msg, boolean cancelable) {
            this.msg = msg;
            this.cancelable = cancelable;
            showWaitingDialog(msg, cancelable);
        }

        public SimpleRxDataCallBack() {
        }

        @Override
        public void onSuccess(T t) {
            super.onSuccess(t);
            dismissWaitingDialog();
        }

        @Override
        public void onFailure(String msg, Throwable e) {
            super.onFailure(msg, e);
            dismissWaitingDialog();
            // The dialog is dismissed before the failure message is shown as a toast.
            showOneToast(msg);

        }
    }


}

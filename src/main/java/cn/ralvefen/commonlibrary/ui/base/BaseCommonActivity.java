package cn.ralvefen.commonlibrary.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of every screen. It emits the rxlifecycle ActivityEvents (so requests can use
 * bindUntilEvent), sets getLayoutId() as the content view in onCreate and binds the screen's
 * views with ButterKnife, and offers toasts, a waiting dialog and start helpers.
 * A subclass that still calls setContentView with the same layout after super.onCreate does not
 * inflate it a second time.
 */
public abstract class BaseCommonActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    /**
     * The layout id last passed to setContentView, or 0 after a View was set.
     */
    private int mContentLayoutId;

    private DialogUtil.WaitingDialog mWaitingDialog;

    /**
     * The screen's layout, set as content view in onCreate; 0 sets none.
     */
    protected abstract int getLayoutId();

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        return mLifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(mLifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Already showing this layout: inflating it again would replace the views bound above.
        if (layoutResID != 0 && layoutResID == mContentLayoutId) {
            return;
        }
        mContentLayoutId = layoutResID;
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        mContentLayoutId = 0;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentLayoutId = 0;
        super.setContentView(view, params);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog = null;
        super.onDestroy();
    }

    /**
     * This activity, for code inside listeners and inner classes.
     */
    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Shows msg through the one shared toast, replacing any message still on screen. Empty
     * messages are not shown.
     */
    public void showOneToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Shows msg as its own short toast, queued after any toast already showing. Empty messages are
     * not shown.
     */
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the waiting dialog with msg, or updates it if it is already showing. cancelable says
     * whether Back closes it. Nothing is shown once the activity is finishing.
     */
    public void showWaitingDialog(String msg, boolean cancelable) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mWaitingDialog == null) {
            mWaitingDialog = new DialogUtil.WaitingDialog(this);
        }
        mWaitingDialog.setMessage(msg);
        mWaitingDialog.setCancelable(cancelable);
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    public void showWaitingDialog(int msgId, boolean cancelable) {
        showWaitingDialog(getString(msgId), cancelable);
    }

    /**
     * Closes the waiting dialog if it is showing. Safe to call from any thread.
     */
    public void dismissWaitingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissWaitingDialog();
                }
            });
            return;
        }
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }
}

package cn.ralvefen.commonlibrary.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Base of every fragment. It emits the rxlifecycle FragmentEvents, inflates getLayoutId() in
 * onCreateView and binds the fragment's generated _ViewBinding views to it, and offers toasts, a
 * waiting dialog and a start helper. onSupportVisible() runs each time the fragment becomes
 * visible to the user: on resume while not hidden (and, inside a ViewPager, while it is the
 * current page), and when it is shown again after being hidden. Transitions use the animation ids
 * of onCreateFragmentAnimator() unless the transaction sets its own.
 */
public abstract class BaseCommonFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    /**
     * The host activity, set in onAttach and kept after onDetach.
     */
    protected FragmentActivity mActivity;

    private Unbinder mUnbinder;
    private DialogUtil.WaitingDialog mWaitingDialog;
    private FragmentAnimator mFragmentAnimator;
    private boolean mResumed;
    private boolean mSupportVisible;

    /**
     * The fragment's layout, inflated in onCreateView; 0 inflates none.
     */
    protected abstract int getLayoutId();

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        return mLifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(mLifecycleSubject);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mLifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(FragmentEvent.CREATE);
        mFragmentAnimator = onCreateFragmentAnimator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(FragmentEvent.RESUME);
        mResumed = true;
        updateSupportVisible();
    }

    @Override
    @CallSuper
    public void onPause() {
        mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
        mResumed = false;
        updateSupportVisible();
    }

    @Override
    @CallSuper
    public void onStop() {
        mLifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    /**
     * Views stay bound until here rather than onDestroyView, so a late DESTROY-bound callback from
     * a ViewPager page whose view was dropped does not meet null fields.
     */
    @Override
    @CallSuper
    public void onDestroy() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    /**
     * Called each time the fragment becomes visible to the user. Does nothing here; subclasses
     * override it and call super.
     */
    public void onSupportVisible() {
    }

    /**
     * The transition animations used when the transaction sets none. Called once in onCreate; the
     * default has no animations.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0 && mFragmentAnimator != null && getContext() != null) {
            boolean pop = transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
            int animId;
            if (enter) {
                animId = pop ? mFragmentAnimator.getPopEnter() : mFragmentAnimator.getEnter();
            } else {
                animId = pop ? mFragmentAnimator.getPopExit() : mFragmentAnimator.getExit();
            }
            if (animId != 0) {
                return AnimationUtils.loadAnimation(getContext(), animId);
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(requireContext(), cls));
    }

    /**
     * Shows msg through the one shared toast, replacing any message still on screen. Empty
     * messages, or a call while detached, show nothing.
     */
    public void showOneToast(String msg) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ToastUtil.show(activity, msg);
    }

    /**
     * Shows the waiting dialog with msg, or updates it if it is already showing. cancelable says
     * whether Back closes it. Nothing is shown without a live host activity.
     */
    public void showWaitingDialog(String msg, boolean cancelable) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mWaitingDialog == null) {
            mWaitingDialog = new DialogUtil.WaitingDialog(activity);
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
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                    }
                });
            }
            return;
        }
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Recomputes visibility: resumed, not hidden, the current ViewPager page and inside a visible
     * parent. A change to visible calls onSupportVisible, and child fragments are updated too.
     */
    private void updateSupportVisible() {
        boolean visible = mResumed && !isHidden() && getUserVisibleHint() && isParentVisible();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseCommonFragment) {
                    ((BaseCommonFragment) child).updateSupportVisible();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof BaseCommonFragment) {
            return ((BaseCommonFragment) parent).mSupportVisible;
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }
}

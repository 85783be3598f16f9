/*
 * Base fragment that turns off transition animations and reapplies the immersion bar style each
 * time it becomes visible. onCreateView passes annotated subclasses to EventBusUtils.register, and
 * onDestroyView unregisters them, so registration follows the view's lifetime and repeats if the
 * view is recreated. Lifecycle callbacks keep three flags that isShowing combines. The inner
 * callback manages a waiting dialog and failure toast the same way as the activity version.
 */
package cn.ralvefen.bangbang.electricbicycle.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.listener.MySimpleRxCallBack;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.commonlibrary.ui.base.BaseCommonFragment;

import com.gyf.immersionbar.ImmersionBar;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseFragment extends BaseCommonFragment {


    private boolean isResume; //是否在onResume生命周期内
    /**
     * True from onViewCreated until onDestroyView, meaning the fragment's view exists.
     */
    private boolean isCreate;
    private boolean isHidden;//是否不可见

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // A no-op animator, so fragment transitions play without animation.
        return new DefaultNoAnimator();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreate = true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied on every visibility change rather than once, so the bar style is restored
        // whenever this fragment comes back into view.
        initImmersionBar();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, which runs again if the view is recreated.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this); // 解绑
        }
        isCreate = false;
    }

    /**
     * 是否在显示
     *
     * @return true在显示
     */
    protected boolean isShowing() {
        // All three flags must hold; for example a fragment hidden with hide() while still resumed
        // returns false.
        return isResume && !isHidden && isCreate;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册EventBus通信
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);


    }

    /**
     * Declared abstract with no abstract members, so callers create it as an anonymous subclass,
     * for example new SimpleRxDataCallBack<X>() {}.
     */
    public abstract class SimpleRxDataCallBack<T> extends MySimpleRxCallBack<T> {

        private String msg;
        private boolean cancelable;

        public SimpleRxDataCallBack(int msg, boolean cancelable) {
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
            showOneToast(msg);

        }
    }
}

/*
 * Gives OkObserver empty success and failure handlers, so subclasses override only what they need.
 */
package cn.ralvefen.bangbang.electricbicycle.base.listener;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;

public class MySimpleRxCallBack<T> extends OkObserver<T> {
    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onFailure(String msg, Throwable e) {

    }
}

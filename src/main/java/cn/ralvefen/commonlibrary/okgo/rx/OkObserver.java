package cn.ralvefen.commonlibrary.okgo.rx;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request: each value goes to onSuccess, and an error goes to onFailure with the
 * message that the wrapper's ErrorTranslator makes of it.
 */
public abstract class OkObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(OkGoWrapper.instance().translate(e), e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg, Throwable e);
}

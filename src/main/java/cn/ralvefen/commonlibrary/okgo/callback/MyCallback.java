package cn.ralvefen.commonlibrary.okgo.callback;

import com.google.gson.Gson;

/**
 * Callback of OkGoWrapper's get and post: the response body is parsed into the requested class and
 * handed to onSuccess on the main thread; a failure goes to onFailure with its translated message.
 */
public abstract class MyCallback<T> {

    /**
     * Parses the response body. Subclasses may check the body first and throw to report a
     * failure.
     */
    public T parse(String body, Class<T> clazz) throws Exception {
        return new Gson().fromJson(body, clazz);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg, Throwable e);
}

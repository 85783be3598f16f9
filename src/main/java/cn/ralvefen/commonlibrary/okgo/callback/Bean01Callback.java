package cn.ralvefen.commonlibrary.okgo.callback;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;

/**
 * Callback for responses of the form {code, msg, data}: a code other than the success code is a
 * failure carrying the server's message.
 */
public abstract class Bean01Callback<T> extends MyCallback<T> {

    @Override
    public T parse(String body, Class<T> clazz) throws Exception {
        OkGoWrapper.checkCode(body);
        return super.parse(body, clazz);
    }
}

// Small replacement for OkGo's Converter (the library is not served).
package com.lzy.okgo.convert;

import okhttp3.Response;

/**
 * Turns a successful HTTP response into the value a request stands for.
 */
public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}

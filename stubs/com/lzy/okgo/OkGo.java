// Small replacement for OkGo (the library is not served): builds requests and hands them on to
// okhttp.
package com.lzy.okgo;

import com.lzy.okgo.request.base.Request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point: post(url) and get(url) make requests that run on one shared OkHttpClient.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static Request post(String url) {
        return new Request("POST", url);
    }

    public static Request get(String url) {
        return new Request("GET", url);
    }
}

/*
 * Turns a request failure into a message for the user. HTTP errors, JSON parse errors, unknown
 * host and socket timeout each get a fixed Chinese message; any other throwable yields its own
 * message.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import cn.ralvefen.commonlibrary.okgo.exception.ApiException;
import cn.ralvefen.commonlibrary.okgo.translator.ErrorTranslator;

import com.google.gson.JsonParseException;
import com.lzy.okgo.exception.HttpException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class MyErrorTranslator implements ErrorTranslator {
    @Override
    public String translate(Throwable t) {
        if (t instanceof HttpException) {
            return "服务器异常";
        } else if (t instanceof JsonParseException) {
            return "网络接口异常";
        }else if(t instanceof UnknownHostException){
            return "请检查网络是否打开!";
        }else if(t instanceof SocketTimeoutException){
            return "请求超时，请检查网络是否打开!";
        }else if (t instanceof ApiException) {
            return t.getMessage();
        }
        return t.getMessage();
    }
}

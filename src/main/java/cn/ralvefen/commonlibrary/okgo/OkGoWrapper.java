package cn.ralvefen.commonlibrary.okgo;

import android.os.Handler;
import android.os.Looper;

import cn.ralvefen.commonlibrary.okgo.callback.MyCallback;
import cn.ralvefen.commonlibrary.okgo.exception.ApiException;
import cn.ralvefen.commonlibrary.okgo.translator.ErrorTranslator;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

/**
 * The app's one way to the server. The rx calls run the request when subscribed, on the
 * subscriber's scheduler; get and post run it on a background thread and call back on the main
 * thread. Responses have the form {code, msg, data}, where code 1 is success.
 */
public class OkGoWrapper {

    public static final int SUCCESS_CODE = 1;

    private static final OkGoWrapper INSTANCE = new OkGoWrapper();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ErrorTranslator errorTranslator;

    public static OkGoWrapper instance() {
        return INSTANCE;
    }

    public OkGoWrapper setErrorTranslator(ErrorTranslator errorTranslator) {
        this.errorTranslator = errorTranslator;
        return this;
    }

    /**
     * The message for the user, from the translator that the app set, else the error's own.
     */
    public String translate(Throwable t) {
        return errorTranslator != null ? errorTranslator.translate(t) : t.getMessage();
    }

    /**
     * Throws ApiException with the server's message unless the body's code is the success code.
     */
    public static JsonObject checkCode(String body) {
        JsonElement element = JsonParser.parseString(body);
        if (!element.isJsonObject() || !element.getAsJsonObject().has("code")) {
            throw new JsonParseException("no code in response");
        }
        JsonObject json = element.getAsJsonObject();
        int code = json.get("code").getAsInt();
        if (code != SUCCESS_CODE) {
            JsonElement msg = json.get("msg");
            throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
        }
        return json;
    }

    /**
     * Posts and hands the response to the converter.
     */
    public <T> Observable<T> rxPost(final String url, final HttpParams params, final Converter<T> converter) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                try (Response response = execute(OkGo.post(url), params)) {
                    return converter.convertResponse(response);
                } catch (Exception e) {
                    throw e;
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            }
        });
    }

    /**
     * Posts and parses the whole {code, msg, data} response into clazz; a code other than the
     * success code is an ApiException.
     */
    public <T> Observable<T> rxPostBean01(final String url, final HttpParams params, final Class<T> clazz) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                try (Response response = execute(OkGo.post(url), params)) {
                    String body = response.body().string();
                    checkCode(body);
                    return new Gson().fromJson(body, clazz);
                }
            }
        });
    }

    public <T> void get(String url, HttpHeaders headers, HttpParams params, Class<T> clazz, MyCallback<T> callback) {
        enqueue(OkGo.get(url).headers(headers), params, clazz, callback);
    }

    public <T> void post(String url, HttpHeaders headers, HttpParams params, Class<T> clazz, MyCallback<T> callback) {
        enqueue(OkGo.post(url).headers(headers), params, clazz, callback);
    }

    private <T> void enqueue(final Request request, final HttpParams params, final Class<T> clazz, final MyCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = execute(request, params)) {
                    final T result = callback.parse(response.body().string(), clazz);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(translate(e), e);
                        }
                    });
                }
            }
        });
    }

    private Response execute(Request request, HttpParams params) throws Exception {
        Response response = request.params(params).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new HttpException(response.code(), response.message());
        }
        return response;
    }
}

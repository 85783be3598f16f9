package cn.ralvefen.bangbang.electricbicycle.base.http;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.Response;

/**
 * Converts a {code, msg, data} response into its data, of the given type. A code other than the
 * success code fails with the server's message; a response without data gives an empty value,
 * since a stream cannot carry null.
 */
public class MySimpleConvert<T> implements Converter<T> {

    private final Type type;

    public MySimpleConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        JsonObject json = OkGoWrapper.checkCode(response.body().string());
        JsonElement data = json.get("data");
        if (data == null || data.isJsonNull()) {
            Class<?> raw = TypeToken.get(type).getRawType();
            data = Collection.class.isAssignableFrom(raw) || raw.isArray() ? new JsonArray() : new JsonObject();
        }
        return new Gson().fromJson(data, type);
    }
}

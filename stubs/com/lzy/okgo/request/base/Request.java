// Small replacement for OkGo's request classes (the library is not served): one GET or POST,
// executed through okhttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request with its headers and parameters. GET sends the parameters in the query; POST sends
 * them as a form, or as a multipart body when there are files. The system property
 * {@value #BACKEND_PROPERTY}, when set, replaces the scheme, host and port of every URL, keeping
 * its path and parameters.
 */
public class Request {

    public static final String BACKEND_PROPERTY = "app.backend.url";

    private final String method;
    private final String url;
    private HttpHeaders headers;
    private HttpParams params = new HttpParams();

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request headers(HttpHeaders headers) {
        this.headers = headers;
        return this;
    }

    public Request params(HttpParams params) {
        if (params != null) {
            this.params = params;
        }
        return this;
    }

    /**
     * Runs the request on the calling thread.
     */
    public Response execute() throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        HttpUrl target = target();
        if ("GET".equals(method)) {
            HttpUrl.Builder query = target.newBuilder();
            for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
                for (String value : param.getValue()) {
                    query.addQueryParameter(param.getKey(), value);
                }
            }
            builder.url(query.build()).get();
        } else {
            builder.url(target).post(body());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build()).execute();
    }

    private HttpUrl target() {
        HttpUrl given = HttpUrl.get(url);
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return given;
        }
        HttpUrl base = HttpUrl.get(backend);
        return given.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private RequestBody body() {
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
                for (String value : param.getValue()) {
                    form.add(param.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
            for (String value : param.getValue()) {
                multipart.addFormDataPart(param.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> param : params.fileParamsMap.entrySet()) {
            for (File file : param.getValue()) {
                multipart.addFormDataPart(param.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return multipart.build();
    }
}

// Small replacement for OkGo's HttpHeaders (the library is not served): the extra headers of one
// request.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Header names and values, sent as they were put.
 */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}

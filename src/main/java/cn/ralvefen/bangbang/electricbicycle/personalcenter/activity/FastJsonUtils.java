/*
 * Parses a JSON array string into a list of the given class with fastjson.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Fast-Json工具类
 */

public class FastJsonUtils {


    /**
     * 解析json 得出List
     */
    public static <T> List<T> getObjectsList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // On any parse exception the stack trace is printed and an empty list is returned instead
        // of throwing.
        try {
            list = JSON.parseArray(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}

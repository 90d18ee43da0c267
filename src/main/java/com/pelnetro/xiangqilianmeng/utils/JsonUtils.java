/*
 * Converts objects to JSON text and back through one shared Gson instance.
 */
package com.pelnetro.xiangqilianmeng.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static Gson gson = new Gson();

    /**
     * 转成json
     */
    public static String beanToGson(Object object) {
        return gson.toJson(object);
    }


    /**
     * 转成bean
     */
    public static Object gsonToBean(String gsonString, Class cls) {
        // Returns Object, so callers cast the result to cls themselves, as BaseController and
        // getHistory do.
        return gson.fromJson(gsonString, cls);
    }

}

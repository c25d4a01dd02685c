/*
 * Parses JSON text or UTF-8 bytes into a requested class with fastjson and serialises objects back
 * to JSON strings. Null or blank input yields null without parsing.
 */
package com.elvano.android.framework;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

public final class JsonUtils {
    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        // For JSONObject subclasses, such as the framework's own, an instance is made through the
        // no-arg constructor and filled with the parsed map, so the result has exactly the
        // requested class.
        if (com.alibaba.fastjson.JSONObject.class.isAssignableFrom(clazz)) {
            try {
                com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) clazz.newInstance();
                o.putAll(JSON.parseObject(text));
                return clazz.cast(o);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Any other class is bound by fastjson from the JSON fields.
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parseObject(byte[] data, Class<T> clazz) {
        return parseObject(new String(data, StandardCharsets.UTF_8), clazz);
    }

    public static String toJSONString(Object o) {
        return JSON.toJSONString(o);
    }
}

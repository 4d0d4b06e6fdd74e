package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for OkGo 2.x's HttpParams (not served): text and file parameters, a key may repeat. */
public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** isReplace (default true) drops the values the key had; a null key or value is not kept. */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        List<String> values = list(urlParamsMap, key);
        if (isReplace.length == 0 || isReplace[0]) values.clear();
        values.add(value);
    }

    public void putUrlParams(String key, List<String> values) {
        if (key != null && values != null) list(urlParamsMap, key).addAll(values);
    }

    public void putFileParams(String key, List<File> files) {
        if (key != null && files != null) list(fileParamsMap, key).addAll(files);
    }

    public void put(HttpParams params) {
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) putUrlParams(e.getKey(), e.getValue());
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) putFileParams(e.getKey(), e.getValue());
    }

    private static <V> List<V> list(Map<String, List<V>> map, String key) {
        List<V> values = map.get(key);
        if (values == null) map.put(key, values = new ArrayList<>());
        return values;
    }
}

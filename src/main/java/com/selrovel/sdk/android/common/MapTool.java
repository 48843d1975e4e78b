package com.selrovel.sdk.android.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a mutable parameter map that keeps insertion order.
 */
public class MapTool {
    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    public static MapTool create() {
        return new MapTool();
    }

    public static Map<String, Object> createMapWith(String[][] entries) {
        return create().putAll(entries).value();
    }

    public MapTool put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    /**
     * Each row is a {key, value} pair.
     */
    public MapTool putAll(Object[][] entries) {
        for (Object[] entry : entries) {
            map.put((String) entry[0], entry[1]);
        }
        return this;
    }

    public Map<String, Object> value() {
        return map;
    }
}

package com.selrovel.sdk.android.common;

import java.lang.reflect.Type;

/**
 * The full generic result type of a callback, e.g. ResultList&lt;EventVO&gt;.
 */
public class TypeInfo {
    private Type type;

    public TypeInfo(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}

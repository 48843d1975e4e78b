/*
 * Declares a lookup that returns a BaseService subtype instance for a requested class.
 */
package com.selrovel.sdk.android.spi;

import com.selrovel.sdk.android.service.impl.BaseService;

public interface ServiceFactory {

    <T extends BaseService> T getService(Class<T> clazz);
}

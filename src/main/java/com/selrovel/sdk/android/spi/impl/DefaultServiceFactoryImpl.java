/*
 * Hands out one instance per service class, built lazily by reflection with the shared
 * OAuthProvider and cached in a map; getService is synchronized, so concurrent first calls still
 * build each class once.
 */
package com.selrovel.sdk.android.spi.impl;

import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.impl.BaseService;
import com.selrovel.sdk.android.spi.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates each service class once, through its (OAuthProvider) constructor, and keeps it.
 */
public class DefaultServiceFactoryImpl implements ServiceFactory {
    private OAuthProvider authProvider;
    private Map<Class<?>, BaseService> services = new HashMap<Class<?>, BaseService>();

    public DefaultServiceFactoryImpl(OAuthProvider authProvider) {
        this.authProvider = authProvider;
    }

    @Override
    public synchronized <T extends BaseService> T getService(Class<T> clazz) {
        BaseService service = services.get(clazz);
        if (service == null) {
            try {
                // Needs a public constructor taking exactly an OAuthProvider; any failure is
                // rethrown unchecked and nothing is cached, so the next call tries again.
                service = clazz.getConstructor(OAuthProvider.class).newInstance(authProvider);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            services.put(clazz, service);
        }
        // The map is keyed by this same class, so the stored service always casts back to T.
        return clazz.cast(service);
    }
}

/*
 * Resolves by reflection the type argument a callback's class gives to Callback, so a reply can be
 * read into that type. getCallbackGenericType starts a depth-first walk over the class's generic
 * supertypes; find carries a map from each class's type variables to what its subclass bound them
 * to, so a variable declared on a wrapper becomes the concrete type once the walk reaches
 * Callback.
 */
package com.selrovel.sdk.android.common;

import com.selrovel.sdk.android.spi.http.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the T of Callback&lt;T&gt; a callback's class was written with, following its superclasses
 * and interfaces (e.g. new GeneralCallbackWrapper&lt;OAuthToken&gt;(cb){...} gives OAuthToken).
 * A T that cannot be found gives Object.
 */
public class CallbackUtil {
    public static TypeInfo getCallbackGenericType(Callback<?> callback) {
        // With no callback there is nothing to inspect; callers get null, not a TypeInfo.
        if (callback == null) {
            return null;
        }
        // Starts with no bindings, since nothing binds the type variables of the callback's own
        // class.
        Type type = find(callback.getClass(), new HashMap<TypeVariable<?>, Type>());
        // A result still a type variable, as when a class is used raw or with an unbound T, falls
        // back to Object.class.
        return new TypeInfo(type != null && !(type instanceof TypeVariable) ? type : Object.class);
    }

    /**
     * Returns Callback's argument as seen from clazz, or null when no path reaches Callback;
     * interfaces are searched before the superclass and the first hit wins.
     */
    private static Type find(Class<?> clazz, Map<TypeVariable<?>, Type> bindings) {
        if (clazz == null || clazz == Object.class) {
            return null;
        }
        Type[] interfaces = clazz.getGenericInterfaces();
        Type[] supers = new Type[interfaces.length + 1];
        System.arraycopy(interfaces, 0, supers, 0, interfaces.length);
        // For an interface this is null, which the recursion treats like Object and ends.
        supers[interfaces.length] = clazz.getGenericSuperclass();
        for (Type superType : supers) {
            Map<TypeVariable<?>, Type> next = new HashMap<TypeVariable<?>, Type>();
            Class<?> raw;
            if (superType instanceof ParameterizedType) {
                raw = (Class<?>) ((ParameterizedType) superType).getRawType();
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                for (int i = 0; i < args.length; i++) {
                    // Swaps a type variable of clazz for what the subclass bound it to; for
                    // example, for new A<String>(){} where A<X> implements Callback<X>, the walk
                    // enters A with X bound to String and Callback<X> yields String.
                    Type arg = bindings.containsKey(args[i]) ? bindings.get(args[i]) : args[i];
                    if (raw == Callback.class) {
                        // Callback's argument is the answer as soon as the raw type is Callback,
                        // so the loop never maps a variable of Callback itself.
                        return arg;
                    }
                    // Binds the supertype's i-th own variable so the next level can resolve it;
                    // next is built fresh per supertype, so bindings from one branch never reach
                    // another.
                    next.put(raw.getTypeParameters()[i], arg);
                }
            } else {
                raw = (Class<?>) superType;
            }
            Type found = find(raw, next);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Hands out instances of one class, reusing released ones before building new ones through
 * reflection. get takes the most recently released object first. When the pool is empty, it calls
 * the public constructor matching paramTypes with the same args every time and wraps any failure
 * in a RuntimeException.
 */
package com.cyberen.sdk.core.internal.util;

import java.lang.reflect.Constructor;
import java.util.LinkedList;

public class ObjectPool {
    private LinkedList pool = new LinkedList();
    private Object[] args;
    private Class[] paramTypes;
    private Class type;

    public ObjectPool(Class type, Class[] paramTypes, Object[] args) {
        this.args = args;
        this.paramTypes = paramTypes;
        this.type = type;
    }

    public Object get() {
        Object ret = null;
        if (pool.size() > 0) {
            ret = pool.removeLast();
        } else {
            try {
                Constructor constructor = type.getConstructor(paramTypes);
                ret = constructor.newInstance(args);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        return ret;
    }

    public void release(Object obj) {
        pool.add(obj);
    }
}

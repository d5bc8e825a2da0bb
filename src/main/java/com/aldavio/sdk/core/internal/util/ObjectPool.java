/*
 * Reuses instances of one class and builds new ones by reflection only when none are free. Access
 * is not synchronized, so callers on different threads must coordinate.
 */
package com.aldavio.sdk.core.internal.util;

import java.lang.reflect.Constructor;
import java.util.LinkedList;

public class ObjectPool {
	private LinkedList pool  = new LinkedList();
	private Object[] params;
	private Class[] paramTypes;
	private Class clazz;
	
	public  ObjectPool(Class clazz,Class[] paramTypes,Object[] params) {
		this.params = params;
		this.paramTypes = paramTypes;
		this.clazz = clazz;
	}
	
	/**
	 * Released objects are handed out last-in, first-out. Otherwise the public constructor
	 * matching paramTypes is called with the same params every time, and reflection errors are
	 * rethrown unchecked.
	 */
	public Object get() {
		if( pool.size() > 0 ) {
			return pool.removeLast();
		}
		try {
			Constructor con = clazz.getConstructor( paramTypes );
			return con.newInstance(params);
		}catch( Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void release(Object obj) {
		// Duplicates are not checked: an object released twice can be handed out twice.
		pool.add(obj);
	}
}

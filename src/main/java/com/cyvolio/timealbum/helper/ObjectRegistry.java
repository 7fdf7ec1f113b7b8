/*
 * Process-wide map from int keys to objects, so an object can be referred to by a number and
 * fetched later. put keys each object by its hashCode, and take reads or removes it; both lock the
 * map.
 */
package com.cyvolio.timealbum.helper;

import java.util.HashMap;
import java.util.Map;

public class ObjectRegistry {

    private static ObjectRegistry instance = null;
    private Map<Integer, Object> objects = new HashMap<Integer, Object>();

    public static ObjectRegistry getInstance() {
        synchronized (ObjectRegistry.class) {
            if (instance == null) {
                instance = new ObjectRegistry();
            }
        }
        return instance;
    }

    public int put(Object o) {
        int key =0;
        synchronized (objects) {
            if (o != null) {
                // Two objects with the same hashCode share a key, so the later put replaces the
                // earlier one; a null object yields key 0 and is not stored.
                key = o.hashCode();
                objects.put(key, o);
            }
        }
        return key;
    }

    /**
     * Key 0 always yields null. With remove true the entry is removed; with remove false it stays.
     */
    public Object take(int key, boolean remove) {
        Object o = null;
        synchronized (objects) {
            if (key != 0) {
                if (remove) {
                    o = objects.remove(key);
                } else {
                    o = objects.get(key);
                }
            }
        }
        return o;
    }
}

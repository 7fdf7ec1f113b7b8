/*
 * Each call builds a new, empty, mutable collection, so callers never share one. The six List
 * methods, newList through getEditActions, all return a fresh ArrayList and differ only in name.
 */
package com.cyvolio.timealbum.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Empty collections for lists of actions, files and the like.
 */
public final class ActionFactory {
    /**
     * The private constructor keeps the class from being instantiated, since it holds only static
     * methods.
     */
    private ActionFactory() {
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<T>();
    }

    public static <T> List<T> newList() {
        return new ArrayList<T>();
    }

    public static <T> HashSet<T> newHashSet() {
        return new HashSet<T>();
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }

    public static <T> List<T> createActions() {
        return new ArrayList<T>();
    }

    public static <T> List<T> createEditActions() {
        return new ArrayList<T>();
    }

    public static <T> List<T> createActionList() {
        return new ArrayList<T>();
    }

    public static <T> List<T> getActions() {
        return new ArrayList<T>();
    }

    public static <T> List<T> getEditActions() {
        return new ArrayList<T>();
    }
}

/*
 * Stack whose pop and peek print and swallow any exception from the base call and return null, so
 * an empty stack and a stored null element look the same to callers.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import java.util.Stack;

/**
 * 防止Java.util.EmptyStackException
 */
public class SafeStack<E> extends Stack<E> {

    @Override
    public synchronized E pop() {
        E e;
        try {
            e = super.pop();
        } catch (Exception ex) {
            ex.printStackTrace();
            e = null;
        }
        return e;
    }


    @Override
    public synchronized E peek() {
        E e;
        try {
            e = super.peek();
        } catch (Exception ex) {
            ex.printStackTrace();
            e = null;
        }
        return e;
    }
}

/*
 * Hands out increasing integer ids and provides a Handler subclass that passes each message to a
 * listener held only through a weak reference, so a queued handler does not keep that listener
 * reachable.
 */
package com.cyvolio.thunderutils.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerUtil {

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    private static int idCounter = 0x1000000;

    public static final int generateId() {
        // Pre-increments one shared static counter, so the first call returns 0x1000001 and each
        // later call returns one more than the last.
        return ++idCounter;
    }

    /**
     * 由于Handler会导致内存泄露，因此为所有继承自Handler的类定义一个静态基类，并添加一个MessageListener，进行消息传递; 该基类可以被继承为普通类 / 内部类（内部类也为静态的，不一定要有实例）。
     * 
     */
    public static class StaticHandler extends Handler {
        /**
         * Once the listener is garbage collected, get() returns null and messages are dropped
         * without notice, so the caller must hold its own strong reference to the listener.
         */
        WeakReference<MessageListener> listenerRef;

        public StaticHandler(MessageListener listener) {
            super();
            listenerRef = new WeakReference<MessageListener>(listener);
        }

        public StaticHandler(Looper looper, MessageListener listener) {
            super(looper);
            listenerRef = new WeakReference<MessageListener>(listener);
        }

        public StaticHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            MessageListener listener = listenerRef.get();
            if (listener != null) {
                listener.handleMessage(msg);
            }
        }
    }

}

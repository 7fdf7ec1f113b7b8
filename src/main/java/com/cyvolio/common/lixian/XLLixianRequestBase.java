package com.cyvolio.common.lixian;

import com.cyvolio.common.lixian.base.XLInputStream;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the offline-task requests: each has an id, listeners and the caller's data; execute()
 * sends it and fireListener hands the result to each listener through fireEvent.
 */
public abstract class XLLixianRequestBase {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final List<XLLixianListener> listeners = new CopyOnWriteArrayList<XLLixianListener>();
    private Object userData;

    /** Sends the request; false when there was nothing to send. */
    public abstract boolean execute();

    /** Calls the listener's method of this request with the result values. */
    public abstract boolean fireEvent(XLLixianListener listener, Object... objects);

    public int getId() {
        return id;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public void attachListener(XLLixianListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Sends the request: its id when sent, 0 when not. */
    public int commitTask() {
        return execute() ? id : 0;
    }

    protected XLLX_INITDATA getInitData() {
        return XLLixianUtil.getInstance().getInitData();
    }

    protected void fireListener(Object... objects) {
        for (XLLixianListener listener : listeners) {
            fireEvent(listener, objects);
        }
    }

    public static String readUTF8(XLInputStream xlis) throws IOException {
        return xlis.readString("UTF-8");
    }
}

/*
 * Runs queued items through a subclass's execute while capping how many are in flight at once.
 * enQueue appends an item and starts it if a slot is free. deQueue must be called once per
 * finished item; it frees that slot and starts the next pending item. The pending list and running
 * count are guarded by the instance lock.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQueue<T> {

    static final int DEFAULT_LIMIT = 10;

    private static final String TAG = "BaseQueue";

    private List<T> pending = new ArrayList<T>();

    /**
     * Items handed to execute but not yet released by deQueue; deQueue checks it is positive
     * before decrementing, so it never goes below zero.
     */
    private int running = 0;

    public BaseQueue() {
    }

    protected int getMaxConcurrent() {
        return DEFAULT_LIMIT;
    }

    public void enQueue(T item) {
        Log.d(TAG,"QueueManager enQueue item = " + item);
        synchronized (this) {
            pending.add(item);
            if (running < getMaxConcurrent()) {
                startNext();
            }
        }
    }

    public synchronized void startNext() {
        if (!pending.isEmpty()) {
            T item = pending.get(0);
            Log.d(TAG,"QueueManager startNext item = " + item);
            pending.remove(0);
            running++;
            // execute runs while this queue's lock is held, so a subclass that reports completion
            // on the same thread re-enters deQueue, which Java's reentrant monitors allow.
            execute(item);
        }
    }


    public synchronized void deQueue() {
        Log.d(TAG,"QueueManager deQueue");
        if (running > 0) {
            running--;
            startNext();
        }
    }

    public abstract void execute(T item);
}

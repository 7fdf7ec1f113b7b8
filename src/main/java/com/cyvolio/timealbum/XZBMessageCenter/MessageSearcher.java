package com.cyvolio.timealbum.XZBMessageCenter;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 定时查询服务器上消息的类。
 * 
 */
public abstract class MessageSearcher {
    protected Handler handler = new Handler();
    protected long interval = 5 * 1000;
    protected boolean running = false;
    private HandlerThread thread;

    public abstract void setInterval(long ms);

    public void report(CenterMessage message) {
        MessageManager.getInstance().sendMessage(message);
    }

    public abstract void query();

    /**
     * Each start ends the previous poll thread and creates a new HandlerThread, and the first query
     * waits one full interval.
     */
    public void start() {
        running = true;
        if (thread != null) {
            thread.quit();
        }
        thread = new HandlerThread("");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        handler.postDelayed(new PollTask(this, handler), interval);
    }

    /**
     * Clears the flag and quits the poll thread; start() creates a new one.
     */
    public void stop() {
        running = false;
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }
}

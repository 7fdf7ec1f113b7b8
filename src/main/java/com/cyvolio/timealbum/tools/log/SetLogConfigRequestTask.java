/*
 * Builds and sends one log-level request. Callers set the level and add ids, then subscribe to
 * toObservable. That runs a blocking GET and stores the level locally only when the server answers
 * rtn 0.
 */
package com.cyvolio.timealbum.tools.log;

import android.text.TextUtils;

import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.StorageUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Tells the log server the log level of a set of ids (the phone's anonymous id, the box's):
 * GET ServerConfig.dmDomain + "/log/setconfig?level=&ids=a:b", reply {"rtn":0}. On success the
 * level is kept as the app's log level, which XLLogHelper.applyConfig then applies.
 */
public class SetLogConfigRequestTask {
    private static final int TIMEOUT = 10000;
    /**
     * The level sent when setLogLevel is never called.
     */
    private String logLevel = "w";
    private final List<String> deviceIds = new ArrayList<String>();

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void addDeviceId(String deviceId) {
        // Empty ids and repeats are skipped, and the first-seen order is kept.
        if (!TextUtils.isEmpty(deviceId) && !deviceIds.contains(deviceId)) {
            deviceIds.add(deviceId);
        }
    }

    /** The ids joined by ':'. */
    public String getDeviceIds() {
        // For example, ids abc and def give abc:def, which is sent URL-encoded as abc%3Adef.
        return TextUtils.join(":", deviceIds);
    }

    /** Emits the server's rtn (0 success). */
    public Observable<Integer> toObservable() {
        // Nothing is sent until subscription. Each subscription sends again, on the subscribing
        // thread, with the level and ids held at that moment.
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return send();
            }
        });
    }

    private Integer send() throws Exception {
        String url = ServerConfig.dmDomain + "/log/setconfig?level=" + URLEncoder.encode(logLevel, "UTF-8")
                + "&ids=" + URLEncoder.encode(getDeviceIds(), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            // A reply without rtn counts as -1. A body that is not JSON throws and reaches the
            // subscriber as an error.
            int rtn = new JSONObject(body.toString("UTF-8")).optInt("rtn", -1);
            if (rtn == 0) {
                // Saved only on success, so a failed request leaves the previous level in place.
                StorageUtil.setLogLevel(logLevel);
            }
            return rtn;
        } finally {
            conn.disconnect();
        }
    }
}

/*
 * Sends encoded offline-task packages to the server over HTTP and reports the reply through a
 * BaseHttpClientListener. post returns at once and queues the work on a shared two-thread pool. A
 * worker writes the bytes as a POST body to ServerConfig.lixianUrl, reads the status and body, and
 * posts onSuccess or onFailure to the main looper.
 */
package com.cyvolio.common.lixian.base;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.common.httpclient.BaseHttpClientListener;
import com.cyvolio.timealbum.tools.ServerConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends offline-task packages: each is POSTed (application/octet-stream) to ServerConfig.lixianUrl
 * on a worker thread, and the reply reaches the listener on the main thread.
 */
public final class XLLixianRequestHandler {
    /**
     * Serves as both the connect and the read timeout, in milliseconds. A timeout surfaces as an
     * IOException and so as onFailure.
     */
    private static final int TIMEOUT = 15000;
    private static final XLLixianRequestHandler HANDLER = new XLLixianRequestHandler();

    /**
     * With two threads, at most two requests are in flight; more wait in the executor's unbounded
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so every listener callback runs on the main thread, whatever
     * thread called post.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private XLLixianRequestHandler() {
    }

    public static XLLixianRequestHandler getHandler() {
        return HANDLER;
    }

    public void post(final byte[] data, final BaseHttpClientListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                // Declared outside the try so the catch can pass along whatever error body was
                // read before the failure. It stays null when the failure came earlier.
                byte[] body = null;
                try {
                    conn = (HttpURLConnection) new URL(ServerConfig.lixianUrl).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    OutputStream out = conn.getOutputStream();
                    out.write(data);
                    out.close();
                    final int status = conn.getResponseCode();
                    // HttpURLConnection throws from getInputStream on an error status, so error
                    // replies are read from getErrorStream, which can return null.
                    InputStream in = status / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
                    body = readAll(in);
                    // A non-2xx status, such as 500, becomes onFailure with IOException "http 500"
                    // and the error body.
                    if (status / 100 != 2) {
                        deliverFailure(listener, new IOException("http " + status), body);
                        return;
                    }
                    final Header[] headers = headersOf(conn);
                    final byte[] reply = body;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(status, headers, reply);
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(listener, e, body);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private void deliverFailure(final BaseHttpClientListener listener, final Throwable error, final byte[] body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(error, body);
            }
        });
    }

    /**
     * Flattens the header map into one BasicHeader per value. The null key holds the HTTP status
     * line, which is skipped.
     */
    private static Header[] headersOf(HttpURLConnection conn) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                headers.add(new BasicHeader(entry.getKey(), value));
            }
        }
        return headers.toArray(new Header[headers.size()]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // A null stream, as getErrorStream can return, yields an empty body instead of an
        // exception.
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read fails; the connection itself is released by
            // disconnect in post.
            in.close();
        }
    }
}

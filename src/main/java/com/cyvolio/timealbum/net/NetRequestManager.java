/*
 * Builds the Volley request queue lazily on first use and shares it process-wide. For a
 * BaseRequest, addTask reads the task's method, URL, headers and body once and wraps them in a
 * RemoteJsonRequest. The wrapper's two listeners route the outcome back to the same task: the
 * reply string to handleResponse, and a failure with an HTTP status to handleError.
 */
package com.cyvolio.timealbum.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

/**
 * Holds the app's one Volley request queue; addTask sends a BaseRequest through it.
 */
public class NetRequestManager {

    private static NetRequestManager instance;

    private RequestQueue requestQueue;

    private NetRequestManager() {
    }

    /**
     * Synchronized, so two threads calling this for the first time still get the same instance.
     */
    public static synchronized NetRequestManager getInstance() {
        if (instance == null) {
            instance = new NetRequestManager();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Needs the application instance to exist, so the first request can only be made once
            // the application has been created.
            requestQueue = Volley.newRequestQueue(TimeAlbumApplication.getInstance().getApplicationContext());
        }
        return requestQueue;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return getRequestQueue().add(request);
    }

    /** Sends a Volley request that carries its own listeners (e.g. the device manager's tasks). */
    public void addTask(Request<?> request) {
        addRequest(request);
    }

    /** Sends the task; its reply goes to task.handleResponse, a failure to task.handleError. */
    public void addTask(final BaseRequest task) {
        // Headers and body are read from the task here, when it is queued; later changes to the
        // task do not reach this request.
        RemoteJsonRequest request = new RemoteJsonRequest(task.getMethod(), task.getUrl(), task.getHeaders(),
                task.getBody(), new TaskListener(task), new TaskErrorListener(task));
        // Null bytes keep the string body, and a null content type keeps Volley's default, because
        // RemoteJsonRequest falls back when these are null.
        request.setBodyBytes(task.getBodyBytes());
        request.setBodyContentType(task.getBodyContentType());
        // Every task goes to the network, and no cached reply is ever delivered.
        request.setShouldCache(false);
        // With the task as tag, RequestQueue.cancelAll(task) can cancel this request.
        request.setTag(task);
        addRequest(request);
    }

    static class TaskListener implements Response.Listener<String> {
        private final BaseRequest task;

        TaskListener(BaseRequest task) {
            this.task = task;
        }

        @Override
        public void onResponse(String response) {
            task.handleResponse(response);
        }
    }

    static class TaskErrorListener implements Response.ErrorListener {
        private final BaseRequest task;

        TaskErrorListener(BaseRequest task) {
            this.task = task;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A reply with status 404 gives 404; a timeout or lost connection has no
            // networkResponse and gives -1.
            int code = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : -1;
            task.handleError(code, error);
        }
    }
}

/*
 * Base Volley request for device calls that decodes the body as a string, turns off Volley's cache
 * and, on the first failure, re-queues itself once instead of reporting the error. Subclasses
 * implement onRetryStart and can call isFirstTry to pick a different URL for the retry. Replies go
 * to listeners that can be swapped at any time. The send helpers use this to plug in a
 * RequestFuture and expose the body as a blocking result or an RxJava Observable.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.tools.JsonManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

/**
 * 底层request。
 * 功能1个，重试
 */
public abstract class _DevBaseRequest extends Request<String> {
    protected final String TAG = getClass().getSimpleName();
    protected static final String MSG_OK = "ok";
    /**
     * True until the single retry is started; it is checked and cleared in
     * checkShouldRetryAndRetry and read by subclasses through isFirstTry.
     */
    AtomicBoolean mFirstTry=new AtomicBoolean(true);
    private XLDevice device;
    Map<String,String> mHeaders;

    /**
     * deliverResponse and deliverError read these fields, so a later setListener or
     * setErrorListener changes where replies go.
     */
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;
    private boolean shouldRetry=true;

    public _DevBaseRequest(XLDevice device, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
        this.device=device;
        // Volley's own policy here gives a 10,000 ms timeout with zero retries, so the only retry
        // is the one this class performs.
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(10*1000,0,1f));
    }

    public XLDevice getReqDev() {
        return device;
    }

    public void setReqDev(XLDevice device) {
        this.device = device;
    }

    protected void setListener(Response.Listener listener){
        this.listener=listener;
    }
    protected void setErrorListener(Response.ErrorListener errorListener){
        this.errorListener=errorListener;
    }

    protected abstract void onRetryStart();

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (mHeaders==null){
            mHeaders=new HashMap<>();
            mHeaders.put("Content-Type", "application/json");
            mHeaders.put("Connection","close");
        }
        return mHeaders;
    }

    @Override
    public final void deliverError(VolleyError error) {
        // A retry consumes the error: the listener hears nothing of the first failure and gets
        // only the outcome of the second attempt.
        if (checkShouldRetryAndRetry()){
            return;
        }
        if (errorListener!=null)
            errorListener.onErrorResponse(error);
    }

    // 仅在首次请求失败且允许重试时重试一次
    private final boolean checkShouldRetryAndRetry() {
        // With retry allowed, the first failure returns true and flips the flag, so a second
        // failure finds it false and is delivered; with retry off, every failure is delivered.
        boolean firstTry = mFirstTry.get();
        boolean returnValue = firstTry && getShoudRetry();
        if (returnValue) {
            mFirstTry.set(false);
            retry();
        }
        return returnValue;
    }

    private void retry() {
        Log.i("Time", "retry again, " + TAG);
        onRetryStart();
        NetRequestManager.getInstance().getRequestQueue().add(this);//再次入队
    }

    protected boolean isFirstTry() {
        return mFirstTry.get();
    }

    public boolean getShoudRetry() {
        return shouldRetry;
    }

    public _DevBaseRequest setShouldRetry(boolean shouldRetry) {
         this.shouldRetry = shouldRetry;
        return this;
    }

    @Override
    public String getCacheKey() {
        return getReqDev().getSerialNumber();
    }

    @Override
    protected final void deliverResponse(String s) {
        if (listener!=null){
            listener.onResponse(s);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named in the response headers and falls back to the
            // platform default when that charset is unsupported.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    public <T> Observable<T> sendOnSubscribe(Class<T> clazz){
        // Unlike getJsonResponseObservable, this sends the request as soon as the method is called
        // rather than on subscription, and the returned Observable waits on the future.
        RequestFuture<String> future= RequestFuture.newFuture();
        setListener(future);
        setErrorListener(future);
        NetRequestManager.getInstance().getRequestQueue().add(this);
        XLLog.d("request","request sent:"+TAG);

        return Observable.from(future).map(new JsonResponseParser(this,clazz));
    }

    public Observable<String> sendOnSubscribe(){
        RequestFuture<String> future= RequestFuture.newFuture();
        setListener(future);
        setErrorListener(future);
        NetRequestManager.getInstance().getRequestQueue().add(this);

        return Observable.from(future);
    }

    protected  <T> T sendSyncRequest(final Class<T> clazz){
        RequestFuture<String> future=RequestFuture.newFuture();
        setListener(future);
        setErrorListener(future);
        NetRequestManager.getInstance().getRequestQueue().add(this);
        // Stays null if the wait or the parse fails, since every exception is swallowed, so
        // callers must treat null as failure.
        T result=null;
        try {
            String s=future.get();
            result=JsonManager.getInstance().getSyncParser().fromJson(s,clazz);


        } catch (Exception e) {
        }
        return result;
    }

    public <T> Observable<T> getJsonResponseObservable(Class<T> clazz){
        return Observable.just(true).flatMap(new SubscribeWithClassFunc(this,clazz));
    }

    public Observable<String> getRawResponseObservable(){
        return Observable.just(true).flatMap(new SubscribeFunc(this));
    }



}

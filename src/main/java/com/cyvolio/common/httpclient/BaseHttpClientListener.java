package com.cyvolio.common.httpclient;

import org.apache.http.Header;

/**
 * Outcome of an HTTP exchange whose reply is binary: the status, the reply headers and the body,
 * or the failure (with what body there was).
 */
public abstract class BaseHttpClientListener {
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] binaryData);

    public abstract void onFailure(Throwable error, byte[] binaryData);
}

/*
 * Sends a request with the method, URL, headers and body handed in by the caller, and returns the
 * reply as a string. If raw body bytes are set, they replace the string body. The string body is
 * always encoded as UTF-8, and a null body sends none. Volley calls parseNetworkResponse on its
 * worker thread; that method unpacks a gzip body, then decodes it with the charset from
 * Content-Type. The resulting string reaches the listener through deliverResponse.
 */
package com.cyvolio.timealbum.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * A Volley request with a given method, URL, headers and string body, whose reply is delivered as
 * a String decoded with the charset of its Content-Type (UTF-8 when none is named).
 */
public class RemoteJsonRequest extends Request<String> {

    private static final String DEFAULT_CHARSET = "UTF-8";

    private final Map<String, String> headers;
    private final String body;
    private byte[] bodyBytes;
    private String bodyContentType;
    private final Response.Listener<String> listener;

    public RemoteJsonRequest(int method, String url, Map<String, String> headers, String body,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.body = body;
        this.listener = listener;
    }

    /** The body as raw bytes, which then win over the string body. */
    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }

    public void setBodyContentType(String bodyContentType) {
        this.bodyContentType = bodyContentType;
    }

    /** The charset named by the Content-Type header, or UTF-8. */
    public static String parseCharset(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers, DEFAULT_CHARSET);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's default header map.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType != null ? bodyContentType : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (bodyBytes != null) {
            return bodyBytes;
        }
        // A null string body with no raw bytes means the request has no body.
        if (body == null) {
            return null;
        }
        try {
            // Always UTF-8, whatever charset the body content type names.
            return body.getBytes(DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return body.getBytes();
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        String encoding = response.headers != null ? response.headers.get("Content-Encoding") : null;
        // The match ignores case and looks for the text anywhere, so values such as "GZIP" or
        // "x-gzip" are also unpacked.
        if (encoding != null && encoding.toLowerCase().contains("gzip")) {
            // A gzip body asked for with Accept-Encoding is not unpacked by the HTTP stack.
            try {
                data = gunzip(data);
            } catch (IOException e) {
                // A corrupt gzip body becomes a ParseError that has no networkResponse, so
                // TaskErrorListener reports it with code -1.
                return Response.error(new ParseError(e));
            }
        }
        String parsed;
        try {
            // For example, "text/plain; charset=GBK" decodes as GBK, and a Content-Type with no
            // charset decodes as UTF-8.
            parsed = new String(data, parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // A charset name the platform does not know falls back to the platform's default
            // charset.
            parsed = new String(data);
        }
        // The cache headers are parsed here, but NetRequestManager turns caching off for its
        // tasks.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            // Reads 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The gzip stream is closed even when reading fails; the byte array output needs no
            // closing.
            in.close();
        }
        return out.toByteArray();
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener the reply is dropped silently.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}

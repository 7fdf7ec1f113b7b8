/*
 * Stand-in for the account SDK (com.cyvolio.common.member), which is not rebuilt here: a plain
 * client of the account stand-in server (see XLUserUtil for its requests). Members are the ones
 * the app calls.
 */
package com.cyvolio.common.member;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POSTs to the account server, JSON replies.
 */
public class XLHttpClient {
    private int timeout = 10000;

    public void setHttpClientTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    /** POSTs the form to url; the reply's JSON object. */
    public JSONObject post(String url, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new IOException("http " + status);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                reply.write(buffer, 0, n);
            }
            in.close();
            try {
                return new JSONObject(reply.toString("UTF-8"));
            } catch (JSONException e) {
                throw new IOException("bad reply: " + e.getMessage());
            }
        } finally {
            conn.disconnect();
        }
    }
}

/*
 * Holds a consumer id and offers three ways to ask the server to clear notifications with an HTTP
 * DELETE whose body is a form-encoded consumer_id. getObservable builds a lazy RxJava pipeline:
 * ClearMessageOnSubscribe performs the request on each subscription, and ResponseMapper parses the
 * response text into the requested type. The two static methods send the same kind of DELETE
 * directly, one over HttpURLConnection and one over OkHttp. They use a fixed body string instead
 * of the field and only log the outcome.
 */
package com.cyvolio.timealbum.net.task.message;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.ServerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;

public class MessageClient {
    private Observable observable;
    /**
     * Package-private so ClearMessageOnSubscribe can read it when it builds the request body. It
     * is read at each subscription, not captured when the observable is made.
     */
    String consumerId;

    public MessageClient(String consumerId) {
        this.consumerId = consumerId;
    }

    /**
     * Builds the observable once and caches it, so later calls return that same instance whatever
     * responseType they pass. Nothing is sent until something subscribes, and each subscription
     * sends its own request.
     */
    public <T> Observable<T> getObservable(Class<T> responseType) {
        if (observable != null) {
            return observable;
        }
        observable = Observable.create(new ClearMessageOnSubscribe(this))
                .map(new ResponseMapper(this, responseType));
        return observable;
    }

    public static interface Callback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Blocks until the response is fully read. Content-Length is taken from the byte count of the
     * same string written below, so the two must change together. Failures are only logged,
     * including the IOException that getInputStream raises for an error status. The finally block
     * disconnects whenever a connection was opened.
     */
    public static void sendDeleteRequest() {
        String contentType = "application/x-www-form-urlencoded";

        HttpURLConnection connection = null;
        try {
            URL postUrl = new URL(ServerConfig.serverBase + ServerConfig.notificationsPath);
            connection = (HttpURLConnection) postUrl.openConnection();
            connection.setRequestMethod("DELETE");
            connection.setRequestProperty("Content-Length",
                    String.valueOf("consumer_id=123456789".getBytes().length));
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setConnectTimeout(5000);

            OutputStream os = connection.getOutputStream();
            os.write("consumer_id=123456789".getBytes());
            os.close();
            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder result = new StringBuilder();

            int tempChar;
            // read() returns one UTF-8-decoded char at a time and -1 at end of stream, which ends
            // the loop.
            while((tempChar = br.read()) >= 0) {
                result.append((char)tempChar);
            }

            br.close();

            XLLog.d("startRequest", "response = " + result.toString());
        } catch (Exception e) {
            XLLog.d("startRequest", "Exception = " + e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }


    /**
     * Sends the same DELETE as sendDeleteRequest, but through OkHttp. Only IOException is caught,
     * so any other exception reaches the caller. The response body is read in full before it is
     * logged.
     */
    public static void sendOkHttpDeleteRequest() {
        final OkHttpClient client = new OkHttpClient();

        String contentType = "application/x-www-form-urlencoded";

        final Request request = new Request.Builder()
                .url(ServerConfig.serverBase + ServerConfig.notificationsPath)
                .addHeader("Content-Type", contentType)
                .delete(
                        RequestBody.create(MediaType.parse(contentType),
                                "consumer_id=123456789"))
                .build();

        try {

            final Response response = client.newCall(request).execute();

            String str = response.body().string();

            XLLog.d("startOKHttpRequest", "response = " + str);
        } catch (IOException e) {
            e.printStackTrace();
            XLLog.d("startOKHttpRequest", "Exception = " + e.toString());
        }

    }
}

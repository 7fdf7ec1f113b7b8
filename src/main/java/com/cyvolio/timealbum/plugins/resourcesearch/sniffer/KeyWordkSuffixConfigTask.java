/*
 * Fetches the sniff configuration with an HTTP GET, with no body, from
 * ServerConfig.sniffConfigUrl. The raw response text is parsed away from the main thread, and the
 * outcome goes to the success or error action on the main thread; the parser and both actions
 * receive this task. Request errors go straight to the SuffixCallback's onFailure. A bundled JSON
 * asset can also be read into a single string.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.ServerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 嗅探配置文件下载任务
 */
public class KeyWordkSuffixConfigTask extends BaseRequest {

    static final String TAG = KeyWordkSuffixConfigTask.class.getSimpleName();
    
    SuffixCallback callback;

    public KeyWordkSuffixConfigTask(SuffixCallback callback) {
        this.callback = callback;
    }

    public KeyWordkSuffixConfigTask() {
    }

    @Override
    public String getUrl() {
        return ServerConfig.sniffConfigUrl;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public void handleResponse(String response) {
        // 在io线程解析配置，主线程回调结果
        Observable.just(response)
                .subscribeOn(Schedulers.io())
                .map(new ResponseParser(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuffixResponseAction(this), new ErrorAction(this));
    }

    @Override
    public void handleError(int statusCode, VolleyError error) {
        // Exceptions from the callback are caught and printed, so they do not propagate out of the
        // error path.
        try {
            // The no-argument constructor leaves the callback null.
            if (callback != null) {
                callback.onFailure("未获取后缀");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private String readConfigAsset() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                TimeAlbumApplication.getInstance().getAssets().open("xzb_sniff_config.json")));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined with no separator; in JSON, line breaks outside strings are only
            // whitespace, so the parsed structure is unchanged.
            builder.append(line);
        }
        return builder.toString();
    }

    /**
     * Receives the outcome of the config fetch; network errors also arrive through onFailure.
     */
    public interface SuffixCallback {
        public void onSuccess(List<String> suffixs,int sniffResultMode);
        
        public void onFailure(String msg);
    }
}

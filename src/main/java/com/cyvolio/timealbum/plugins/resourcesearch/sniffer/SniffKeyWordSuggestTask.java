/*
 * Requests keyword suggestions with an HTTP GET whose URL is built from
 * ServerConfig.searchUrlFormat and the encoded keyword, then parses the JSON reply by hand. A zero
 * ret yields a list of SuggestWord objects, holding only their names, delivered to onSuccess. A
 * nonzero ret, a parse failure or a network error goes to onError with the localized no-suggestion
 * text. Every callback carries requestId, so the receiver can match each reply to its request.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.net.BaseRequest;
import com.cyvolio.timealbum.tools.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SniffKeyWordSuggestTask extends BaseRequest {
    private static final String TAG = KeyWordkSuffixConfigTask.class.getSimpleName();

    private SuggestCallback callback;
    private int requestId;
    private String keyword;
    /**
     * Resolved once at construction from the application's resources, and used as the message for
     * every error callback.
     */
    private String noSuggestText = TimeAlbumApplication.getInstance().getString(R.string.str_no_keyword_suggest);

    public SniffKeyWordSuggestTask(int requestId, String keyword, SuggestCallback callback) {
        this.callback = callback;
        this.keyword = keyword;
        this.requestId = requestId;
    }

    public SniffKeyWordSuggestTask() {
    }

    @Override
    public String getUrl() {
        // Uri.encode percent-escapes the keyword so spaces, reserved characters and non-ASCII text
        // survive in the URL before it is substituted into the format string.
        return String.format(ServerConfig.searchUrlFormat, Uri.encode(keyword));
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
        List<GetKeyWordSuggestResponse.SuggestWord> suggeList = new ArrayList<>();
        boolean delivered = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when ret is missing or not numeric, so such a reply is treated as a
            // success.
            int ret = jsonObject.optInt("ret");
            if(ret != 0){
                if(callback != null){
                    callback.onError(requestId, noSuggestText);
                }
            }else {
                // A missing or empty words array still reaches onSuccess, with an empty list.
                JSONArray wordsArr = jsonObject.optJSONArray("words");
                if(wordsArr != null && wordsArr.length() > 0){
                    for (int i = 0;i<wordsArr.length();i++){
                        // getJSONObject throws when an element is not an object; that sends the
                        // whole reply to onError and discards the words already collected.
                        JSONObject wordObj = wordsArr.getJSONObject(i);
                        GetKeyWordSuggestResponse.SuggestWord suggestWord = new GetKeyWordSuggestResponse.SuggestWord();
                        // Only name is copied, and the other SuggestWord fields keep their
                        // defaults; a missing name becomes an empty string.
                        suggestWord.name = wordObj.optString("name");
                        suggeList.add(suggestWord);
                    }
                }
                if(callback != null){
                    // Set before calling onSuccess, so an exception thrown inside that callback is
                    // not followed by an onError for the same request.
                    delivered = true;
                    callback.onSuccess(requestId, suggeList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null && !delivered){
                callback.onError(requestId, noSuggestText);
            }
        }
    }

    @Override
    public void handleError(int statusCode, VolleyError error) {
        try {
            // Any exception from the callback is caught and printed rather than propagated.
            callback.onError(requestId, noSuggestText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface SuggestCallback {
        public void onSuccess(int requestId, List<GetKeyWordSuggestResponse.SuggestWord> suggests);

        public void onError(int requestId, String msg);
    }
}

/*
 * Handles the first recommendation page requested by ElitePageModel.loadFirstGuess and reports it
 * through the model listener's onLoadFirstFinish. On a zero code with data, it stores the page's
 * item count and advances guessPage for loadMoreGuess. An error reports the unset code with a null
 * response and no more pages.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;

import rx.Subscriber;

class FirstGuessSubscriber extends Subscriber {
    final ElitePageModel model;

    FirstGuessSubscriber(ElitePageModel model) {
        this.model = model;
    }

    @Override
    public void onNext(Object respObj) {
        ElitePageRecommendResponse response = (ElitePageRecommendResponse) respObj;
        handleRecommendResponse(response);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        XLLog.d(ElitePageModel.TAG, "loadFirstGuessContent onError....");
        model.listener.onLoadFirstFinish(model.unset, null, false);
    }

    public void handleRecommendResponse(ElitePageRecommendResponse jsonResponse) {
        boolean hasMore = false;
        // The page is captured before the increment below, so the listener sees the page that was
        // asked for.
        int requestedPage = model.guessPage;
        if (jsonResponse.getCodeValue() == 0) {
            int total_num = jsonResponse.getTotal_num();

            if (jsonResponse.getData() != null) {
                int dataSize = jsonResponse.getData().size();
                model.lastPageSize = dataSize;
                model.guessPage += 1;
            }
            // For example, a total of 45 with a page size of 20 gives true, while a total of 20
            // gives false. This is computed even when the data list is null.
            hasMore = total_num > model.guessPageSize;
        }
        // Reports the page that was requested, whether or not it loaded. The listener
        // gets the response code.
        jsonResponse.setPageAndSize(requestedPage, model.guessPageSize);
        model.listener.onLoadFirstFinish(jsonResponse.getCodeValue(), jsonResponse, hasMore);
    }

}

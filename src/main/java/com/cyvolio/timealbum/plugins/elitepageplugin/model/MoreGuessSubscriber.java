/*
 * Handles one load-more response. On success it adds the new items to the model's running count,
 * advances the page counter and sets hasMore, then stamps the response with page and size and
 * reports through onLoadMoreFinish. An error reports code -1 with no data.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;

import rx.Subscriber;

class MoreGuessSubscriber extends Subscriber {
    final ElitePageModel model;

    MoreGuessSubscriber(ElitePageModel model) {
        this.model = model;
    }

    @Override
    public void onNext(Object o) {
        ElitePageRecommendResponse response = (ElitePageRecommendResponse) o;
        handleResponse(response);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        model.listener.onLoadMoreFinish(-1, null, false);
    }

    public void handleResponse(ElitePageRecommendResponse o) {
        boolean hasMore = false;
        if (o.getCodeValue() == 0) {
            int total_num = o.getTotal_num();
            if(o.getData()!=null) {
                int size = o.getData().size();
                model.lastPageSize += size;
                // Example: total_num 45 and lastPageSize 20 plus 20 new items gives 40, so hasMore
                // is true; a following page of 5 reaches 45 and ends it.
                hasMore = total_num > model.lastPageSize;
                model.guessPage++;
            }
        }
        o.setPageAndSize(model.guessPage - 1, model.guessPageSize);
        model.listener.onLoadMoreFinish(0, o, hasMore);
    }
}

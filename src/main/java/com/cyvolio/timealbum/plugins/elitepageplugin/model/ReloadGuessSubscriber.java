/*
 * Handles a refresh response. It reports through onRefreshFinish with code 0 and a hasMore flag,
 * or with -1 and no data on error. Unlike load-more, it leaves the model's counters unchanged.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageRecommendResponse;

import rx.Subscriber;

class ReloadGuessSubscriber extends Subscriber {
    final ElitePageModel model;

    ReloadGuessSubscriber(ElitePageModel model) {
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
        model.listener.onRefreshFinish(-1, null, false);
    }

    public void handleResponse(ElitePageRecommendResponse o) {
        boolean hasMore = false;
        if (o.getCodeValue() == 0) {
            int total_num = o.getTotal_num();
            if(o.getData()!=null){
                int size = o.getData().size();
                // Only this response counts: total_num 30 with 10 items gives true, while a
                // nonzero code or null data leaves it false.
                hasMore = total_num > size;
            }
        }
        o.setPageAndSize(model.guessPage - 1, model.guessPageSize);
        model.listener.onRefreshFinish(0, o, hasMore);
    }
}

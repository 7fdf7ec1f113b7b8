/*
 * Rx success handler for the keyword-suffix request. When the task has a callback, a non-empty
 * keyword_suffix list goes to onSuccess with resource_count. A null or empty list reports the same
 * fixed failure message that ErrorAction uses.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import java.util.List;

import rx.functions.Action1;

class SuffixResponseAction implements Action1 {
    final KeyWordkSuffixConfigTask task;

    SuffixResponseAction(KeyWordkSuffixConfigTask task) {
        this.task = task;
    }

    @Override
    public void call(Object gid) {
        handleResponse((GetKeyWordSuffixResponse) gid);
    }

    public void handleResponse(GetKeyWordSuffixResponse keyWordSuffixResponse) {
        if (task.callback != null) {
            List<String> suffixList = keyWordSuffixResponse.keyword_suffix;
            if (suffixList != null && suffixList.size() > 0) {
                task.callback.onSuccess(suffixList, keyWordSuffixResponse.resource_count);
            } else {
                task.callback.onFailure("未获取后缀");
            }
        }
    }
}

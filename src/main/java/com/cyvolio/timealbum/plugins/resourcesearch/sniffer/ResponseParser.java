/*
 * Rx mapping step that logs the raw JSON string under the task's tag. It then parses the string
 * with the shared JsonManager parser into the GetKeyWordSuffixResponse that SuffixResponseAction
 * expects.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class ResponseParser implements Func1 {
    final KeyWordkSuffixConfigTask task;

    ResponseParser(KeyWordkSuffixConfigTask task) {
        this.task = task;
    }

    @Override
    public Object call(Object gid) {
        return parseResponse((String) gid);
    }

    public GetKeyWordSuffixResponse parseResponse(String gid) {
        XLLog.d(KeyWordkSuffixConfigTask.TAG, "response s-->" + gid);
        return JsonManager.getInstance().getParser().fromJson(gid, GetKeyWordSuffixResponse.class);
    }
}

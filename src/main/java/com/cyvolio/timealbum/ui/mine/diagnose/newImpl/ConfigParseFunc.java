/*
 * Map step of the config pipeline, run on the io scheduler: turns the raw response string into a
 * DiagnoseQuestionConfigResponse.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class ConfigParseFunc implements Func1<String, DiagnoseQuestionConfigResponse> {
    final DiagnoseQuestionItemTask task;

    ConfigParseFunc(DiagnoseQuestionItemTask task) {
        this.task = task;
    }

    @Override
    public DiagnoseQuestionConfigResponse call(String s) {
        return parseResponse(s);
    }

    // Returns null when the response can't be parsed
    public DiagnoseQuestionConfigResponse parseResponse(String response) {
        try {
            return JsonManager.getInstance().getGson().fromJson(response, DiagnoseQuestionConfigResponse.class);
        } catch (Exception ignore) {}
        // Null is passed on as the emitted value instead of an error, and ConfigResponseAction
        // then reports it as a failure.
        return null;
    }
}

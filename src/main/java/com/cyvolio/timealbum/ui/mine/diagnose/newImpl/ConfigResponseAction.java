/*
 * Success half of the config subscription, run on the main thread: a non-empty question list goes
 * to the task callback's onSuccess, while a null response, null list or empty list produces
 * onFailure.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import java.util.List;

import rx.functions.Action1;

class ConfigResponseAction implements Action1<DiagnoseQuestionConfigResponse> {
    final DiagnoseQuestionItemTask task;

    ConfigResponseAction(DiagnoseQuestionItemTask task) {
        this.task = task;
    }

    @Override
    public void call(DiagnoseQuestionConfigResponse response) {
        handleResponse(response);
    }

    public void handleResponse(DiagnoseQuestionConfigResponse response) {
        if (task.callback != null) {
            if (response != null) {
                List<Question> questions = response.questions;
                // An empty list counts as failure, so ConfigLoadCallback falls back to the bundled
                // config instead of storing nothing.
                if (questions != null && questions.size() > 0) {
                    task.callback.onSuccess(questions);
                } else {
                    task.callback.onFailure("未获取到配置文件");
                }
            } else {
                task.callback.onFailure("未获取到配置文件");
            }
        }
    }
}

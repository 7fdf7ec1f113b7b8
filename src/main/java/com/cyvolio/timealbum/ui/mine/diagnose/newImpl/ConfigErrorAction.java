/*
 * Error half of the config subscription set up in DiagnoseQuestionItemTask.handleResponse: an
 * error raised in the chain becomes the task callback's failure message, and with no callback set
 * it is dropped.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import rx.functions.Action1;

class ConfigErrorAction implements Action1<Throwable> {
    final DiagnoseQuestionItemTask task;

    ConfigErrorAction(DiagnoseQuestionItemTask task) {
        this.task = task;
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }
    public void handleError(Throwable throwable) {
        if (task.callback != null) {
            task.callback.onFailure("未获取到配置文件");
        }
    }
}

/*
 * Gives Gson the WebJSTaskInfo type; subclassing TypeToken is what captures the type argument. The
 * held task is not read.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.google.gson.reflect.TypeToken;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.WebJSInterfaceUtil;

class TaskTypeToken extends TypeToken<WebJSInterfaceUtil.WebJSTaskInfo> {
    final RemoteDownloadStatusReqTask task;
    TaskTypeToken(RemoteDownloadStatusReqTask task){
        this.task = task;
    }
}

/*
 * Success callback for markAllRead: it logs the response as JSON, then passes the server's own
 * code and the response to the view.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.ReadMessageResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Action1;

class ReadAllSuccessAction implements Action1 {
    final NotifyMessageModule module;

    ReadAllSuccessAction(NotifyMessageModule module) {
        this.module = module;
    }
    public void call(Object response) {
        handleReadAll((ReadMessageResponse)response);
    }

    public void handleReadAll(ReadMessageResponse readMessageResponse) {
        XLLog.d(module.TAG, "ReadAllMessage sucess "+ JsonManager.getInstance().getConverter().toJson(readMessageResponse));
        // The view gets the response's own code here, not the fixed 0 the list subscribers pass.
        module.view.onReadAllResult(readMessageResponse.getCodeValue(), readMessageResponse);
    }
}

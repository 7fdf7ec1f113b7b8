package com.cyvolio.timealbum.ui.mine.about_and_update;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateLogToLevelResponse;

import rx.functions.Action1;

/**
 * Handles the log-level response the same way as UpdateLogLevelAction: it logs on rtn 0 and
 * ignores other codes.
 */
class UpdateLogLevelSubscriber implements Action1 {

    final AboutActivityPresenter presenter;

    UpdateLogLevelSubscriber(AboutActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {

        onUpdateLogLevelResult((com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateLogToLevelResponse)obj);

    }

    public void onUpdateLogLevelResult(DevUpdateLogToLevelResponse response) {
        if (response.rtn == 0) {
            XLLog.d(AboutActivityPresenter.TAG, "通知盒子更新日志配置成功");
        }
    }
}

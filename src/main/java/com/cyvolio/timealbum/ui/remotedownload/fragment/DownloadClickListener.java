/*
 * Turns the text in the URL box into box download tasks. It extracts the URLs, drops duplicates,
 * builds one TaskUrlInfo for each URL, shows the loading indicator and sends them in one
 * createUrlTasks call. The returned cookie is kept on the fragment.
 */
package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.tools.UrlUtil;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import java.util.List;

/**
 * Creates one box task per distinct URL in the input; the reply is matched on requestCookie in
 * onEvent. Blank input does nothing.
 */
class DownloadClickListener implements View.OnClickListener {
    final CreateTaskFragment fragment;

    DownloadClickListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = fragment.urlEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Extraction comes before de-duplication. For example, text holding a, b and a again gives
        // [a, b], which means two tasks.
        List<String> urls = UrlUtil.removeDuplicates(UrlUtil.extractUrls(text));
        // Text that is not blank but contains no URL ends here with a message, without showing
        // loading.
        if (urls.isEmpty()) {
            fragment.showMessage("非法url，创建失败");
            return;
        }
        RemoteDownloadManger.TaskUrlInfo[] params = new RemoteDownloadManger.TaskUrlInfo[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            params[i] = new RemoteDownloadManger.TaskUrlInfo();
            params[i].url = urls.get(i);
        }
        // The callback may be missing; the request is still sent without the loading indicator.
        if (fragment.callback != null) {
            fragment.callback.showLoading("正在创建任务");
        }
        // The source label depends on hasPassedUrl and tells whether the URL came from a scan or
        // was typed as a link.
        fragment.requestCookie = RemoteDownloadManger.getInstance().createUrlTasks(fragment.getActivity(),
                XZBDeviceManager.getInstance().getCurrentDevice(), params, true,
                fragment.hasPassedUrl ? "创建任务界面-扫码" : "创建任务界面-链接");
    }
}

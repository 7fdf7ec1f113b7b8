/*
 * Connects the view to a DeviceDirLoader. loadDir shows the spinner and starts the request, and
 * whichever of onDirLoaded or onDirError the loader calls hides the spinner and passes on the
 * listing or the message.
 */
package com.cyvolio.timealbum.ui.mine.privatefile;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

public class PrivateFilePresenter {

    private PrivateFileView view;
    private DirLoader loader;

    public PrivateFilePresenter(PrivateFileView view) {
        this.view = view;
        this.loader = new DeviceDirLoader(this);
    }

    public void loadDir(String path, String fileName) {
        view.showLoading();
        loader.loadDir(path, fileName);
    }

    public void onDirLoaded(XLDirChildren value, String path) {
        view.hideLoading();
        view.onDirLoaded(value, path);
    }

    public void onDirError(String message) {
        view.hideLoading();
        view.showToast(message);
    }
}

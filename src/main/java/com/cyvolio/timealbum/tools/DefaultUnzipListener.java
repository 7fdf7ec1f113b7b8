/*
 * Fallback unzip callback that only writes a debug log on success or on failure and takes no other
 * action.
 */
package com.cyvolio.timealbum.tools;

import com.cyvolio.library.utils.XLLog;

final class DefaultUnzipListener implements ZipUtil.UnzipCallback{

    @Override
    public void onSuccess() {
        XLLog.d(ZipUtil.TAG, "default onUnzipComplete()........");
    }

    @Override
    public void onFailure() {
        XLLog.d(ZipUtil.TAG, "default onUnzipFailed()........");
    }
    
}

/*
 * Clipboard listener that runs whenever the primary clip changes and a clip is present: it marks
 * clip content as present on the helper and asks it for a throttled clipboard check.
 */
package com.cyvolio.timealbum.helper;

import android.content.ClipboardManager;

import com.cyvolio.library.utils.XLLog;

class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final ClipboardHelper helper;
    final ClipboardManager manager;
    ClipboardChangeListener(ClipboardHelper helper, ClipboardManager manager) {
        this.helper = helper;
        this.manager = manager;
    }
    @Override
    public void onPrimaryClipChanged() {
        // A change that leaves no primary clip is ignored.
        if (manager.hasPrimaryClip()) {
            helper.setClipContentPresent(true);
            XLLog.d(ClipboardHelper.TAG, "clipboard onPrimaryClipChanged content change");
            helper.checkClipboardThrottled();
        }
    }
}

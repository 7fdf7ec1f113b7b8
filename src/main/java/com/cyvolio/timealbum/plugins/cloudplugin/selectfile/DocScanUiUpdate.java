/*
 * After a document scan, loads the results into the fragment, hides the progress dialog and shows
 * a toast when docs is null or empty.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

class DocScanUiUpdate implements Runnable {
    final SelectFileDocFragment fragment;

    DocScanUiUpdate(SelectFileDocFragment selectFileDocFragment) {
        this.fragment = selectFileDocFragment;
    }

    public void run() {
        this.fragment.loadDocs();
        this.fragment.activity.hideDialog();
        // Checked only after loadDocs has run, so it reflects the freshly loaded list.
        if (this.fragment.docs == null || this.fragment.docs.size() == 0) {
            ToastUtil.getInstance().show(this.fragment.getString(R.string.cloud_scan_none_doc));
        }
    }
}

/*
 * Copies the document list from the DocScanner singleton into the activity's scannedDocs and, when
 * selectType is 2, tells the fragment at that index that scanning has finished.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.DocScanner;

class DocScanTask implements Runnable {
    
    final FileSelectActivity activity;
    
    DocScanTask(FileSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scannedDocs = DocScanner.getInstance().getScannedDocs();
        if (activity.selectType == 2) {
            ((SelectFileBaseFragment) activity.fragments.get(activity.selectType)).onScanComplete();
        }
    }

}

package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;

import java.util.List;

/**
 * Edit-mode action that resumes the selection on the page now shown; the list passed in is not
 * read.
 */
class EditModeResumeListener extends EditModeCallback<XLFile> {
    final TransmitListActivity activity;

    EditModeResumeListener(TransmitListActivity transmitListActivity, int iconRes, int textRes) {
        super(iconRes, textRes);

        activity = transmitListActivity;
    }

    @Override
    public void onAction(List<XLFile> selectedFiles) {
        // Assumes fragments is indexed like the pager pages and holds TransmitBaseFragment
        // instances.
        TransmitBaseFragment fragment = (TransmitBaseFragment) activity.fragments.get(activity.pager.getCurrentItem());
        fragment.resumeSelected();
    }
}

package com.cyvolio.timealbum.ui.mine.auto_backup;

import com.cyvolio.timealbum.net.response.RemoteDownloadBoxSpaceResponse;
import com.cyvolio.timealbum.ui.mine.remotedownload.space.RemoteBoxSpaceAdapter;

/**
 * A checked download space becomes the path that save sends (its drive letter), and enables save.
 */
class RemoteSpaceCheckListener implements RemoteBoxSpaceAdapter.OnSpaceCheckedListener {

    final ChoosePartitionFragment fragment;

    RemoteSpaceCheckListener(ChoosePartitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpaceChecked(RemoteDownloadBoxSpaceResponse.SpaceEntity space) {
        fragment.curPartitionPath = space.getPath();
        fragment.saveButton.setEnabled(true);
    }
}

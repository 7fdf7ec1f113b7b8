/*
 * Fills the partition list with remote download spaces once they load, then enables saving and
 * shows a footer naming the user directory.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.net.response.RemoteDownloadBoxSpaceResponse;
import com.cyvolio.timealbum.ui.mine.remotedownload.space.RemoteBoxSpaceAdapter;

import java.util.ArrayList;
import java.util.List;

class SpaceListListener implements ChoosePartitionFragment.SpaceEntityListener {
    final ChoosePartitionFragment fragment;

    SpaceListListener(ChoosePartitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpaceListLoaded(List<RemoteDownloadBoxSpaceResponse.SpaceEntity> spaceList) {
        // A null or empty list leaves the screen unchanged: no adapter is set and saving stays as
        // it was.
        if (spaceList != null && !spaceList.isEmpty()) {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device != null) {
                // On a device where isDeviceType3 is true the adapter gets an empty list, so no
                // spaces are listed; both cases pass the device's remote download letter.
                if (device.isDeviceType3()) {
                    fragment.remoteAdapter = new RemoteBoxSpaceAdapter(fragment.activity,
                            new ArrayList<RemoteDownloadBoxSpaceResponse.SpaceEntity>(), XZBDeviceManager.getInstance().getCurrentDevice().getRemoteDownloadLetter());
                } else {
                    fragment.remoteAdapter = new RemoteBoxSpaceAdapter(fragment.activity,
                            spaceList, XZBDeviceManager.getInstance().getCurrentDevice().getRemoteDownloadLetter());
                }
            }
            fragment.remoteAdapter.setOnSpaceCheckedListener(fragment.remoteAdapterListener);
            fragment.partitionList.setAdapter(fragment.remoteAdapter);
            fragment.saveButton.setEnabled(true);
            // Example: userDir "photos.private" shows "移动磁盘-photos私密文件"; every ".private" in the
            // name is replaced.
            String v = "移动磁盘-" + fragment.userDir.replace(".private", "私密文件");
            fragment.footerInfoView.setText(v);
        }
    }
}

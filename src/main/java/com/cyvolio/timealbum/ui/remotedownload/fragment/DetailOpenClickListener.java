package com.cyvolio.timealbum.ui.remotedownload.fragment;

import android.view.View;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil.OpenResourceSource;
import com.cyvolio.timealbum.ui.imageviewer.ImageListCollection;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens a task's file by FileTypeHelper type: 2 through openResource, 5 as a one-image gallery, 6
 * with a fixed tag. A task of type 2 opens as a folder; anything else opens with its size. Path is
 * task path plus name. Non-image branches resolve it through the current device; the image branch
 * takes it on the box's partition (XLDevice.toBoxPath). The open and the play button both use it.
 */
class DetailOpenClickListener
    implements android.view.View.OnClickListener
{

    final RemoteDownloadTaskDetailFragment fragment;

    @Override
    public void onClick(View view)
    {
        String name = fragment.task.getName();
        String path = XZBDeviceManager.getInstance().getCurrentDevice().resolvePath((new StringBuilder()).append(fragment.task.getPath()).append(name).toString());
        long size = fragment.task.getSize();
        int fileType = FileTypeHelper.getFileType(fragment.task.getName());
        if (2 == fileType)
            OperateResourceUtil.openResource(fragment.getActivity(), path, OpenResourceSource.download_done_list);
        else
        if (5 == fileType)
        {
            // Maps local id 0 to list index 0, so the viewer starts on the single image.
            ArrayList<XLFile> files = new ArrayList<XLFile>();
            HashMap indexByLocalId = new HashMap();
            XLImageWithoutId image = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
            image.setFilePath((new StringBuilder()).append(XZBDeviceManager.getInstance().getCurrentDevice().toBoxPath(fragment.task.getPath())).append(name).toString());
            image.setFileSize(size);
            // Assignment expression: mLocalId becomes 0 and j is 0 too.
            int j = image.mLocalId = 0;
            indexByLocalId.put(Integer.valueOf(j), Integer.valueOf(files.size()));
            files.add(image);
            ImageListCollection collection = new ImageListCollection(files);
            collection.setCurrentFile(collection.getFile(((Integer)indexByLocalId.get(Integer.valueOf(0))).intValue()));
            OperateResourceUtil.openImages(fragment.getActivity(), collection, 0);
        } else
        if (6 == fileType)
            OperateResourceUtil.openResourceWithTag(fragment.getActivity(), path, name, 1, "\u4E0B\u8F7D\u7BA1\u7406-\u5DF2\u5B8C\u6210");
        else
        if (fragment.task.getType() == 2)
            fragment.getActivity().startActivity(MineQueryDirActivity.createIntent(fragment.getActivity(), (new StringBuilder()).append(XZBDeviceManager.getInstance().getCurrentDevice().toBoxPath(fragment.task.getPath())).append(fragment.task.getName()).toString(), fragment.task.getName(), null, false, false, null));
        else
            OperateResourceUtil.openResourceWithSize(fragment.getActivity(), path, name, size);
    }

    DetailOpenClickListener(RemoteDownloadTaskDetailFragment fragment)
    {
        this.fragment = fragment;
    }
}

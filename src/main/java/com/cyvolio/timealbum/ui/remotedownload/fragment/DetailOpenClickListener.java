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
        String s = fragment.task.getName();
        String s1 = XZBDeviceManager.getInstance().getCurrentDevice().resolvePath((new StringBuilder()).append(fragment.task.getPath()).append(s).toString());
        long l = fragment.task.getSize();
        int i = FileTypeHelper.getFileType(fragment.task.getName());
        if (2 == i)
            OperateResourceUtil.openResource(fragment.getActivity(), s1, OpenResourceSource.download_done_list);
        else
        if (5 == i)
        {
            // Maps local id 0 to list index 0, so the viewer starts on the single image.
            ArrayList<XLFile> arraylist = new ArrayList<XLFile>();
            HashMap hashmap = new HashMap();
            XLImageWithoutId xlimagewithoutid = new XLImageWithoutId(XZBDeviceManager.getInstance().getCurrentDevice(), -1L);
            xlimagewithoutid.setFilePath((new StringBuilder()).append(XZBDeviceManager.getInstance().getCurrentDevice().toBoxPath(fragment.task.getPath())).append(s).toString());
            xlimagewithoutid.setFileSize(l);
            // Assignment expression: mLocalId becomes 0 and j is 0 too.
            int j = xlimagewithoutid.mLocalId = 0;
            hashmap.put(Integer.valueOf(j), Integer.valueOf(arraylist.size()));
            arraylist.add(xlimagewithoutid);
            ImageListCollection imagelistcollection = new ImageListCollection(arraylist);
            imagelistcollection.setCurrentFile(imagelistcollection.getFile(((Integer)hashmap.get(Integer.valueOf(0))).intValue()));
            OperateResourceUtil.openImages(fragment.getActivity(), imagelistcollection, 0);
        } else
        if (6 == i)
            OperateResourceUtil.openResourceWithTag(fragment.getActivity(), s1, s, 1, "\u4E0B\u8F7D\u7BA1\u7406-\u5DF2\u5B8C\u6210");
        else
        if (fragment.task.getType() == 2)
            fragment.getActivity().startActivity(MineQueryDirActivity.createIntent(fragment.getActivity(), (new StringBuilder()).append(XZBDeviceManager.getInstance().getCurrentDevice().toBoxPath(fragment.task.getPath())).append(fragment.task.getName()).toString(), fragment.task.getName(), null, false, false, null));
        else
            OperateResourceUtil.openResourceWithSize(fragment.getActivity(), s1, s, l);
    }

    DetailOpenClickListener(RemoteDownloadTaskDetailFragment fragment)
    {
        this.fragment = fragment;
    }
}

/*
 * Receives page results from VideoFileLoader and rebuilds the video grid's list. A refresh
 * replaces the list with two placeholder tiles, id -1 for upload and -2 for my movies, followed by
 * the loaded files. A load-more appends files. Both callbacks first end the pull-to-refresh
 * animation and the progress dialog.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.VideoFileLoader;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

class FileListLoadListener implements VideoFileLoader.LoadListener {

    final VideoFragment fragment;

    FileListLoadListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshed(boolean isSuccess, List<XLFile> newFileList, boolean hasMore) {
        // gridList.onRefreshComplete() and hideDialog run before any branch, so both happen on success and on
        // failure.
        fragment.gridList.onRefreshComplete();
        fragment.activity.hideDialog();
        
        if(isSuccess) {
            fragment.files.clear();
            // The placeholder tiles must stay at positions 0 and 1. The long-click handler skips
            // positions up to 1, and the click handler and adapter recognise the tiles by id.
            fragment.files.add(new AlbumFile(fragment.device, -1L));
            fragment.files.add(new AlbumFile(fragment.device, -2L));
            
            // A null list on success leaves just the two tiles.
            if(newFileList != null) {
                for(XLFile file : newFileList) {
                    fragment.files.add(file);
                }
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.getInstance().show(fragment.getString(R.string.cloud_obtain_data_fail));
            // 为拉起菜单的显示才清空整个列表，只显示两个菜单
            fragment.files.clear();
            fragment.files.add(new AlbumFile(fragment.device, -1L));
            fragment.files.add(new AlbumFile(fragment.device, -2L));
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadedMore(boolean isSuccess, List<XLFile> newFileList, boolean hasMore) {
        fragment.gridList.onRefreshComplete();
        fragment.activity.hideDialog();

        if(isSuccess) {
            // On failure the current list is kept, unlike a failed refresh, so pages already
            // loaded stay visible.
            if(newFileList != null) {
                for(XLFile file : newFileList) {
                    fragment.files.add(file);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.getInstance().show(fragment.getString(R.string.cloud_obtain_data_fail));
        }
    }

    @Override
    public void onPositionChanged(boolean paginate, int position, int pageSize) {
    }
}

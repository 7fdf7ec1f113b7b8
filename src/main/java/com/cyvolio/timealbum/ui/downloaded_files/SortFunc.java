/*
 * Rx mapping step that sorts the fragment's file list in place by its current sort type: name
 * ascending, time ascending or time descending. It then emits the list it was given, running on
 * the computation thread.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.plugins.videoplugin.realvideo.SortableView;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

class SortFunc implements Func1 {
    final DownloadedFilesFragment fragment;

    SortFunc(DownloadedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return sortList((List)o);
    }

    public List<DownloadedFilesViewModel> sortList(List<DownloadedFilesViewModel> files) {
        // It sorts fragment.mFiles, not the argument; setSortType passes mFiles, so both are the
        // same list. A null or any other sort type leaves the order unchanged.
        if (fragment.mCurSort == SortableView.SortType.FileName) { // 查找文件名升序
            Collections.sort(fragment.mFiles, XLDirChildren.Utils.TREE_NODE_COMPARATOR);
        } else if (fragment.mCurSort == SortableView.SortType.Time_Asc) {
            Collections.sort(fragment.mFiles, fragment.timeAscComparator);
        } else if (fragment.mCurSort == SortableView.SortType.Time_Desc) {
            Collections.sort(fragment.mFiles, fragment.timeDescComparator);
        }
        XLLog.d(fragment.TAG, "mCurSort == " + String.valueOf(fragment.mCurSort));
        return files;
    }
}

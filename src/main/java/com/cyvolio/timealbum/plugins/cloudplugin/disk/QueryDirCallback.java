/*
 * Handles the device's reply to a directory listing request. On success it turns each child node
 * into a RemoteFileItem, sorts the list with the fragment's comparator and caches it in
 * RemoteDirBuffer under the decoded directory path. The fragment adopts the list only if its
 * currentPath still equals that path, so a reply for a directory already left is cached but not
 * shown. On failure the list is cleared only when the failed request was for the current
 * directory.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.RemoteDirBuffer;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查询当前目录内的所有文件
 * 刷新列表，切换目录。
 * 清空选择模式。
 */
class QueryDirCallback extends DeviceCallback {
    final DiskDirFragment fragment;
    /**
     * Kept for the failure branch, which gets no children and so no path from the reply.
     */
    final String requestPath; // 请求的目录路径。

    QueryDirCallback(DiskDirFragment f, String path) {
        fragment = f;
        requestPath = path;
    }

    @Override
    public boolean onQueryDir(int errorNo, String msg, int requestId, XLDirChildren children) {
        // The pull-to-refresh and the progress dialog are both closed before anything else, on
        // success and failure alike.
        fragment.refreshListView.onRefreshComplete();
        fragment.activity.hideDialog();

        if (errorNo == 0) {
            List<RemoteFileItem> fetchedItems = new ArrayList<>();
            // A blank RemoteFileItem is added before the real entries; it is sorted along with
            // them, so where it ends up depends on fileComparator.
            fetchedItems.add(new RemoteFileItem());

            ArrayList<XLDirChildren.DirTreeNode> subItems = children.getChildrenList();
            String path = children.getPath(); // 这个路径是编码后的路径串
            try {
                // The reply's path is URL-encoded; the decoded form is the one compared with
                // currentPath and used as the cache key. If decoding threw, the encoded path would
                // be kept.
                path = URLDecoder.decode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            for (XLDirChildren.DirTreeNode treeNode : subItems) {
                // 13 marks a file and 12 a directory; DirDownloadSelectionCallback downloads only
                // type 13.
                int type = 13;
                if (treeNode.isDir()) {
                    type = 12;
                }

                long modified = treeNode.getTime();

                // Example: 1500000000 is below the threshold and becomes 1500000000000;
                // 1500000000000 is already above it and is kept as it is.
                if (modified < 10000000000L){ // 小于100亿时视为秒，转换为毫秒。
                    modified = modified * 1000;
                }

                String displayName = RemoteFilePathUtil.getInstance().getDisplayName(treeNode.getUTF8Name());
                // The item path joins the decoded directory path and the raw child name, so
                // /photos and a.jpg give /photos/a.jpg; only the label uses the display name.
                RemoteFileItem item = new RemoteFileItem(type, displayName, path + "/" + treeNode.getUTF8Name(), modified, treeNode.getSize());
                fetchedItems.add(item);
            }

            // 对拉取的结果进行排序。
            Collections.sort(fetchedItems, fragment.fileComparator);
            // 将拉取的结果存储于缓存中
            RemoteDirBuffer.put(path, fetchedItems);

            // 若查询成功则切换目录。若当前所处目录不是此次查询的目录，则忽略此次查询。
            if (fragment.currentPath != null && fragment.currentPath.equals(path)) {
                // The fragment's list is replaced as a whole by the sorted result.
                fragment.fileList = fetchedItems;
                // 目录拉取完成后，离开编辑模式。
                fragment.leaveSelectMode();
                // 滚动至刚进入的项目。
                fragment.scrollToPendingItem();
            }
        } else {
            // 若查询目录失败，则当前目录是什么都没有。
            if (fragment.currentPath != null && fragment.currentPath.equals(requestPath)) {
                ToastUtil.getInstance().show(fragment.getString(R.string.cloud_query_dir_fail));
                // The list is emptied in place rather than replaced.
                fragment.fileList.clear();

                // 目录拉取失败后，离开编辑模式。
                fragment.leaveSelectMode();
            }
        }

        return true;
    }
}

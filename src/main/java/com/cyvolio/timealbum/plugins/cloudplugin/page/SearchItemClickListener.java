/*
 * Each tap resolves the row index against CloudSearchActivity.results, so the list must be bound
 * to that same list. Directories are passed to the cloud plugin as JSON under a receive_dir_path
 * key. Files are routed by the type code that FileTypeHelper derives from their name.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.CloudPluginOpenEvent;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePreviewUtil;

import org.json.JSONObject;

/**
 * Opens a tapped search result: directories in the cloud file browser, files by type as image
 * preview, video, document preview or other-file open.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final CloudSearchActivity activity;
    SearchItemClickListener(CloudSearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which,
            long id) {

        // which is the row position, used directly as an index into results.
        XLFile file = activity.results.get(which);
        if (file.getFileType() == XLFile.XL_FILE_TYPE.XLFT_DIRECTORY) {
            // If building the JSON throws, dirPath stays null and open is still called with it.
            String dirPath = null;
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("receive_dir_path",
                        file.getFilePath());
                dirPath = jsonObj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CloudPluginOpenEvent.open(activity.activity,
                    CloudPluginOpenEvent.TYPE_ALL, dirPath);
        } else {
            // The code comes only from the file name; any code other than 5, 2 or 4 falls through
            // to openOtherFile.
            switch (FileTypeHelper.getFileType(file
                    .getFileName())) {
                case 5:
                    // Only this case passes the whole result list along with the tapped file.
                    RemoteFilePreviewUtil.openImageList(activity.baseActivity, file, activity.results);
                    break;
                case 2:
                    RemoteFilePreviewUtil.openVideo(activity.baseActivity, file);
                    break;
                case 4:
                    RemoteFilePreviewUtil.openDocument(activity.baseActivity, file);
                    break;
                default:
                    RemoteFilePreviewUtil.openOtherFile(activity.baseActivity, file);
                    break;
            }
        }
    }
}

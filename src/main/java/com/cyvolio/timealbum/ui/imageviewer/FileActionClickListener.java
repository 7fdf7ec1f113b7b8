/*
 * Delete button handler for the page on screen. It looks up the file at the ViewPager's current
 * item. A CacheFile always gets the delete dialog. Any other file needs a current device that
 * reports isWhiteListedFeature; otherwise a no-device toast is shown.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.CacheFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class FileActionClickListener implements View.OnClickListener{
    final ImageViewerActivity activity;
    
    FileActionClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The pager position is used directly as the collection index, so the two must stay in
        // step after removals.
        XLFile file = activity.imageCollection.getFile(activity.viewPager.getCurrentItem());
        
        if (file instanceof CacheFile) {
            activity.showDeleteDialog(file);
        } else {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device != null && device.isWhiteListedFeature()) {
                activity.showDeleteDialog(file);
            } else {
                Toast.makeText(activity, R.string.no_connect_device, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Opens the video options menu on long-press in VideoFileViewActivity's grid. The dialog lists
 * cache, delete, select and local-file entries and holds the pressed video as its extra. The
 * choice goes to a VideoOptionsListener, which reaches the activity through this object's activity
 * field.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.ArrayList;

class VideoLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Package-visible because VideoOptionsListener reads the activity through this field.
     */
    final VideoFileViewActivity activity;

    VideoLongClickListener(VideoFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final XLVideo video = activity.adapter.getVideo(position);
        ArrayList<String> textList = new ArrayList<String>();
        // These texts must be exactly the strings VideoOptionsListener compares against; the list
        // order only sets the order in which they are shown.
        textList.add(activity.getString(R.string.video_edit_dialog_cache));
        textList.add(activity.getString(R.string.delete));
        textList.add(activity.getString(R.string.video_edit_dialog_select));
        textList.add(activity.getString(R.string.local_file));

        TextListDialog dialog = new TextListDialog(activity, textList,
                activity.getString(R.string.video_edit_dialog_title));
        dialog.setExtra(video);

        dialog.setItemClickListener(new VideoOptionsListener(this));

        dialog.show();
        // Consumes the press so that a normal item click does not follow.
        return true;
    }

}

/*
 * Shows an options menu on long-press in RealVideoFragment's grid, for real videos only. The
 * dialog lists cache, delete, select and local-file entries, carries the pressed item as its
 * extra, and sends the choice to a FileMenuListener built from this listener. Series folders get
 * no menu, but their press is still consumed.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.ArrayList;

class VideoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RealVideoFragment fragment;

    VideoItemLongClickListener(RealVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Items come from the fragment's adapter by position, so position i must still be valid in
        // that adapter when the press arrives.
        Object item = this.fragment.adapter.getItem(i);
        if (item instanceof XLRealVideo) {
            ArrayList<String> textList = new ArrayList<String>();
            textList.add(this.fragment.activity.getString(R.string.video_edit_dialog_cache));
            textList.add(this.fragment.activity.getString(R.string.delete));
            textList.add(this.fragment.activity.getString(R.string.video_edit_dialog_select));
            textList.add(this.fragment.activity.getString(R.string.local_file));

            TextListDialog dialog = new TextListDialog(this.fragment.activity, textList, this.fragment.activity.getString(R.string.video_edit_dialog_title));
            // The pressed item travels with the dialog so the menu handler receives it along with
            // the chosen text.
            dialog.setExtra(item);

            dialog.setItemClickListener(new FileMenuListener(this));

            dialog.show();
        }
        // Returns true even when no menu was shown, so a long-press never also produces a normal
        // item click.
        return true;
    }
}

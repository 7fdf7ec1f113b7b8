/*
 * Long-press handler for the view's grid. For a real video it builds a titled TextListDialog with
 * cache, delete, open-with and local-file entries. The video is attached as the dialog's extra,
 * and the choice is routed to GridItemMenuListener.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;

import java.util.ArrayList;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final RealVideoView view;

   GridItemLongClickListener(RealVideoView view) {
      this.view = view;
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
      Object item = this.view.adapter.getItem(position);
      if(item instanceof XLRealVideo) {
         ArrayList<String> labels = new ArrayList<>();
         labels.add(this.view.context.getString(R.string.video_edit_dialog_cache));
         labels.add(this.view.context.getString(R.string.delete));
         labels.add(this.view.context.getString(R.string.video_edit_dialog_select));
         labels.add(this.view.context.getString(R.string.local_file));
         TextListDialog dialog = new TextListDialog(this.view.context, labels, this.view.context.getString(R.string.video_edit_dialog_title));
         // GridItemMenuListener receives and casts this extra, so it must be the pressed item
         // itself.
         dialog.setExtra(item);
         dialog.setItemClickListener(new GridItemMenuListener(this));
         dialog.show();
      }

      // True is returned for every item, including series items that get no menu, so the long
      // press is always consumed and no ordinary click follows.
      return true;
   }
}

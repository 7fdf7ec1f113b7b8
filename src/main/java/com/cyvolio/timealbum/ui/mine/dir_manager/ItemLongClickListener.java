/*
 * Long-pressing a row starts multi-select edit mode. It sets attrMode from the pressed node's
 * path, enters edit mode, selects the row, then updates the title count, toolbar, select-all
 * button and quick access state.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;

//ListView行为
class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener{
	final MineQueryDirActivity activity;

	 @Override
	 public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
     {
         // Acts only below the root level, or at root when hasStartPathFlag is set, and only while
         // not already selecting and not in btMode.
         if(!activity.isRootLevel() || activity.hasStartPathFlag)
         {
             if(!activity.dirAdapter.isSelectMode() && !activity.btMode)
             {
                 XLDirChildren.DirTreeNode node = activity.dirNodes.get(position);
                 String path = node.getPath();
                 if(path.indexOf(".private") > -1)
                     activity.attrMode = 1;
                 else
                     activity.attrMode = 0;
                 activity.enterEditMode();
                 
                 activity.dirAdapter.toggleSelection((com.cyvolio.timealbum.ui.mine.dir_manager.FileListAdapter.FileViewHolder)view.getTag(), position);
                 String selectedText = String.format(activity.getString(R.string.str_selected_file), new Object[] {
                     Integer.valueOf(activity.selectedNodes.size())
                 });
                 activity.titleText.setText(selectedText);
                 activity.setToolbarEnabled(true);
                 // The right button gets one label when every listed node is selected and the
                 // other otherwise, for example 1 of 1 selected versus 1 of 5.
                 if(activity.selectedNodes.size() == activity.dirNodes.size())
                     activity.rightButton.setText("\u5168\u4E0D\u9009");
                 else
                     activity.rightButton.setText("\u5168\u9009");
                 
                 activity.updateQuickAccessState();
             }
         }
         // Returns true in every case, so the long press is consumed even when nothing was done.
         return true;
     }

    ItemLongClickListener(MineQueryDirActivity activity){
		super();
		this.activity = activity;
    }
}

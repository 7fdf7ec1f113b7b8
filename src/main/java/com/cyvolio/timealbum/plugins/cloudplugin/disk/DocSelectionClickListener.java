/*
 * Click handler for an edit-mode action button. It logs the selected positions for debugging and
 * passes the fragment's selectedFiles list to the bound EditAction, which carries out the action.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

import java.util.Arrays;

class DocSelectionClickListener implements View.OnClickListener {

    final DocFragment fragment;
    final EditAction editor;

    DocSelectionClickListener(DocFragment fragment, EditAction editor) {
        this.fragment = fragment;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        XLLog.d(fragment.TAG, "选中的位置是：" + Arrays.asList(fragment.selectedPositions.toArray()));
        editor.onAction(fragment.selectedFiles);
    }

}

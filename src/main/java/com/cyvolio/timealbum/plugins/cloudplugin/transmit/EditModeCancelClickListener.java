/*
 * Routes a click on the edit-mode cancel control to the supplied EditAction, calling its onAction
 * with null as the argument.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import android.view.View;

import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditAction;

class EditModeCancelClickListener implements View.OnClickListener {
    final EditAction helper;

    final TransmitListActivity activity;

    EditModeCancelClickListener(TransmitListActivity transmitListActivity, EditAction editAction) {
        activity = transmitListActivity;

        helper = editAction;
    }

    @Override
    public void onClick(View view) {
        helper.onAction(null);
    }

}

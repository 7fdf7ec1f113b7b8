/*
 * Turns a tap in the action-menu dialog into an action index for a
 * TransmitBaseFragment.ActionSelectListener by matching the tapped text against the fragment's
 * menuItems, then closes the dialog.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import com.cyvolio.timealbum.ui.dialog.TextListDialog;

class DialogActionListener implements TextListDialog.OnItemClickListener {
    final TransmitBaseFragment.ActionSelectListener listener;

    final TransmitBaseFragment fragment;

    DialogActionListener(TransmitBaseFragment transmitBaseFragment, TransmitBaseFragment.ActionSelectListener actionSelectListener) {
        fragment = transmitBaseFragment;

        listener = actionSelectListener;
    }

    @Override
    public void onItemClick(TextListDialog dialog, String item, Object extra) {
        if (listener != null) {
            // Only the first two menu entries map to an index, 0 and 1; any other text reports
            // nothing.
            if (TransmitBaseFragment.menuItems[0].equals(item)) {
                listener.onActionSelected(0);
            } else if (TransmitBaseFragment.menuItems[1].equals(item)) {
                listener.onActionSelected(1);
            }
        }
        // Dismissed even when no listener was given or the text matched nothing.
        fragment.actionDialog.dismiss();
    }
}

/*
 * Forwards a right-button tap to the DialogInterface listener held in the ProjectorTaskDialog's
 * right-button tag, passing the dialog and which 0.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class ProjectorRightListener implements View.OnClickListener {
    final ProjectorTaskDialog dialog;

    ProjectorRightListener(ProjectorTaskDialog projectorTaskDialog) {
        this.dialog = projectorTaskDialog;
    }

    @Override
    public void onClick(View view) {
        ((DialogInterface.OnClickListener) this.dialog.rightButton.getTag()).onClick(this.dialog, 0);
    }
}

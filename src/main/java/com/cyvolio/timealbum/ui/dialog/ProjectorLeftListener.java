/*
 * Forwards a left-button tap to the DialogInterface listener held in the ProjectorTaskDialog's
 * left-button tag, passing the dialog and which 0.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class ProjectorLeftListener implements View.OnClickListener {
    final ProjectorTaskDialog dialog;

    ProjectorLeftListener(ProjectorTaskDialog projectorTaskDialog) {
        this.dialog = projectorTaskDialog;
    }

    @Override
    public void onClick(View view) {
        ((DialogInterface.OnClickListener) this.dialog.leftButton.getTag()).onClick(this.dialog, 0);
    }
}

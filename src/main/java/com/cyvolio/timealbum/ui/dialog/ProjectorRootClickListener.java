/*
 * Dismisses the ProjectorTaskDialog when its root layout is tapped. The root responds only while
 * setCanceledOnTouchOutside(true) keeps it clickable.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

class ProjectorRootClickListener implements View.OnClickListener {
    final ProjectorTaskDialog dialog;

    ProjectorRootClickListener(ProjectorTaskDialog projectorTaskDialog) {
        this.dialog = projectorTaskDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

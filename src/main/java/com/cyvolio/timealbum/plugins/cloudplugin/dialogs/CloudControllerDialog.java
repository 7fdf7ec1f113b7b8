/*
 * Bottom-anchored controller dialog with a scale-up animation. Touches outside it do not close it,
 * so its cancel icon, wired to ControllerCloseClickListener, is the way to close it from inside.
 * The one-argument constructor applies the BaseDialog style.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumDialog;

public class CloudControllerDialog extends TimeAlbumDialog {

	public CloudControllerDialog(Context context) {
		this(context, R.style.BaseDialog);
	}

	public CloudControllerDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_cloud_controller_button);
		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.DialogScaleupAnimation);
		dialogWindow.setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(false);
		findViewById(R.id.iv_cancel_control_dialog).setOnClickListener(
				new ControllerCloseClickListener(this));
	}
}

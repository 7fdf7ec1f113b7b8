package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.moviebar.R;

/**
 * Loading dialog.
 */
public class LoadingDialog extends BaseDialog {

	/**
	 * Loadingview.
	 */
	View loadingView;

	/**
	 * Loadingdialog constructor.
	 * 
	 * @param context
	 *            Current context.
	 */
	public LoadingDialog(Context context) {
		this(context, R.style.SimpleDialog);
	}

	/**
	 * Creates a new loading dialog instance.
	 * 
	 * @param context
	 *            The specified context.
	 * @param cancelable
	 *            Make the dialog cancelable or not.
	 * @param cancelListener
	 *            The cancel listener member reference.
	 */
	public LoadingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		// This constructor skips initView, so no content view is set and loadingView stays null.
		super(context, cancelable, cancelListener);
	}

	/**
	 * Creates a new loading dialog instance.
	 * 
	 * @param context
	 *            The specified context.
	 * @param theme
	 *            The specified theme resourceId.
	 */
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	/**
	 * Init the dialog view.
	 */
	private void initView() {
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_loading_view, null);
		loadingView = contentView.findViewById(R.id.loadingView);
		// Starts hidden and becomes visible after 300 ms only if the dialog is still showing, so
		// loads that finish quickly never flash the indicator.
		loadingView.setVisibility(View.INVISIBLE);
		loadingView.postDelayed(new ShowLoadingRunnable(this), 300);
		setContentView(contentView);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Called each time the dialog is shown again: the indicator hides and reappears after 300 ms
	 * if the dialog is still showing, as on first display.
	 */
	public void reset() {
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
			loadingView.postDelayed(new ShowLoadingRunnable(this), 300);
		}
	}

	public void frontHide() {
		
	}

	public void setMessage(String message) {
		
	}

}

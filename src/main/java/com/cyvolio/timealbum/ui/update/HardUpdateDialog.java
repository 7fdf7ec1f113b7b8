/*
 * Progress dialog for an update download: setProgress turns byte counts into a whole percentage
 * shown on a 0 to 100 bar and as text, and the single button tells the listener to stop and closes
 * the dialog. All views are looked up in the constructor, so every setter works right after
 * construction.
 */
package com.cyvolio.timealbum.ui.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

/**
 * The download progress of an update: version, a bar with the percentage, a message and a button
 * that stops the download.
 */
public class HardUpdateDialog extends Dialog implements View.OnClickListener {
	private TextView versionText;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView messageText;
	private Button cancelButton;
	private UpdateDialogs.DownloadProgressListener listener;

	public HardUpdateDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_update_progress);
		versionText = (TextView) findViewById(R.id.update_progress_version);
		progressBar = (ProgressBar) findViewById(R.id.update_progress_bar);
		progressText = (TextView) findViewById(R.id.update_progress_text);
		messageText = (TextView) findViewById(R.id.update_progress_msg);
		cancelButton = (Button) findViewById(R.id.update_progress_cancel);
		// The bar works in percent, so setProgress scales byte counts into 0 to 100 before setting
		// it.
		progressBar.setMax(100);
		cancelButton.setOnClickListener(this);
	}

	public void setVersion(String version) {
		versionText.setText(version);
	}

	public void setProgress(long downloaded, long total) {
		// Rounded down: 1536 of 4096 bytes gives 37; a total of zero or below, such as an unknown
		// length of -1, shows 0 instead of dividing.
		int percent = total > 0 ? (int) (downloaded * 100 / total) : 0;
		progressBar.setProgress(percent);
		progressText.setText(percent + "%");
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setListener(UpdateDialogs.DownloadProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The listener hears of the click before the dialog is dismissed; the dialog closes
			// whether or not a listener is set.
			listener.onCancel();
		}
		dismiss();
	}
}

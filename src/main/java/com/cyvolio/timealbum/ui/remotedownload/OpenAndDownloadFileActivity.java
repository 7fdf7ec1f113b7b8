/*
 * Shows a screen that downloads a file by URL into the app cache directory through
 * HttpUtility.download, displaying the file name as the title and an icon chosen by
 * FileTypeHelper. DownloadFileCallback and CloseOpenFileClickListener receive this activity. The
 * package-visible progress views and the destroyed flag are available to them.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.download.util.FileTypeHelper;
import com.cyvolio.timealbum.tools.ArrayJoiner;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.HttpUtility;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import java.io.File;
import java.text.DecimalFormat;

public class OpenAndDownloadFileActivity extends Activity {

	private static final String EXTRA_URL = "url";
	private static final String EXTRA_FILE_NAME = "fileName";
	private static final String EXTRA_FILE_SIZE = "fileSize";

	private TitleBarView titleBar;
	private ImageView fileTypeIcon;
	private TextView loadingText;
	ProgressBar progressBar;
	TextView progressText;
	private Button cancelButton;

	/**
	 * True before onCreate and after onDestroy, and false while the activity is alive.
	 */
	boolean destroyed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;
		setContentView(R.layout.activity_open_and_download_file);
		Intent intent = getIntent();
		String url, fileName;
		long fileSize;
		// Without an intent, the name and URL are empty strings and the size is 0.
		if (intent != null) {
			url = intent.getStringExtra(EXTRA_URL);
			fileName = intent.getStringExtra(EXTRA_FILE_NAME);
			fileSize = intent.getLongExtra(EXTRA_FILE_SIZE, 0);
		} else {
			url = "";
			fileName = "";
			fileSize = 0;
		}

		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		fileTypeIcon = (ImageView) findViewById(R.id.file_type_ic);
		loadingText = (TextView) findViewById(R.id.loading_tv);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressText = (TextView) findViewById(R.id.progress_tv);
		cancelButton = (Button) findViewById(R.id.cancel_btn);

		titleBar.getTitleText().setText(fileName);
		fileTypeIcon.setImageResource(FileTypeHelper.getIconResId(fileName));

		cancelButton.setOnClickListener(new CloseOpenFileClickListener(this));

		downloadFile(url, fileName, fileSize);
	}

	private void downloadFile(String url, String fileName, long fileSize) {
		// The cache key concatenates URL and size; for example, URL "u" with size 42 gives "u42",
		// which is passed through ArrayJoiner.encode.
		StringBuffer localPathString = new StringBuffer();
		localPathString.append(url).append(fileSize);
		// getName drops directories, so "dir/a.mp4" becomes "a.mp4"; a null name is appended as
		// the text "null" by string concatenation.
		String localName = fileName == null ? null : new File(fileName)
				.getName();
		// The same URL and size always map to the same path, as cache dir, separator, encoded key,
		// underscore, then name.
		String localPath = FileUtil.getCacheDirPath() + File.separator
				+ ArrayJoiner.encode(localPathString.toString()) + "_"
				+ localName;
		HttpUtility.download(url, localPath, new DownloadFileCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * Prints two decimals with at least one integer digit; for example, 3.14159 formats as "3.14".
	 */
	DecimalFormat sizeFormat = new DecimalFormat("######0.00");

	/**
	 * Packs the URL, name and size under the keys that onCreate reads back.
	 */
	public static void start(Activity activity, String url, String fileName,
			long fileSize) {
		Intent intent = new Intent(activity, OpenAndDownloadFileActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_FILE_NAME, fileName);
		intent.putExtra(EXTRA_FILE_SIZE, fileSize);
		activity.startActivity(intent);
	}

}

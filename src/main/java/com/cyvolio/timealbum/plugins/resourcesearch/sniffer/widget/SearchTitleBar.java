/*
 * Inflates its layout into itself as a vertical LinearLayout and keeps references to the child
 * views it uses. Callers wire the back and remote download clicks through the setters, reach the
 * input and progress bar directly to drive them, and set the badge count shown on the download
 * button.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

/**
 * The sniff screen's title bar: back button, address/keyword input with a page progress bar
 * under it, and the remote download button with its task count.
 */
public class SearchTitleBar extends LinearLayout {
    private View gobackButton;
    private View remoteDownloadButton;
    private EditText inputEdit;
    private ProgressBar progressBar;
    private TextView taskCountText;

    public SearchTitleBar(Context context) {
        super(context);
        init(context);
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Attaching to this view makes the layout's views its children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_search_title_bar, this, true);
        gobackButton = findViewById(R.id.goback_btn);
        remoteDownloadButton = findViewById(R.id.remotedownload_btn);
        inputEdit = (EditText) findViewById(R.id.et_search_title_input);
        progressBar = (ProgressBar) findViewById(R.id.pb_search_title_progress);
        taskCountText = (TextView) findViewById(R.id.tv_search_title_taskcount);
    }

    public void setGobackBtnClickListener(OnClickListener listener) {
        gobackButton.setOnClickListener(listener);
    }

    public void setmRemoteDownloadBtnClickListener(OnClickListener listener) {
        remoteDownloadButton.setOnClickListener(listener);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    /** Shows the count on the remote download button; none when 0 or less. */
    public void setTaskCount(int count) {
        // Counts above 99 show as "99+", so 150 gives "99+" and 42 gives "42"; GONE frees the
        // badge's space instead of leaving a blank.
        if (count > 0) {
            taskCountText.setText(count > 99 ? "99+" : String.valueOf(count));
            taskCountText.setVisibility(VISIBLE);
        } else {
            taskCountText.setVisibility(GONE);
        }
    }
}

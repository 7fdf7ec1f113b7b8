/*
 * Feedback screen. On submit it trims the typed text and rejects empty input with a message;
 * otherwise it queues a FeedbackRequest with NetRequestManager and at once shows a thank-you
 * dialog whose button is handled by FeedbackDialogClickListener.
 */
package com.cyvolio.timealbum.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.task.FeedbackRequest;
import com.cyvolio.timealbum.tools.ServerConfig;

/**
 * Feedback page: the text typed is posted to the feedback endpoint, then a thank-you dialog
 * closes the page.
 */
public class MineFeedbackActivity extends TABaseActivity implements View.OnClickListener {

    /**
     * A new dialog is built and stored here on each accepted submit.
     */
    AlertDialog feedbackDialog;

    private EditText contentEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineFeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_feedback);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.str_feedback);
        findViewById(R.id.left_btn).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
            return;
        }
        // Because of the trim, input made only of spaces counts as empty.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessage(getString(R.string.feedback_empty_toast));
            return;
        }
        // The request is only queued; the dialog below is shown without waiting for the request's
        // result.
        NetRequestManager.getInstance().addTask(new FeedbackRequest(ServerConfig.userFeedbackUrl, content));
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so its
        // single button is the only way out.
        feedbackDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.feedback_thanks)
                .setPositiveButton(R.string.i_know, new FeedbackDialogClickListener(this))
                .setCancelable(false)
                .create();
        feedbackDialog.show();
    }
}

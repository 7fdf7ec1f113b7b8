/*
 * Search settings screen: the clear-history row opens a two-button confirmation with this activity
 * as its listener, and the dialog callback dismisses the dialog, clears the history through
 * SearchHistoryManager and shows a message. The back button closes the screen.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.history.SearchHistoryManager;
import com.cyvolio.timealbum.tools.DialogUtil;

/**
 * Search settings: clears the resource search history after a confirmation.
 */
public class MineSearchSettingActivity extends TABaseActivity implements View.OnClickListener,
        DialogInterface.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineSearchSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_search_setting);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.title_activity_mine_search_setting);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.layout_clear_search_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Two views are wired to this listener, so anything other than back is the clear-history
        // row.
        if (v.getId() == R.id.left_btn) {
            finish();
        } else {
            // The cancel button gets null and the confirm button gets this activity, so only
            // confirm reaches the dialog onClick below.
            DialogUtil.showTwoButtonDialog(this, getString(R.string.title_activity_mine_search_setting),
                    getString(R.string.mine_search_clear_history_confirm), getString(R.string.cancel),
                    getString(R.string.confirm), null, this);
        }
    }

    /**
     * Confirm button of the clear dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SearchHistoryManager.clearHistory(this);
        showMessage(getString(R.string.mine_search_history_cleared));
    }
}

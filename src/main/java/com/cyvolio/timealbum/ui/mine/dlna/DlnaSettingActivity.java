/*
 * Shows and switches the box's DLNA service. It starts from the state passed in, asks the box for
 * its state at once, then sends on or off each time the user flips the switch. `dlnaStatus` holds
 * the last state the box reported. StatusCallback updates it together with the switch, and leaving
 * the page returns it as the result.
 */
package com.cyvolio.timealbum.ui.mine.dlna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * DLNA switch of the box. Started for result with the state the settings page knows; returns the
 * state the box reported last under "dlna_status".
 */
public class DlnaSettingActivity extends TABaseActivity implements DlnaStatusListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code the caller matches in `onActivityResult`.
     */
    public static final int REQUEST_CODE = 0x1111;

    private SwitchButton dlnaSwitch;
    private TextView statusText;
    private DlnaPresenter presenter;
    /**
     * 0 off, 1 on; it stays 2 when the caller passed no extra and no reply has arrived.
     */
    int dlnaStatus;

    public static void startForResult(Activity activity, int status) {
        Intent intent = new Intent(activity, DlnaSettingActivity.class);
        intent.putExtra("dlna_status", status);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlna_setting);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.mine_dlna_setting);
        findViewById(R.id.left_btn).setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.tv_dlna_tips);
        dlnaSwitch = (SwitchButton) findViewById(R.id.sb_dlna);
        // A missing extra gives 2, which shows the switch off because only 1 means on.
        dlnaStatus = getIntent().getIntExtra("dlna_status", 2);
        // The NoEvent setter keeps the initial state from firing `onCheckedChanged` and sending a
        // request; the listener is attached only afterwards.
        dlnaSwitch.setCheckedImmediatelyNoEvent(dlnaStatus == 1);
        dlnaSwitch.setOnCheckedChangeListener(this);
        presenter = new DlnaPresenter(this);
        // Switch value 2 reads the state without changing it.
        presenter.queryDlnaStatus(new StatusCallback(this), 2);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each flip sends one request; the switch stays in its new position until the reply
        // confirms or resets it.
        presenter.queryDlnaStatus(new StatusCallback(this), isChecked ? 1 : 0);
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is registered, so any click here means going back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The result is the last state the box reported, so a flip that failed returns the earlier
        // state.
        data.putExtra("dlna_status", dlnaStatus);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * What the DLNA setting reports back: the box's state (page 0, mode 0 off or 1 on) and texts
     * to show.
     */
    public interface DlnaSettingCallback {
        void onPageChanged(int page, int total);

        void onPageSwitched(int from, int to);

        void onDlnaTextChanged(String text);

        void onDlnaModeSelected(int page, int mode);
    }

    static class StatusCallback implements DlnaSettingCallback {
        final DlnaSettingActivity activity;

        StatusCallback(DlnaSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageChanged(int page, int total) {
        }

        @Override
        public void onPageSwitched(int from, int to) {
        }

        @Override
        public void onDlnaTextChanged(String text) {
            activity.statusText.setText(text);
            // Puts the switch back to the last known state without firing an event, undoing the
            // user's flip without sending another request.
            activity.dlnaSwitch.setCheckedImmediatelyNoEvent(activity.dlnaStatus == 1);
        }

        @Override
        public void onDlnaModeSelected(int page, int mode) {
            // `page` is ignored here.
            activity.dlnaStatus = mode;
            activity.dlnaSwitch.setCheckedImmediatelyNoEvent(mode == 1);
            // Any mode other than 1 is shown as off.
            activity.statusText.setText(mode == 1 ? "已开启" : "已关闭");
        }
    }
}

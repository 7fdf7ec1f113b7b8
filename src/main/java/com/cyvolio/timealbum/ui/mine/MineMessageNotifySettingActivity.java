/*
 * Settings screen for two user preferences kept in TimeAlbumConfig. The switches are set to the
 * stored values before their listeners are attached, and the sound row is visible only while
 * notifications are on. Later changes go to MessageNotifyCheckedListener and
 * DownloadSoundSwitchListener.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Download-complete notification settings: the notification itself and, under it, its sound. The
 * same keys are read by messagepush.DownloadCompleteHandler (both default to on).
 */
public class MineMessageNotifySettingActivity extends TABaseActivity implements View.OnClickListener {

    /**
     * Row holding the sound switch, found by id in onCreate.
     */
    View notifyStatusView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineMessageNotifySettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message_notify_setting);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.mine_message_notify);
        findViewById(R.id.left_btn).setOnClickListener(this);
        notifyStatusView = findViewById(R.id.notify_sound_layout);

        boolean notify = TimeAlbumConfig.getInstance().getUserBoolean("Download_Success_Notify", true);
        boolean sound = TimeAlbumConfig.getInstance().getUserBoolean("Download_Success_Notify_Sound", true);
        SwitchButton notifySwitch = (SwitchButton) findViewById(R.id.sb_download_notify);
        SwitchButton soundSwitch = (SwitchButton) findViewById(R.id.sb_download_notify_sound);
        // Applied before the listeners are set, so this initial state never reaches them.
        notifySwitch.setCheckedImmediately(notify);
        soundSwitch.setCheckedImmediately(sound);
        // A stored notify of false gives View.GONE, hiding the sound option.
        notifyStatusView.setVisibility(notify ? View.VISIBLE : View.GONE);
        notifySwitch.setOnCheckedChangeListener(new MessageNotifyCheckedListener(this));
        soundSwitch.setOnCheckedChangeListener(new DownloadSoundSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

/*
 * Loads the current device's bind permission through a bind-setting presenter, shows it in a
 * switch and in bindAuthMode, and sends the chosen value back when saved. onCreate builds the
 * presenter from the logged-in user's id and the device's user name, then starts the fetch.
 * showBindAuth, this activity's view callback, updates both the field and the switch, and the
 * presenter is released in onDestroy.
 */
package com.cyvolio.timealbum.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.common_logic.bind_setting.BindSettingPresenter;
import com.cyvolio.timealbum.ui.common_logic.bind_setting.BindSettingPresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.bind_setting.BindSettingView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Bind permission of the current device (whether others may bind it). The switch sets
 * bindAuthMode (0 public, 1 private); the save button sends it.
 */
public class MineBindAuthSettingActivity extends TABaseActivity implements BindSettingView, View.OnClickListener {

    /**
     * Starts at 1 until a fetched or toggled value replaces it; onClick passes true only when it
     * is 0.
     */
    int bindAuthMode = 1;

    private SwitchButton bindAuthSwitch;

    private BindSettingPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineBindAuthSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bind_auth_setting);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.mine_bind_auth_setting);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.btn_save_bind_auth).setOnClickListener(this);
        bindAuthSwitch = (SwitchButton) findViewById(R.id.sb_bind_auth);
        bindAuthSwitch.setOnCheckedChangeListener(new BindAuthCheckedListener(this));

        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no current device the presenter gets an empty user name rather than null.
        presenter = new BindSettingPresenterImpl(this, LoginHelper.getInstance().getUserInfo().getUserId(),
                device == null ? "" : device.getUserName());
        showDialog(getString(R.string.loading), true);
        presenter.fetchBindAuth();
    }

    @Override
    public void showBindAuth(boolean isCheck) {
        // Checked maps to 0 and unchecked to 1, so showBindAuth(true) leaves bindAuthMode at 0.
        bindAuthMode = isCheck ? 0 : 1;
        // Sets the switch without firing its checked listener, so the mode is not set a second
        // time.
        bindAuthSwitch.setCheckedImmediatelyNoEvent(isCheck);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        } else {
            // Any view other than back, which here is the save button, sends the mode as a
            // boolean: mode 0 gives true.
            presenter.setBindAuth(bindAuthMode == 0);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}

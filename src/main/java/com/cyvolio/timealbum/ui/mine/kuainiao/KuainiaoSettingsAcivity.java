/*
 * Settings page that queries the current box's speed-up state and lets the user switch it on or
 * off. Each request runs on an io thread, and its next, error and completed events come back on
 * the main thread through StatusAction, StatusErrorAction and StatusCompletedAction, which forward
 * them to detailListener. setSettingsStatus keeps the text, the switch and the cached caller text
 * in step. On back, setCallerResult turns that cached text, or the clear flag set by the retry
 * choice, into the result extras.
 */
package com.cyvolio.timealbum.ui.mine.kuainiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevQueryKuainiaoStatusRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevTurnoffKuainiaoRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevTurnonKuainiaoRequest;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberActivity;
import com.cyvolio.timealbum.ui.mine.mine_list.pay.PayMemberFragment;
import com.kyleduo.switchbutton.SwitchButton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Speed-up (kuainiao) settings of the current box: shows whether the box can speed up and
 * switches it on or off. The caller gets back "query_kuainiao" (the status text to show and
 * cache) or "clear_kuainiao" = 1 (forget the cached text and query again).
 */
public class KuainiaoSettingsAcivity extends TABaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    static final String TAG = "KuainiaoSettingsAcivity";

    /** Status codes shown by setSettingsStatus. */
    static final int STATUS_QUERYING = 10;
    /**
     * Only STATUS_ON and STATUS_OFF enable the switch; STATUS_ERROR and any unlisted code fall to
     * the default branch of setSettingsStatus.
     */
    static final int STATUS_ON = 11;
    static final int STATUS_OFF = 12;
    static final int STATUS_ERROR = 13;
    static final int STATUS_NOT_SUPPORT = 14;

    private TextView statusText;
    private SwitchButton kuainiaoSwitch;

    /**
     * Receives every request's outcome from the three status actions, so a change in how replies
     * are shown starts here.
     */
    final KuainiaoDetailListener detailListener = new SettingsCallbackImpl(this);

    final ChoiceHandler choiceHandler = new ChoiceHandler(this);

    /**
     * Text handed back as query_kuainiao; it stays null until a state is shown, and only states
     * that can be shown and cached set it, never querying or error.
     */
    private String statusForCaller;
    /**
     * Once the retry choice sets this, the result is clear_kuainiao whatever statusForCaller
     * holds.
     */
    private boolean clearForCaller = false;

    public static void startForResult(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, KuainiaoSettingsAcivity.class);
        // Starting through the fragment sends the result to the fragment's onActivityResult
        // instead of the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuainiao_settings);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.mine_kuainiao_title);
        findViewById(R.id.left_btn).setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.tv_kuainiao_status);
        kuainiaoSwitch = (SwitchButton) findViewById(R.id.sb_kuainiao);
        // The switch stays off until a query reports on or off, so the user cannot toggle a state
        // that is not known yet.
        kuainiaoSwitch.setEnabled(false);
        kuainiaoSwitch.setOnCheckedChangeListener(this);
        refreshKuainiaoSettings();
    }

    void refreshKuainiaoSettings() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            setSettingsStatus(STATUS_ERROR);
            return;
        }
        setSettingsStatus(STATUS_QUERYING);
        // The page always queries with force 1 on open.
        subscribe(new DevQueryKuainiaoStatusRequest(device, 1, null, 0).getStatusObservable());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            setSettingsStatus(STATUS_ERROR);
            return;
        }
        // Disabled while the request runs so a second toggle cannot send another request before
        // this one is answered; setSettingsStatus enables it again only for on or off.
        kuainiaoSwitch.setEnabled(false);
        setSettingsStatus(STATUS_QUERYING);
        if (isChecked) {
            subscribe(new DevTurnonKuainiaoRequest(device, null, 0).getStatusObservable());
        } else {
            subscribe(new DevTurnoffKuainiaoRequest(device, null, 0).getStatusObservable());
        }
    }

    private void subscribe(Observable<KuainiaoStatusResponse> observable) {
        // The three actions hold this activity and forward to detailListener; results arrive on
        // the main thread because they end in view updates.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StatusAction(this), new StatusErrorAction(this), new StatusCompletedAction(this));
    }

    /**
     * errno 0 shows the box's state; a refusal of the service offers the three choices.
     */
    void handleStatusResponse(KuainiaoStatusResponse response) {
        // A null reply counts as an error, the same as a failed query.
        if (response == null) {
            setSettingsStatus(STATUS_ERROR);
            return;
        }
        int errno = response.getErrno();
        if (KuaiNiaoDeviceHelper.isSuccess(errno)) {
            // With errno 0, can_speedup 0 wins over is_speed_up: a box that cannot speed up shows
            // not supported, whatever its switch state.
            if (response.getCan_speedup() == 0) {
                setSettingsStatus(STATUS_NOT_SUPPORT);
            } else {
                setSettingsStatus(response.getIs_speed_up() == 0 ? STATUS_OFF : STATUS_ON);
            }
        } else if (errno == 20100004) {
            statusForCaller = getString(R.string.kuainiao_cache_status_query_firmware_notsupport);
            statusText.setText(statusForCaller);
        } else if (KuaiNiaoDeviceHelper.isQueryFailed(errno)) {
            setSettingsStatus(STATUS_ERROR);
        } else {
            // Any other positive errno is the service refusing, shown as not supported, with the
            // three choices offered on top.
            setSettingsStatus(STATUS_NOT_SUPPORT);
            showChoiceDialog();
        }
    }

    void setSettingsStatus(int status) {
        // Enabling is done before the switch so every status, the default one included, leaves the
        // switch in the right state.
        kuainiaoSwitch.setEnabled(status == STATUS_ON || status == STATUS_OFF);
        switch (status) {
            case STATUS_QUERYING:
                statusText.setText(R.string.kuainiao_cache_status_querying);
                break;
            case STATUS_ON:
                // Sets the switch with no change event, so showing a loaded state does not fire
                // onCheckedChanged and send an on or off request.
                kuainiaoSwitch.setCheckedImmediatelyNoEvent(true);
                statusForCaller = getString(R.string.kuainiao_cache_status_query_success_on);
                statusText.setText(statusForCaller);
                break;
            case STATUS_OFF:
                kuainiaoSwitch.setCheckedImmediatelyNoEvent(false);
                statusForCaller = getString(R.string.kuainiao_cache_status_query_success_off);
                statusText.setText(statusForCaller);
                break;
            case STATUS_NOT_SUPPORT:
                statusForCaller = getString(R.string.kuainiao_cache_status_query_success_notsupport);
                statusText.setText(statusForCaller);
                break;
            default:
                // Reached by STATUS_ERROR and any unknown code; statusForCaller is left as it was,
                // so a failure after a good query still hands back the last good text.
                statusText.setText(R.string.kuainiao_cache_status_query_fail);
                break;
        }
    }

    private void showChoiceDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.mine_kuainiao_title)
                .setMessage(R.string.kuainiao_choice_message)
                .setPositiveButton(R.string.kuainiao_choice_retry, new KuainiaoFirstChoiceListener(this))
                .setNeutralButton(R.string.kuainiao_choice_member, new KuainiaoSecondChoiceListener(this))
                .setNegativeButton(R.string.cancel, new KuainiaoThirdChoiceListener(this))
                .show();
    }

    /**
     * Any choice closes the page: the result is set first.
     */
    void onChoiceSelected() {
        setCallerResult();
    }

    private void setCallerResult() {
        Intent data = new Intent();
        // For example, a page closed after only a failed query has statusForCaller null and so
        // returns clear_kuainiao 1; a page closed after an on state returns that on text.
        if (clearForCaller || statusForCaller == null) {
            data.putExtra("clear_kuainiao", 1);
        } else {
            data.putExtra("query_kuainiao", statusForCaller);
        }
        setResult(RESULT_OK, data);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super, which finishes the page; set later, it would not
        // reach the caller.
        setCallerResult();
        super.onBackPressed();
    }

    /**
     * Query outcome for a screen that shows the status.
     */
    public interface KuainiaoCallback {
        void onQueryStart();

        void onQueryResult(KuainiaoStatusResponse result);

        void onQueryFailed();

        void onQueryFinish();
    }

    /**
     * A screen that wants to hear of a status refresh.
     */
    public interface KuainiaoRefreshListener {
    }

    /**
     * Outcome of the settings page's own queries and switches.
     */
    public interface KuainiaoDetailListener {
        void onCompleted();

        void onError();

        void onStatusLoaded(KuainiaoStatusResponse response);

        void refreshSettings();
    }

    /**
     * The choices offered when the service refuses: query again, open the membership page, or
     * nothing.
     */
    static class ChoiceHandler {
        final KuainiaoSettingsAcivity activity;

        ChoiceHandler(KuainiaoSettingsAcivity activity) {
            this.activity = activity;
        }

        void onFirstChoice() {
            // Setting the flag before setCallerResult makes the result clear_kuainiao 1 even when
            // a status text was cached.
            activity.clearForCaller = true;
            activity.setCallerResult();
        }

        void onSecondChoice() {
            // Opens the pay page with the settings statistics prefix; the caller result is left
            // unchanged.
            PayMemberActivity.start(activity, PayMemberFragment.STAT_PREFIX_SETTINGS);
        }

        void onThirdChoice() {
        }
    }

    static class StatusAction implements Action1<KuainiaoStatusResponse> {
        final KuainiaoSettingsAcivity activity;

        StatusAction(KuainiaoSettingsAcivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(KuainiaoStatusResponse response) {
            activity.detailListener.onStatusLoaded(response);
        }
    }

    static class StatusErrorAction implements Action1<Throwable> {
        final KuainiaoSettingsAcivity activity;

        StatusErrorAction(KuainiaoSettingsAcivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Throwable throwable) {
            XLLog.d(TAG, "kuainiao request error: " + throwable);
            activity.detailListener.onError();
        }
    }

    static class StatusCompletedAction implements Action0 {
        final KuainiaoSettingsAcivity activity;

        StatusCompletedAction(KuainiaoSettingsAcivity activity) {
            this.activity = activity;
        }

        @Override
        public void call() {
            activity.detailListener.onCompleted();
        }
    }
}

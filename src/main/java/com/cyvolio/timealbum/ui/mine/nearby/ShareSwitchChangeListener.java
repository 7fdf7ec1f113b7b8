package com.cyvolio.timealbum.ui.mine.nearby;

import android.widget.CompoundButton;

import com.cyvolio.timealbum.net.observable.NearbySettingsObservable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the nearby share choice; the reply (or error) sets the switch back on failure, and the
 * dialog goes away at the end.
 */
class ShareSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    final NearBySettingActivity activity;

    ShareSwitchChangeListener(NearBySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.showDialog("正在设置", true);
        NearbySettingsObservable.getShareSetObservable(isChecked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareSetResultAction(this, isChecked),
                        new ShareSetErrorAction(this, isChecked),
                        new RetryQueryAction(this));
    }
}

/*
 * Shows the partition picker for SD card backup, starting from the partition the box currently
 * uses. onCreate reads the box's sddir value off the main thread and adds ChoosePartitionFragment
 * with it once the answer arrives. No device, a null value or a failed read each start the picker
 * with an empty partition. The subscription is kept so onDestroy can drop a read that is still in
 * flight.
 */
package com.cyvolio.timealbum.ui.mine.sd_backup;

import android.os.Bundle;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.GetKeyValueRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevGetKeyValueResponse;
import com.cyvolio.timealbum.ui.mine.auto_backup.ChoosePartitionFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * SD card backup: the box copies an inserted SD card to a disk partition; this page picks that
 * partition (the "sddir" key on the box) through ChoosePartitionFragment in SD mode, starting from
 * the partition the box holds now.
 */
public class MineSdCardActivity extends TABaseActivity {

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_sdcard);
        // On recreation the fragment manager restores the fragment already added, so the read and
        // the add run only on a fresh start.
        if (savedInstanceState == null) {
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device == null) {
                addPartitionFragment("");
                return;
            }
            subscription = GetKeyValueRequest.getKeyValue(device, "sddir")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DevGetKeyValueResponse>() {
                        @Override
                        public void call(DevGetKeyValueResponse response) {
                            // A null value becomes the empty string, so the fragment always gets a
                            // non-null current partition.
                            addPartitionFragment(response.getValue() == null ? "" : response.getValue());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            addPartitionFragment("");
                        }
                    });
        }
    }

    private void addPartitionFragment(String curPartition) {
        ChoosePartitionFragment fragment = ChoosePartitionFragment.newInstance(
                ChoosePartitionFragment.PartitionType.TYPE_SD, curPartition, "", null);
        // Allowing state loss lets the add go through even when the answer arrives after the
        // activity has saved its state.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            // Unsubscribing stops a pending answer from adding the fragment to a destroyed
            // activity.
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}

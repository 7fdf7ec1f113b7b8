/*
 * Click listener that opens the sniffer dialog for one fixed URL, passing the default EventBus, or
 * shows a toast when that URL is empty.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.ToastUtil;

import de.greenrobot.event.EventBus;

class SnifferClickListener implements View.OnClickListener {

    final CinemaJSInterface jsInterface;
    final String url;
    final Activity activity;

    SnifferClickListener(final CinemaJSInterface jsInterface, final String url, final Activity activity) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and an empty string as missing.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.getInstance().show(jsInterface.mContext.getResources().getString(R.string.resource_choice_dialog_not_name_for_sniffer));
        } else {
            // Without an activity there is no FragmentManager to host the dialog, so the click
            // then does nothing.
            if (this.activity != null) {
                com.cyvolio.sniffer.SnifferManager.getInstance().showSnifferDialog(activity.getFragmentManager()
                    , url, EventBus.getDefault(), null);
            }
        }
    }
}

/*
 * Error handler for a sharing change request: it shows a failure toast and puts the switch back to
 * the opposite of the requested state.
 */
package com.cyvolio.timealbum.ui.mine.nearby;

import com.cyvolio.timealbum.tools.ToastUtil;

import rx.functions.Action1;

class ShareSetErrorAction implements Action1<Throwable> {
    final ShareSwitchChangeListener parent;
    final boolean shareOn;

    ShareSetErrorAction(ShareSwitchChangeListener parent, boolean shareOn) {
        this.parent = parent;
        this.shareOn = shareOn;
    }

    @Override
    public void call(Throwable throwable) {
        onSetError(throwable);
    }

    public void onSetError(Throwable error) {
        ToastUtil.getInstance().show("设置失败");
        // setCheckedImmediatelyNoEvent keeps this revert from firing the change listener again.
        parent.activity.nearbySwitch.setCheckedImmediatelyNoEvent(!shareOn);
    }
}

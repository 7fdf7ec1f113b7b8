/*
 * Dismiss callback for dialogs shown from MyPageFragment, holding a reference to that fragment.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.content.DialogInterface;

class MyPageDismissListener implements android.content.DialogInterface.OnDismissListener {
	final MyPageFragment fragment;
	MyPageDismissListener(MyPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}

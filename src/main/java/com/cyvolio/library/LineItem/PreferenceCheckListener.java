/*
 * Writes a checkbox's state to the default shared preferences under a fixed key on every change;
 * LineItemView supplies the key and the Context.
 */
package com.cyvolio.library.LineItem;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LineItemView view;
	final String key;

	PreferenceCheckListener(LineItemView view, String key) {
		this.view = view;
		this.key = key;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean(key, isChecked).commit();
	}
}

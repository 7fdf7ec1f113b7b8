/*
 * Base activity for cloud screens that stores itself in two public fields during onCreate, so both
 * are null before then. It gives subclasses an empty click handler to override and sets the title
 * bar color resource.
 */
package com.cyvolio.timealbum.plugins.cloudplugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;

public class CloudBaseActivity extends TABaseActivity implements
		View.OnClickListener {

	public Activity activity;
	public CloudBaseActivity baseActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		baseActivity = this;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected int getThemeColorRes() {
		return R.color.bg_title_bar;
	}
}

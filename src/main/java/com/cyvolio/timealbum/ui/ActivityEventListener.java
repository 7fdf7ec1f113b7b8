/*
 * Contract for a host activity's load completion, new intents, and results returned to it or to a
 * sub-activity.
 */
package com.cyvolio.timealbum.ui;

import android.content.Intent;

public interface ActivityEventListener {
	public void onLoadComplete();
	public void onNewIntent(Intent intent);
	public void onHostActivityResult(int requestCode, int resultCode, Intent data);
	public void onSubActivityResult(int requestCode, int resultCode, Intent data);
}

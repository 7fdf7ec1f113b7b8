/*
 * Forwards a view click to the DialogInterface.OnClickListener stored as the tag of the holder's
 * right button, passing the holder as the dialog and 0 as the index.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import android.content.DialogInterface;
import android.view.View;

class NegativeTagClickListener implements View.OnClickListener{
	final SniffProxyImpl.SniffResultDialog holder;
	NegativeTagClickListener(SniffProxyImpl.SniffResultDialog holder){
		this.holder = holder;
	}
	@Override
	public void onClick(View v){
		DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener)holder.rightButton.getTag();
		listener.onClick(holder, 0);
	}
}

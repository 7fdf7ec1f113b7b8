/*
 * Receiver for a status message with an actionable flag, and for a busy flag.
 */
package com.cyvolio.timealbum.ui;

public interface UpdateStatusListener {
	public void setStatusText(String message, boolean actionable);
	public void setBusy(boolean under_busy);
}

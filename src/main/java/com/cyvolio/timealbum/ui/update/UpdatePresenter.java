package com.cyvolio.timealbum.ui.update;

public interface UpdatePresenter {
	/** Returns whether a query was started. */
	boolean startHardUpdateQuery();

	boolean isSoftQueried();

	void startSoftUpdateQuery();
}

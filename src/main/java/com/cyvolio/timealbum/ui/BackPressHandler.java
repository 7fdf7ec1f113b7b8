/*
 * Hook for reacting to a back press, answering with a boolean.
 */
package com.cyvolio.timealbum.ui;

public interface BackPressHandler {
	public boolean onBackPressed2();
}

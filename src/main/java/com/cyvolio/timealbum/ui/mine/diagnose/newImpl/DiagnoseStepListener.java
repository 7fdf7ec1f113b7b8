/*
 * View-side callback for diagnosis steps: a message string arrives through onError and the result
 * list through onResult.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import java.util.List;

public interface DiagnoseStepListener {
	public void onError(String msg);
	public void onResult(List<DiagnoseResultItem> result);
}

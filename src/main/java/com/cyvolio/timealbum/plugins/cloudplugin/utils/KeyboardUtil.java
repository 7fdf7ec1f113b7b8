/*
 * Wraps InputMethodManager to show or hide the soft keyboard for a view. Both calls do nothing
 * when the system service cannot be obtained.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard for an input field.
 */
public class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void showKeyboard(View view, Context context) {
        // Focus comes first because the input method shows the keyboard only for the view that
        // holds focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works by the view's window token, so any view in the same window will do.
            // Flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

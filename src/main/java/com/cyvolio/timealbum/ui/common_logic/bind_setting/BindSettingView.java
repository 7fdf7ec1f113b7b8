/*
 * View for the bind-permission setting: progress, messages and the checked state.
 */
package com.cyvolio.timealbum.ui.common_logic.bind_setting;

import com.cyvolio.timealbum.application.ProgressCallback;

public interface BindSettingView extends ProgressCallback{
    void showBindAuth(boolean isCheck);
}

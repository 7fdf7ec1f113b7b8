package com.cyvolio.timealbum.ui.common_logic.bind_setting;

/**
 * Reads and sets whether other accounts may bind the current box.
 */
public interface BindSettingPresenter {
    void onDestroy();

    void fetchBindAuth();

    void setBindAuth(boolean isCheck);
}

/*
 * Callback the manager uses for the update tip; true asks the view to show it.
 */
package com.cyvolio.timealbum.ui.common_logic.update_info;

public interface UpdateInfoView {


    void showUpdateTip(boolean update);


}

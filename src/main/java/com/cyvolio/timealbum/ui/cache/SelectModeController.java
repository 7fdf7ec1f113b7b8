package com.cyvolio.timealbum.ui.cache;

/**
 * Puts the whole cache screen into select mode when a tab enters edit mode by a long press.
 */
class SelectModeController implements VideoCacheFragment.EditController {
    final CacheActivity activity;

    SelectModeController(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterEditMode() {
        activity.enterSelectMode();
        activity.updateDeleteButton();
        activity.setTitleText("已选中" + CacheActivity.selectedTasks.size() + "项");
    }
}

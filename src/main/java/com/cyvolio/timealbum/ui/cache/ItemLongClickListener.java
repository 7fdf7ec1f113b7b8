package com.cyvolio.timealbum.ui.cache;

import android.view.View;
import android.widget.AdapterView;

/**
 * The first long press enters select mode with the pressed image selected; in select mode the
 * event is left to the click.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ImageCacheFragment fragment;

    ItemLongClickListener(ImageCacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.adapter.isEditMode() || fragment.activity == null) {
            return false;
        }
        fragment.activity.enterSelectMode();
        fragment.onSelectModeEnter();
        fragment.adapter.select((ImageCacheAdapter.ImageCacheViewHolder) view.getTag(), position);
        fragment.activity.updateDeleteButton();
        fragment.activity.setTitleText("已选中" + CacheActivity.selectedTasks.size() + "项");
        return true;
    }
}

/*
 * Drop-down popup that offers three sort orders for a SortableView: name, time ascending and time
 * descending. Choosing a row sets the source's sort type, stores a code for it in the app config
 * (2 for name, 0 for ascending time, 1 for descending time) and dismisses the popup. The row that
 * matches the source's current type gets the selected color and icon; this highlight is refreshed
 * on construction, when the source changes and before each show.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.videoplugin.realvideo.SortableView;
import com.cyvolio.timealbum.plugins.videoplugin.realvideo.SortableView.SortType;

public class SortPopupWindow implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Source whose current sort type drives the highlight and which receives the chosen type; it
     * must be non-null whenever refreshSortState runs.
     */
    private SortableView sortSource;

    /**
     * Row labels and icons, bound from the inflated layout in the constructor and recolored by
     * applySortType.
     */
    TextView nameText;
    TextView timeAscText;
    TextView timeDescText;

    ImageView nameIcon;
    ImageView timeAscIcon;
    ImageView timeDescIcon;

    public void setSortSource(SortableView sortSource) {
        this.sortSource = sortSource;
        refreshSortState();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    private void refreshSortState() {
        applySortType(sortSource.getCurType());
    }

    public SortPopupWindow(Context context, SortableView sortSource) {
        this.context = context;
        this.sortSource = sortSource;
        // Inflated without a parent, so the popup's wrap-content size comes from the PopupWindow
        // arguments below.
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.sort_file_popup_layout,
                null);
        nameText = ButterKnife.findById(contentView, R.id.tv_sortby_name);
        timeAscText = ButterKnife.findById(contentView, R.id.tv_sortby_time_asc);
        timeDescText = ButterKnife.findById(contentView, R.id.tv_sortby_time_desc);
        nameIcon = ButterKnife.findById(contentView, R.id.icon_sortby_name);
        timeAscIcon = ButterKnife.findById(contentView, R.id.icon_sortby_time_asc);
        timeDescIcon = ButterKnife.findById(contentView, R.id.icon_sortby_time_desc);
        ButterKnife.findById(contentView, R.id.ll_sortby_name).setOnClickListener(this);
        ButterKnife.findById(contentView, R.id.ll_sortby_time_asc).setOnClickListener(this);
        ButterKnife.findById(contentView, R.id.ll_sortby_time_desc).setOnClickListener(this);
        // The final true makes the popup focusable, and with outside touches enabled a tap outside
        // it can dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.sort_popup_anim);
        refreshSortState();
    }

    /**
     * Each row is highlighted only when st equals its type; any other value leaves all three rows
     * white with plain icons.
     */
    private void applySortType(SortType st) {
        nameText.setTextColor(context.getResources().getColor(
                st == SortType.FileName ? R.color.text_seleted : R.color.white));
        timeAscText.setTextColor(context.getResources().getColor(
                st == SortType.Time_Asc ? R.color.text_seleted : R.color.white));
        timeDescText.setTextColor(context.getResources().getColor(
                st == SortType.Time_Desc ? R.color.text_seleted : R.color.white));
        nameIcon.setImageResource(st == SortType.FileName ? R.drawable.icon_sort_filename_asc_selected
                : R.drawable.icon_sort_filename_asc);
        timeAscIcon.setImageResource(st == SortType.Time_Asc ? R.drawable.icon_sort_time_asc_selected
                : R.drawable.icon_sort_time_asc);
        timeDescIcon.setImageResource(st == SortType.Time_Desc ? R.drawable.icon_sort_time_desc_selected
                : R.drawable.icon_sort_time_desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_sortby_name:
            sortSource.setSortType(SortType.FileName);
            // The setting is keyed by the current device id, so each device keeps its own sort
            // choice.
            TimeAlbumConfig.getInstance().setDownloadSortType(
                    XZBDeviceManager.getInstance().getCurrentDeviceId(),
                    2);
            break;
        case R.id.ll_sortby_time_asc:
            sortSource.setSortType(SortType.Time_Asc);
            TimeAlbumConfig.getInstance().setDownloadSortType(
                    XZBDeviceManager.getInstance().getCurrentDeviceId(),
                    0);
            break;
        case R.id.ll_sortby_time_desc:
            sortSource.setSortType(SortType.Time_Desc);
            TimeAlbumConfig.getInstance().setDownloadSortType(
                    XZBDeviceManager.getInstance().getCurrentDeviceId(),
                    1);
            break;
        default:
            break;
        }
        // Dismiss runs after every click, including ids that match no row.
        popupWindow.dismiss();
    }

    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Refreshing first makes the highlight match a sort type that was changed elsewhere since
        // the last show.
        refreshSortState();
        // PopupWindowCompat passes the gravity argument through for drop-down anchoring.
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, xoff, yoff, gravity);
    }
}

package com.cyvolio.timealbum.ui.mine;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one help list row, kept in the row's tag by HelperListAdapter.
 */
class ViewHolder {

    ImageView icon;

    TextView title;
}

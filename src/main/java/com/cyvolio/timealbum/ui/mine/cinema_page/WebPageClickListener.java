/*
 * Click handler for a row's top area. It opens the item's page in the cinema web activity at the
 * wiki base URL, followed by the item's cyclopediaId and a "from=mobile" query, with an empty
 * title.
 */
package com.cyvolio.timealbum.ui.mine.cinema_page;

import android.text.TextUtils;
import android.view.View;

import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.mycinema.MyCinemaItem;
import com.cyvolio.timealbum.tools.ServerConfig;

class WebPageClickListener implements View.OnClickListener {
    final MyCinemaAdapter adapter;
    final MyCinemaItem item;

    WebPageClickListener(MyCinemaAdapter myCinemaAdapter, MyCinemaItem myCinemaItem) {
        this.adapter = myCinemaAdapter;
        this.item = myCinemaItem;
    }

    @Override
    public void onClick(View v) {
        // Items whose cyclopediaId is null or empty ignore the click.
        if (!TextUtils.isEmpty(this.item.cyclopediaId)) {
            CinemaWebPageActivity.start(this.adapter.context,
                    ServerConfig.wikiBaseUrl + this.item.cyclopediaId + "?from=mobile", "", CinemaWebPageFragment.PAGE_SOURCE_COMMON);
        }
    }
}

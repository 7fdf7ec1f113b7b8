/*
 * Shared helpers for the search screen tests: a fixed list of seed words, a reader that renders
 * each row of a list's adapter and collects the text of chosen views, and a reader of the URLs
 * shown in the activity's favourites layout.
 */
package com.cyvolio.timealbum.plugins.resourcesearch;

import static com.cyvolio.timealbum.ui.mine.MineEnv.await;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers of the search screen tests. */
final class SearchScreens {

    static final List<String> SEED_WORDS = Arrays.asList("纪录片", "公开课", "动画电影", "科幻电影", "轻音乐",
            "旅行攻略", "摄影教程", "开源软件", "经典老歌", "儿童故事", "美食节目", "历史讲座", "宇宙探索", "家常菜",
            "物理公开课", "城市漫游");


    /** The texts of the given views in each row of a list. */
    static List<String> texts(ListView list, int... ids) {
        List<String> texts = new ArrayList<>();
        // Each row is built fresh through getView with no recycled view, so rows not laid out on
        // screen are read too. Texts come out row by row, ids in the order given, so two ids over
        // three rows give six strings. Each id must name a TextView in the row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : ids) {
                texts.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    static List<String> favourites(SearchActivity activity) {
        LinearLayout layout = activity.findViewById(R.id.ll_websiteview_favorites);
        List<String> urls = new ArrayList<>();
        // Every child of the favourites layout must hold a TextView with the favourite URL id.
        // URLs come back in child order.
        for (int i = 0; i < layout.getChildCount(); i++) {
            urls.add(((TextView) layout.getChildAt(i).findViewById(R.id.tv_favorite_url)).getText().toString());
        }
        return urls;
    }

}

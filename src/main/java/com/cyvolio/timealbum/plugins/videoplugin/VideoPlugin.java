/*
 * Registers the video tab with the plugin framework, visible only at PluginManager.POSITION_ALL.
 * At that position createFragment builds a CinemaWebPageFragment for ServerConfig.yingHashBaseUrl,
 * getOrder returns 1000 and getTabInfo returns a label with the main tab icon. At any other
 * position the fragment and tab info are null and the order is DEFAULT_ORDER. All four position
 * checks test the same constant, so changing where the tab appears means changing each of them.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.content.Context;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.tools.ServerConfig;

public class VideoPlugin extends PluginBase
{

    @Override
    public TABaseFragment createFragment(Context context, int position)
    {
        TABaseFragment fragment = null;
        XLLog.e("ResourcesearchPlugin", (new StringBuilder("VideoPlugin onEnterClick businessType : ")).append(position).toString());
        if (position == PluginManager.POSITION_ALL)
        {
            XLLog.info("VideoPlugin", (new StringBuilder("VideoPlugin URL_YING_BAR_MAIN_PAGE \uFF1A ")).append(ServerConfig.yingHashBaseUrl).toString());
            fragment = CinemaWebPageFragment.newInstance(ServerConfig.yingHashBaseUrl, CinemaWebPageFragment.PAGE_SOURCE_COMMON);
        }
        // Stays null unless position is POSITION_ALL.
        return fragment;
    }

    @Override
    public int getOrder(int position)
    {
        if (position == PluginManager.POSITION_ALL)
        {
            return 1000;
        } else
        {
            return DEFAULT_ORDER;
        }
    }

    @Override
    public String getPluginName()
    {
        return "VideoPlugin";
    }

    @Override
    public PluginBase.TabInfo getTabInfo(int position)
    {
        if (position == PluginManager.POSITION_ALL)
        {
            return new PluginBase.TabInfo("\u63A8\u8350", R.drawable.icon_plugin_video_maintab);
        } else
        {
            return null;
        }
    }

    @Override
    public boolean isVisibleAt(int position)
    {
        return position == PluginManager.POSITION_ALL;
    }

    public static final String TAG = "VideoPlugin";
}

/*
 * Registers the personal-center tab with the plugin manager and turns business types into
 * fragments or activities. Only the personal-center position is reported visible, though tab info
 * is also given for the member-info position. Callers must handle a null fragment, returned for
 * unmatched types and for member info, which opens an activity.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

import android.content.Context;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseFragment;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.ui.mine.mine_list.MemberInfoActivity;

public class PersonalCenterPlugin extends PluginBase {

    public static final String PLUGIN_NAME = "PersonalCenterPlugin";

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public boolean isVisibleAt(int dstPosition) {
        // Member-info and every other position report not visible here.
        if (dstPosition == PluginManager.TYPE_PERSONAL_CENTER) {
            return true;
        }
        return false;
    }

    @Override
    public TabInfo getTabInfo(int dstPosition) {
        // Both positions share the same label and icon; any other position gets null.
        if (dstPosition == PluginManager.TYPE_PERSONAL_CENTER || dstPosition == PluginManager.TYPE_MEMBER_INFO) {
            return (new TabInfo("我的",
                    R.drawable.icon_plugin_personalcenter_maintab));
        }
        return null;
    }

    @Override
    public TABaseFragment createFragment(Context context, int businessType) {

        XLLog.info(PLUGIN_NAME, "onEnterClick businessType : " + businessType);
        TABaseFragment fragment = null;
        if (businessType == PluginManager.TYPE_PERSONAL_CENTER) {
            // Builds MyPageFragment, not PersonalCenterFragment, with no extra content.
            fragment = MyPageFragment.newInstance(null);
        } else if (businessType == PluginManager.TYPE_MEMBER_INFO) {
            // Starts an activity as a side effect and leaves fragment null, so the caller gets no
            // fragment for this type.
            MemberInfoActivity.start(context);
        }

        return fragment;
    }

    @Override
    public TABaseFragment createFragmentWithExtra(Context context, int businessType, String businessContent) {
        XLLog.info(PLUGIN_NAME, "onEnterClick businessType : " + businessType + " , businessContent : " + businessContent);
        TABaseFragment fragment = null;
        // Only the my-page content type uses the extra, handing businessContent to the new
        // MyPageFragment; every other type returns null.
        if (businessType == PluginManager.TYPE_MY_PAGE_CONTENT) {
            fragment = MyPageFragment.newInstance(businessContent);
        }
        return fragment;
    }

}

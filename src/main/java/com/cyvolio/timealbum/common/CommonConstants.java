/*
 * Groups app-wide constants as fields of nested interfaces, which makes each one public, static
 * and final. They cover two folder names with display labels, priorities 1 to 5, seven boolean
 * flags that are all false, toggle values 0 and 1, and fixed status messages.
 */
package com.cyvolio.timealbum.common;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;

/**
 *
 * 此类用于处理公共常量
 *
 *
 */

public class CommonConstants {

    public interface FolderNames{
        String PRIVATE_DIR = ".private";
        String SHARED_DIR = "shared_x9";
        /**
         * Unlike the folder names above, these two labels are not compile-time constants. They are
         * read once from string resources when the interface is first initialized, so the
         * application context must already be available by then.
         */
        String PRIVATE_DISPLAY_NAME = TimeAlbumApplication.getContext().getString(R.string.folder_private_map_name);
        String SHARED_DISPLAY_NAME = TimeAlbumApplication.getContext().getString(R.string.folder_shared_x9_map_name);
    }

    public interface Priorities{
        public int PRIORITY_5 = 5;
        public int PRIORITY_4 = 4;
        public int PRIORITY_3 = 3;
        public int PRIORITY_2 = 2;
        public int PRIORITY_1 = 1;
    }

    public interface Flags{
        public boolean FLAG_1 = false;
        public boolean FLAG_2 = false;
        public boolean FLAG_3 = false;
        public boolean FLAG_4 = false;
        public boolean FLAG_5 = false;
        public boolean FLAG_6 = false;
        public boolean FLAG_7 = false;
    }

    public interface Toggles {
        public int VALUE_0 = 0;
        public int VALUE_1 = 1;
    }

    public interface Messages{
        public String DEVICE_OFFLINE = "设备离线，未能发起请求";
        public String REQUEST_FAILED = "网络请求失败";
        public String REQUEST_ERROR = "网络请求错误";
        public String SET_SUCCESS = "设置成功";
        public String SET_FAILED = "设置失败";
    }
}

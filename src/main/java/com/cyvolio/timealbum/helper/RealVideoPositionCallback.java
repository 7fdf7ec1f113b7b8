/*
 * Callback for loadSeriesVideos that clears the refreshing flag and reports how far the series
 * position moved since the last reply. It then stores the new position.
 */
package com.cyvolio.timealbum.helper;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.util.List;

class RealVideoPositionCallback extends DeviceCallback {

    final VideoFileLoader loader;
    RealVideoPositionCallback(VideoFileLoader loader) {
        this.loader = loader;
    }
    @Override
    public boolean onObtainRealVideos(int resultType, String resultDesc, int requestId,
            int startPos, int seekPos, List<XLFile> files) {
        loader.refreshing = false;
        int diffPos = 0;
        int diffOffset = 0;
        // When both last values are still -1, nothing has been recorded and 0,0 is reported; for
        // example, last 3/10 and reply 5/4 give 2 and -6.
        if (!(loader.lastOffset <= -1 && loader.lastPos <= -1)) {
            diffPos = startPos - loader.lastPos;
            diffOffset = seekPos - loader.lastOffset;
        }
        if (loader.listener != null) {
            loader.listener.onPositionChanged(resultType == 0,
                    diffPos, diffOffset);
        }
        loader.lastOffset = seekPos;
        loader.lastPos = startPos;
        return true;
    }
}

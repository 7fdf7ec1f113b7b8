/*
 * Parses a file-list JSON reply into XLFile objects for the callback. Each album entry becomes an
 * XLImage or XLVideo bound to the request's device, and entries that are neither are dropped. On
 * success it reports rtn, "ok", the request id, the reply's total and the array. On any exception
 * it reports -1, "json error", total 0 and null.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.Album;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainFileListResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import java.util.ArrayList;
import java.util.List;

class ObtainFileListByTimeSgmListener implements Response.Listener {
    final ObtainFileListByTimeSgmRequest owner;
    final DeviceCallback callback;
    final int requestId;

    ObtainFileListByTimeSgmListener(ObtainFileListByTimeSgmRequest request, DeviceCallback callback, int requestId) {
        owner = request;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String s) {
        XLLog.d(owner.TAG, "onResponse = " + s);
        // Keeps reply order; only image and video entries are added.
        List<XLFile> list = new ArrayList<XLFile>();
        DevObtainFileListResponse xLResponse;
        try {
            xLResponse = JsonManager.getInstance().getJsonParser().fromJson(s, DevObtainFileListResponse.class);
            for (final Album album : xLResponse.albumlist) {
                // isImage is tested first, so an entry that also reports being a video is treated
                // as an image.
                if (album.isImage()) {
                    XLImage image = XLImage.newFromEntityAlbum(owner.getReqDev(), album);
                    list.add(image);
                } else if (album.isVideo()) {
                    XLVideo vedio = XLVideo.newFromEntityAlbum(owner.getReqDev(), album);
                    list.add(vedio);
                }
            }
        } catch (Exception e) {
            callback.onObtainFileListByTimeSgm(-1, "json error", requestId, 0, null);
            return;
        }
        // total comes from the reply, not from this list, so it can exceed the array length when
        // entries were dropped.
        callback.onObtainFileListByTimeSgm(xLResponse.rtn, "ok", requestId, xLResponse.total, list.toArray(new XLFile[list.size()]));
    }
}

/*
 * Parses an album file-list JSON reply into XLFile objects bound to the request's device. Images
 * become XLImage, videos XLVideo, and every other entry an AlbumFile. It reports rtn, "ok", the
 * request id, the array, the owner's start, the reply's total and state, and the owner's tagId. On
 * any exception it reports -1 and "json error" with no files, 0 for total and state, and the
 * owner's start and tagId.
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
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.tools.JsonManager;

import java.util.ArrayList;
import java.util.List;

class ObtainFileListListener implements Response.Listener {
    final ObtainFileListRequest owner;
    final DeviceCallback callback;
    final int requestId;

    ObtainFileListListener(ObtainFileListRequest request, DeviceCallback callback, int requestId) {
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

        // Keeps reply order and keeps every entry, unlike ObtainFileListByTimeSgmListener, which
        // drops entries that are neither image nor video.
        List<XLFile> list = new ArrayList<XLFile>();
        DevObtainFileListResponse xLResponse;
        try {
            xLResponse = JsonManager.getInstance().getJsonParser().fromJson(s, DevObtainFileListResponse.class);
            for (final Album album : xLResponse.albumlist) {
                // Image is tested before video, so an entry reporting both becomes an XLImage.
                if (album.isImage()) {
                    XLImage image = XLImage.newFromEntityAlbum(owner.getReqDev(), album);
                    list.add(image);
                } else if (album.isVideo()) {
                    XLVideo video = XLVideo.newFromEntityAlbum(owner.getReqDev(), album);
                    list.add(video);
                } else {
                    // Entries that are neither image nor video are still listed, as AlbumFile
                    // objects.
                    list.add(AlbumFile.fromAlbum(owner.getReqDev(), album));
                }
            }
        } catch (Exception e) {
            callback.onObtainFileList(-1, "json error", requestId, null, owner.start, 0, 0, owner.tagId);
            return;
        }
        // start and tagId echo what was asked rather than anything in the reply, while total and
        // state come from the device.
        callback.onObtainFileList(xLResponse.rtn, "ok", requestId, list.toArray(new XLFile[list.size()]),
                owner.start, xLResponse.total, xLResponse.state, owner.tagId);
    }
}

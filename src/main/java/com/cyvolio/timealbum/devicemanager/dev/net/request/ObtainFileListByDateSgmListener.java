/*
 * Turns a JSON reply of thumbnails grouped by date into XLDateFile entries. For each date group,
 * it wraps every thumbnail path in an XLWeakFile bound to the request's device and stores the
 * group's date alongside. It then reports rtn, "ok", the request id and the array. If any
 * exception is raised while parsing or walking the reply, it reports -1 and "json error" with no
 * array instead.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDateFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLWeakFile;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainFileListByDateSgmResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import java.util.ArrayList;

class ObtainFileListByDateSgmListener implements Response.Listener {
    final ObtainFileListByDateSgmRequest owner;
    final DeviceCallback callback;
    final int requestId;

    ObtainFileListByDateSgmListener(ObtainFileListByDateSgmRequest request, DeviceCallback callback, int requestId) {
        owner = request;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String s) {
        DevObtainFileListByDateSgmResponse rep;
        // Filled in reply order, one XLDateFile per date group.
        ArrayList<XLDateFile> list = new ArrayList<XLDateFile>();
        try {
            XLLog.d(owner.TAG, "onResponse = " + s);
            rep = JsonManager.getInstance().getJsonParser().fromJson(s, DevObtainFileListByDateSgmResponse.class);

            // A null datelist or thumb_path_list throws inside the try, so it is reported as a
            // json error rather than crashing the listener.
            for (DevObtainFileListByDateSgmResponse.DateData item : rep.datelist) {
                ArrayList<XLFile> fileList = new ArrayList<XLFile>();
                for (String path : item.thumb_path_list) {
                    // Each thumbnail holds only the owning device and its bitmap path.
                    XLWeakFile file = new XLWeakFile(owner.getReqDev());
                    file.setBitmapPath(path);
                    fileList.add(file);
                }
                XLDateFile dateFile = new XLDateFile();
                // A date group with no paths yields a zero-length array, not null.
                dateFile.filelist = fileList.toArray(new XLFile[fileList.size()]);
                dateFile.time = item.date;
                list.add(dateFile);
            }
        } catch (Exception e) {
            callback.onObtainFileListByDateSgm(-1, "json error", requestId, null);
            // Returning here keeps the success callback from also firing.
            return;
        }
        // rtn is passed through as the device sent it, so a nonzero server code still arrives with
        // the message "ok".
        callback.onObtainFileListByDateSgm(rep.rtn, "ok", requestId, list.toArray(new XLDateFile[list.size()]));
    }
}

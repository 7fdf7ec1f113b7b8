/*
 * Parses a content-search reply into one XLFileSearchCategory per entry of originlist, then passes
 * them with rtn and a message to onSearchDeviceContent. Only entries whose type is db, in any
 * case, are filled. Each file item in their filelist becomes an XLImage, XLVideo or XLDirectory,
 * chosen from the bits of its type field. The callback is made once on every path, parse failures
 * included.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirectory;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFileSearchCategory;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchContentSuccessListener implements com.android.volley.Response.Listener {
    final SearchContentRequest owner;
    final DeviceCallback listener;
    final int requestId;
    SearchContentSuccessListener(SearchContentRequest request, DeviceCallback callback, int requestId)
    {
        owner = request;
        listener = callback;
        this.requestId = requestId;
    }

    public void onResponse(Object response){
        String content = (String)response;
        XLLog.d(SearchContentRequest.TAG, (new StringBuilder()).append("content=").append(content).toString());
        // These defaults survive a failure. rtn stays -1 if the reply has no readable rtn, and the
        // array stays null if parsing fails before originlist is read.
        int rtn = -1;
        String msg;
        XLFileSearchCategory fileSearchCategory[] = null;

        try {
            JSONObject jObject = new JSONObject(content);
            rtn = jObject.getInt("rtn");
            JSONArray originlist = jObject.optJSONArray("originlist");
            if(originlist != null)
            {
                // The array matches originlist in length, so entries that are null or not db leave
                // null slots the callback must skip. If parsing fails midway, the partly filled
                // array is still passed on.
                fileSearchCategory = new XLFileSearchCategory[originlist.length()];
                for (int i = 0; i < originlist.length(); i++) {
                    JSONObject jsonitem = originlist.getJSONObject(i);
                    if (jsonitem != null) {
                        String sType = jsonitem.optString("type", "");
                        if (sType.compareToIgnoreCase("db") == 0) {
                            fileSearchCategory[i] = new XLFileSearchCategory();
                            fileSearchCategory[i].mTotleCount = jsonitem.optInt("total");
                            JSONArray filelist = jsonitem.optJSONArray("filelist");
                            if (filelist != null) {

                                for (int j = 0; j < filelist.length(); j++) {
                                    JSONObject jfileItem = filelist.getJSONObject(j);
                                    // The type bits decide the kind. Bit 1 means image and wins
                                    // over the others, and only 0 means directory. Every other
                                    // value falls back to video, with or without bits 2, 4 or 8;
                                    // for example 3 gives image, 16 gives video and 0 gives dir.
                                    long lType = jfileItem.optLong("type");
                                    String strCategroy = "video";
                                    if ((1L & lType) != 0L) {
                                        strCategroy = "image";
                                    } else if ((2L & lType) != 0L) {
                                        strCategroy = "video";
                                    } else if ((4L & lType) != 0L) {
                                        strCategroy = "video";
                                    } else if ((8L & lType) != 0L) {
                                        strCategroy = "video";
                                    } else if (lType == 0L) {
                                        strCategroy = "dir";
                                    }
                                    if (strCategroy.compareToIgnoreCase("image") == 0) {
                                        long ID = jfileItem.optLong("id", 0L);
                                        // Images and videos are bound to the requesting device and
                                        // keep the raw type value as their attribute. A missing id
                                        // or size becomes 0.
                                        XLImage ximg = new XLImage(owner.getReqDev(), ID);
                                        ximg.setFileSize(jfileItem.optLong("size", 0L));
                                        ximg.setFilePath(jfileItem.optString("path"));
                                        ximg.setFileAttr(lType);
                                        fileSearchCategory[i].mfileList.add(ximg);
                                    } else if (strCategroy.compareToIgnoreCase("video") == 0) {
                                        long ID = jfileItem.optLong("id", 0L);
                                        XLVideo xvUnit = new XLVideo(owner.getReqDev(), ID);
                                        xvUnit.setFileSize(jfileItem.optLong("size", 0L));
                                        xvUnit.setFilePath(jfileItem.optString("path"));
                                        xvUnit.setFileAttr(lType);
                                        fileSearchCategory[i].mfileList.add(xvUnit);
                                    } else if (strCategroy.compareToIgnoreCase("dir") == 0) {
                                        // Directories are bound to the device manager's current
                                        // device rather than the requesting one, and they get only
                                        // an id and a path.
                                        XLDirectory xdir = new XLDirectory(XZBDeviceManager
                                                .getInstance().getCurrentDevice(),
                                                jfileItem.optLong("id", 0L));
                                        xdir.setFilePath(jfileItem.optString("path"));
                                        fileSearchCategory[i].mfileList.add(xdir);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // ok is set only after the whole reply parses.
            msg = "ok";
        } catch (JSONException e) {
            e.printStackTrace();
            msg = e.getMessage();
            XLLog.d(SearchContentRequest.TAG, "json error");
        }
        XLLog.d(SearchContentRequest.TAG, "post callback result = " + rtn);
        listener.onSearchDeviceContent(rtn,msg,requestId,fileSearchCategory);
    }
}

/*
 * Turns a URL-encoded JSON listing into XLRealVideo and XLSeriesVideo objects bound to the
 * requesting device. It then makes a single callback with the return code, message, both totals
 * and the list. The list is built only when rtn is 0 and the reply has a video list; otherwise it
 * is null.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.google.gson.JsonSyntaxException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLSeriesVideo;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;
import com.cyvolio.timealbum.tools.JsonManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

class RealVideosResponseListener implements Response.Listener {
	private final DeviceCallback callback;
	private final RealVideosRequest request;
	private final int requestId;

	RealVideosResponseListener(RealVideosRequest request, DeviceCallback callback, int requestId) {
		this.request = request;
		this.callback = callback;
		this.requestId = requestId;
	}

	@Override
	public void onResponse(Object response) {
		String content = (String) response;
		XLLog.d(RealVideosRequest.TAG, "content=" + content);
		DevObtainRealVideosResponse result;
		// These defaults are what gets reported when parsing fails: rtn -1, both totals 0 and a
		// null list.
		int rtn = -1;
		int videototle = 0;
		int seriestotle = 0;
		String msg;
		List<XLFile> lists = null;

		try {
			// Unlike RealVideosMapper, a bad percent sequence is only logged here, and the
			// undecoded text is parsed as is.
			try {
				content = URLDecoder.decode(content);
			} catch (IllegalArgumentException e) {
				XLLog.d(RealVideosRequest.TAG, "decode崩溃");
			}
			XLLog.d(RealVideosRequest.TAG, "解码后content=" + content);
			result = JsonManager.getInstance().getGson()
					.fromJson(content, DevObtainRealVideosResponse.class);
			// An empty body yields null from Gson; throwing routes it to the catch, which leaves
			// rtn at -1 and the totals at 0.
			if (result == null) {
				throw new JsonSyntaxException("empty response");
			}
			msg = "ok";
			rtn = result.rtn;
			videototle = result.videototle;
			seriestotle = result.seriestotle;
			if ((rtn == 0) && (result.videolist != null)) {
				lists = new ArrayList<>(result.videolist.size());
				// Items of any other type are skipped, so the list can be shorter than videolist;
				// for example, types 1, 3, 2 give two entries.
				for (DevObtainRealVideosResponse.RealVideoListItem item : result.videolist) {
					// type 1 is a single video, type 2 a series
					switch (item.type) {
					case 1:
						XLRealVideo realVideo = new XLRealVideo(this.request.getReqDev(), item.fileid);
						realVideo.loadFromJson(item);
						lists.add(realVideo);
						break;
					case 2:
						XLSeriesVideo seriesVideo = new XLSeriesVideo(this.request.getReqDev(),
								item.seriesid);
						seriesVideo.loadFromJson(item);
						lists.add(seriesVideo);
						break;
					}
				}
			} else {
				lists = null;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// msg is set on both paths, so the callback below always receives one, though
			// getMessage may return null.
			msg = e.getMessage();
		}
		this.callback.onObtainRealVideos(rtn, msg, this.requestId, videototle, seriestotle, lists);

	}
}

package com.cyvolio.timealbum.devicemanager.dev.net.response;

import java.util.List;

/** Reply of getthumbnailbydate: per date, the thumbnails of its files. */
public class DevObtainFileListByDateSgmResponse extends _BaseResponse {
	public List<DateData> datelist;

	public static class DateData {
		public String date;
		public int count;
		public List<String> thumb_path_list;
	}
}

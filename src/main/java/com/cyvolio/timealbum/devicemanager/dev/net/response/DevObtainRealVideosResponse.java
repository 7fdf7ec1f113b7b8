/*
 * Holds a getrealvideo reply: two totals and one item list that mixes single videos and series.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

import java.util.List;

/** Reply of getrealvideo: single videos (type 1) and series (type 2). */
public class DevObtainRealVideosResponse extends _BaseResponse {
	public int videototle;
	public int seriestotle;
	public List<RealVideoListItem> videolist;

	/**
	 * One class serves both kinds of item. Which fields a given item carries depends on its type.
	 */
	public static class RealVideoListItem {
		public int type;
		public long fileid;
		public long seriesid;
		public int videoindex;
		public String videotype;
		public String filepath;
		public int fileattr;
		public long filesize;
		public long duration;
		public String videoname;
		public String introduce;
		public String actor;
		public String director;
		public String imgpath;
		public String imagepath;
		public String ratio;
		public int filecount;
		public String seriesname;
	}
}

/*
 * Gson target for the joined-bars reply: paging counters and flags plus a list of
 * CinemaBarJoinedItem. Fields are filled by reflection, and the class only stores and reports
 * values; it does no paging arithmetic, so totals and page flags are whatever the server sent, not
 * checked against each other or against the size of data.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.cinemajoined;

import com.cyvolio.timealbum.common.Placeholder;

import java.util.List;

public class CinemaBarJoinedResponse extends Placeholder
{
	/**
	 * Gson matches JSON keys to these field names, so renaming a field silently stops it being
	 * filled; a missing key leaves an int at 0.
	 */
	private int totalItemNum;
	private int currentPageNum;
	private int pageSize;
	private int totalPageNum;
	/**
	 * Booleans default to false when their keys are absent, which reads the same as an explicit
	 * false.
	 */
	private boolean prePage;
	private boolean nextPage;
	private int showNum;
	private int startPosition;
	private int startNum;
	private int endNum;

	/**
	 * @return the totalItemNum
	 */
	public int getTotalItemNum()
	{
		return totalItemNum;
	}

	/**
	 * @param totalItemNum
	 *            the totalItemNum to set
	 */
	public void setTotalItemNum(int totalItemNum)
	{
		this.totalItemNum = totalItemNum;
	}

	/**
	 * @return the currentPageNum
	 */
	public int getCurrentPageNum()
	{
		return currentPageNum;
	}

	/**
	 * @param currentPageNum
	 *            the currentPageNum to set
	 */
	public void setCurrentPageNum(int currentPageNum)
	{
		this.currentPageNum = currentPageNum;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize()
	{
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	/**
	 * @return the totalPageNum
	 */
	public int getTotalPageNum()
	{
		return totalPageNum;
	}

	/**
	 * @param totalPageNum
	 *            the totalPageNum to set
	 */
	public void setTotalPageNum(int totalPageNum)
	{
		this.totalPageNum = totalPageNum;
	}

	/**
	 * @return the prePage
	 */
	public boolean isPrePage()
	{
		return prePage;
	}

	/**
	 * @param prePage
	 *            the prePage to set
	 */
	public void setPrePage(boolean prePage)
	{
		this.prePage = prePage;
	}

	/**
	 * @return the nextPage
	 */
	public boolean isNextPage()
	{
		return nextPage;
	}

	/**
	 * @param nextPage
	 *            the nextPage to set
	 */
	public void setNextPage(boolean nextPage)
	{
		this.nextPage = nextPage;
	}

	/**
	 * @return the showNum
	 */
	public int getShowNum()
	{
		return showNum;
	}

	/**
	 * @param showNum
	 *            the showNum to set
	 */
	public void setShowNum(int showNum)
	{
		this.showNum = showNum;
	}

	/**
	 * @return the startPosition
	 */
	public int getStartPosition()
	{
		return startPosition;
	}

	/**
	 * @param startPosition
	 *            the startPosition to set
	 */
	public void setStartPosition(int startPosition)
	{
		this.startPosition = startPosition;
	}

	/**
	 * @return the startNum
	 */
	public int getStartNum()
	{
		return startNum;
	}

	/**
	 * @param startNum
	 *            the startNum to set
	 */
	public void setStartNum(int startNum)
	{
		this.startNum = startNum;
	}

	/**
	 * @return the endNum
	 */
	public int getEndNum()
	{
		return endNum;
	}

	/**
	 * @param endNum
	 *            the endNum to set
	 */
	public void setEndNum(int endNum)
	{
		this.endNum = endNum;
	}

	/**
	 * Returns the list as stored, which is null when the reply has no data key; callers must check
	 * before iterating.
	 */
	public List<CinemaBarJoinedItem> getData() {
		return data;
	}

	public void setData(List<CinemaBarJoinedItem> data) {
		this.data = data;
	}

	/**
	 * Static nested, so Gson can create it without an enclosing CinemaBarJoinedResponse; each
	 * instance is one entry of data.
	 */
	public static class CinemaBarJoinedItem {
		/**
		 * id, url and the other strings stay null when their keys are absent.
		 */
		private String id;
		private String name;
		private String coverUrl;
		private String description;
		private String ownerName;
		/**
		 * memberNum and count are ints: absent keys give 0, and a non-numeric value makes Gson
		 * throw, which the request task reports as -1.
		 */
		private int memberNum;
		private String tag;
		private int count;
		/**
		 * A missing autoDownload key reads as false.
		 */
		private boolean autoDownload;
		private String url;
		private String summary;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public void setCoverUrl(String coverUrl) {
			this.coverUrl = coverUrl;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getOwnerName() {
			return ownerName;
		}

		public void setOwnerName(String ownerName) {
			this.ownerName = ownerName;
		}

		public int getMemberNum() {
			return memberNum;
		}

		public void setMemberNum(int memberNum) {
			this.memberNum = memberNum;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public boolean isAutoDownload() {
			return autoDownload;
		}

		public void setAutoDownload(boolean autoDownload) {
			this.autoDownload = autoDownload;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

	}

	/**
	 * Declared after the nested class but deserialized like any other field; Gson matches by name,
	 * not declaration order.
	 */
	private List<CinemaBarJoinedItem> data;


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Builds one log line; dataSize prints the list's size, or "null" when data is null, since
		// the conditional boxes to Integer and append(Object) writes null as "null". E.g. three
		// items give "... , dataSize : 3".
		sb.append("totalItemNum : ").append(totalItemNum)
				.append(" , getCurrentPageNum : ").append(currentPageNum)
				.append(" , pageSize : ").append(pageSize)
				.append(" , totalPageNum : ").append(totalPageNum)
				.append(" , prePage : ").append(prePage)
				.append(" , nextPage : ").append(nextPage)
				.append(" , showNum : ").append(showNum)
				.append(" , startPosition : ").append(startPosition)
				.append(" , startNum : ").append(startNum)
				.append(" , endNum : ").append(endNum)
				.append(" , dataSize : ").append(data!=null?data.size():null);
		return sb.toString();
	}
}

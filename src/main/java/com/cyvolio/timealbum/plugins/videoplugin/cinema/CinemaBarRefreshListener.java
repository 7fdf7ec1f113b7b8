/*
 * Listener with paired no-argument hooks around a refresh.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

public interface CinemaBarRefreshListener {

	/**
	 * 刷新开始
	 */
	public void onRefreshStart();

	/**
	 * 刷新结束
	 */
	public void onRefreshEnd();

}

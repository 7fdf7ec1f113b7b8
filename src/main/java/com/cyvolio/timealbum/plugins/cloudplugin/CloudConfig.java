/*
 * Constants for the cloud plugin: byte size limits, paging sizes, storage directories, a
 * preferences name, retry and concurrency counts and a key prefix.
 */
package com.cyvolio.timealbum.plugins.cloudplugin;

import com.cyvolio.timealbum.application.TimeAlbumApplication;

/**
 * The directory fields are computed once from TimeAlbumApplication's static paths when this class
 * initializes, which first reading one of them triggers. The long l suffix keeps 10 * 1024 * 1024
 * * 1024 from overflowing int.
 */
public class CloudConfig {
	/**
	 * 缓存大小，单位byte
	 */
	public static final long CACHE_SIZE_LIMIT = 100 * 1024 * 1024l;
	/**
	 * 文档扫描大小限制，单位byte
	 */
	public static final long SCAN_SIZE_LIMIT = 226111L;
	/**
	 * 最大存储大小
	 */
	public static final long MAX_STORAGE_SIZE = 10 * 1024 * 1024 * 1024l;
	/**
	 * 文件最大大小限制
	 */
	public static final long MAX_FILE_SIZE = 100 * 1024 * 1024l;
	/**
	 * 默认的每页显示条目数
	 */
	public static final int DEFAULT_PAGE_SIZE = 50;
	/**
	 * 最大可以请求的每页显示条目数
	 */
	public static final int MAX_PAGE_SIZE = 50;
	/**
	 * 文档存放路径
	 */
	public static String DOC_DIR = TimeAlbumApplication.cachePath
			+ "cloud/doc";
	/**
	 * 文档扫描缓存文件夹
	 */
	public static String DOC_SCAN_CACHE_DIR = TimeAlbumApplication.cachePath
			+ "cloud/docScanCache";
	/**
	 * 文件缓存文件夹
	 */
	public static String FILES_DIR = TimeAlbumApplication.appPath
			+ "files";
	/**
	 * SharePreference名称
	 */
	public static final String CONFIG_NAME = "cloud_config";

	/**
	 * 请求重试次数
	 */
	public static final int RETRY_COUNT = 2;
	/**
	 * 同时最多可以下载的任务数
	 */
	public static final int MAX_CONCURRENT_TASKS = 2;

	public static final String AD_CLOSE_PREFIX = "has_ad_show_close_";
}

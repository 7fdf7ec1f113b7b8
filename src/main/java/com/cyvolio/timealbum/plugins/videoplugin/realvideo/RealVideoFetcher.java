/*
 * Declares how real-video lists are fetched from a device as RxJava observables, with or without a
 * request type, and how a sorted request is issued.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.support.annotation.NonNull;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.RealVideosRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;

import rx.Observable;

public interface RealVideoFetcher {

	/**
	 * These request-type values use the same numbers as the activity's my-video (1) and
	 * device-video (2) types.
	 */
	interface RealVideoRequestType {
		int MY_VIDEO = 1;
		int DEVICE_VIDEO = 2;
	}

	interface RealVideoSortOrder {
		int ASC = 0;
		int DESC = 1;
	}

	Observable<DevObtainRealVideosResponse> fetchRealVideos(XLDevice xlDevice);
	Observable<DevObtainRealVideosResponse> fetchRealVideosByType(@NonNull XLDevice xlDevice, int type);
	void requestRealVideos(RealVideosRequest.SortBy sortBy, RealVideosRequest.SortOrder sortOrder);
}

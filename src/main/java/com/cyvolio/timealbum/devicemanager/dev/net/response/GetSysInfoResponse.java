/*
 * Carries the sysinfo reply's rtn plus the box's total and used sizes.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.response;

/** Reply of sysinfo. */
public class GetSysInfoResponse extends _BaseResponse {
	public long totalsize;
	public long usedsize;
}

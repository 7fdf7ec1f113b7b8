package com.cyvolio.timealbum.devicemanager.dev.net.response;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;

import java.util.List;

/** Reply of settag: rtn and one result per file id. */
public class DevSetFileTagResponse extends _BaseResponse {
	public List<XLRtnResult> setFileTagResultList;

	/**
	 * The result code of each file, in the order of the list; empty when the list is missing.
	 */
	public int[] getIntRtnArray() {
		if (setFileTagResultList == null) {
			return new int[0];
		}
		int[] rtns = new int[setFileTagResultList.size()];
		for (int i = 0; i < rtns.length; i++) {
			XLRtnResult result = setFileTagResultList.get(i);
			rtns[i] = result == null ? -1 : result.result;
		}
		return rtns;
	}
}

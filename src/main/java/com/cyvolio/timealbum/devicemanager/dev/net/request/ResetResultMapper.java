/*
 * Rx function that turns a reply body into an error code by passing it to the owning
 * DevResetRequest's parseErrorCode.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import rx.functions.Func1;

/**
 * 将一个String的body映射为int类型的error code.
 * 
 */
class ResetResultMapper implements Func1 {

	final DevResetRequest request;

	ResetResultMapper(DevResetRequest request) {
		this.request = request;
	}

	@Override
	public Integer call(Object o) {

		String body = (String) o;

		return mapResult(body);
	}

	public Integer mapResult(String body) {

		return request.parseErrorCode(body);

	}

}

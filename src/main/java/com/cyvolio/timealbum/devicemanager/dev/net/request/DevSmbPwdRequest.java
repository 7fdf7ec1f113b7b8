/*
 * Sends a Samba password to the device's dlna endpoint with opt=setsmbpwd but no fname parameter.
 * The outcome is exposed only through getObservable, which creates and caches an observable from
 * SmbPwdOnSubscribe that emits SmbPwdResult values.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;
import android.util.Base64;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import rx.Observable;

public class DevSmbPwdRequest extends DevGetRequest {

    static final String TAG = DevSmbPwdRequest.class.getSimpleName();
 
	private String password;

	public DevSmbPwdRequest(XLDevice reqDev, String pwd) {
		super(reqDev, null, null, null);
		this.password = pwd;
	}

	@Override
	protected String buildUrlBase() {
		// NO_WRAP keeps the Base64 text on one line with no trailing break, so "abc" becomes YWJj;
		// the password is re-encoded on every call.
		byte[] encode = Base64.encode(password.getBytes(), Base64.NO_WRAP);
		String pwd = new String(encode);
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(),
				DevUrlBuilder.KIND_DLNA, 2)
				: DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_DLNA,
						2));
		
		sbUrl.append("opt=setsmbpwd")
				.append("&pwd=" + Uri.encode(pwd));
		return sbUrl.toString();
	}

    private Observable<SmbPwdResult> observable;
    
    public Observable<SmbPwdResult> getObservable() {
        if(observable != null) {
            return observable;
        }      
        observable = Observable.create(new SmbPwdOnSubscribe(DevSmbPwdRequest.this));
        return observable;
    }
	
	/**
	 * A non-static inner class, so each instance needs an enclosing DevSmbPwdRequest; the
	 * constructor always sets code.
	 */
	public class SmbPwdResult {
		public int code = -1;
		public SmbPwdResult(int code){
			this.code = code;
		}
	}
}

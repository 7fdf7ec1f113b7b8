/*
 * Sends a new Samba password to the device's CGI endpoint with fname=dlna and opt=setsmbpwd,
 * Base64-encoding and then URL-encoding it into the pwd parameter. Results go to the callback
 * listeners, or through getSetPasswordObservable. That method creates and caches an observable
 * from SetSambaPasswordOnSubscribe.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.net.Uri;
import android.util.Base64;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import rx.Observable;

public class DevSetSambaPasswordRequest extends DevGetRequest{
    static final String TAG = DevSetSambaPasswordRequest.class.getSimpleName();
    private String password;
    public DevSetSambaPasswordRequest(XLDevice reqDev,String password,DeviceCallback cb,final int tag) {
        super(reqDev, null, null, null);
        this.password = password;
        setListener(new SetSambaPasswordResponseListener(this,cb,tag));
        setErrorListener(new SetSambaPasswordErrorListener(this,cb,tag));
    }
    @Override
    protected String buildUrlBase() {
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(isFirstTry()?DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_CGI, 2):
            DevUrlBuilder.buildRetryUrl(getReqDev(), DevUrlBuilder.KIND_CGI ,2));
        // Base64.DEFAULT adds a trailing line break, which Uri.encode turns into %0A, and any '='
        // padding becomes %3D.
        sbUrl.append("fname=dlna").append("&opt=setsmbpwd").append("&pwd="+Uri.encode(encodeBase64(password)));
        return sbUrl.toString();
    }
    
    private String encodeBase64(String plain){
        // Uses the platform default charset for the bytes, and a null password throws here.
        return Base64.encodeToString(plain.getBytes(), Base64.DEFAULT);
    }

    private Observable<Integer> setPasswordObservable;
	public Observable<Integer> getSetPasswordObservable() {
		// Created once and cached, so every caller shares one observable.
		if(setPasswordObservable == null) {
			setPasswordObservable = Observable.create(new SetSambaPasswordOnSubscribe(this));
		}
		return setPasswordObservable;
	}
}

/*
 * Sends a reset request to the device's KIND_RESET URL with no query text of its own, and reads
 * the device's XML reply for its errno value. The callback constructor wires ResetResponseListener
 * and ResetErrorListener, while the plain constructor leaves them unset. getResetObservable
 * creates and caches an observable from ResetSubscribe, mapped to an Integer by ResetResultMapper.
 * parseErrorCode is package-visible, so other classes in this package can call it.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import android.util.Xml;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rx.Observable;

public class DevResetRequest extends DevGetRequest {

    static final String TAG = DevResetRequest.class.getSimpleName();

    public DevResetRequest(XLDevice reqDev) {
        super(reqDev, null, null, null);
    }

    public DevResetRequest(XLDevice reqDev,DeviceCallback cb,final int tag) {
        super(reqDev, null, null, null);
        setListener(new ResetResponseListener(this, cb, tag));
        setErrorListener(new ResetErrorListener(this, cb, tag));
    }

    @Override
    protected String buildUrlBase() {
        StringBuilder sbUrl = new StringBuilder();
        // The third argument is 0 here, as in the device-info request, not the 2 most others use.
        sbUrl.append(isFirstTry() ? DevUrlBuilder.buildFirstTryUrl(getReqDev(),DevUrlBuilder.KIND_RESET,0) :
                                DevUrlBuilder.buildRetryUrl(getReqDev(),DevUrlBuilder.KIND_RESET, 0) );
        XLLog.d(TAG, "url = " + sbUrl.toString());

        return sbUrl.toString();
    }

    /**
     * Walks the XML with a pull parser and returns the integer text of the errno element, matching
     * the tag name case-insensitively. If errno never appears it returns -3. A parse error before
     * errno is read gives -4, and an I/O error before then gives -5. Once errno has been read, a
     * later error keeps that value. For "<r><errno>0</errno></r>" it returns 0. Non-numeric errno
     * text throws NumberFormatException out of this method.
     */
    final int parseErrorCode(String protocolResponse) {
        int errorCode = -3;// mark a tag, have entered  XmlPullParser
        ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(protocolResponse.getBytes());

        // 创建tXmlPullParser对象
        XmlPullParser tXmlPullParser = Xml.newPullParser();
        try {
            tXmlPullParser.setInput(tInputStringStream, "utf-8");

            int eventType = tXmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    if (tXmlPullParser.getName().equalsIgnoreCase("errno")) {
                        // Each errno overwrites the previous one, so with several the last one
                        // wins; nextText leaves the parser on the matching end tag.
                        errorCode = Integer.valueOf(tXmlPullParser.nextText());

                        XLLog.d(TAG, "onResponse errorCode = " + errorCode);
                    }
                    break;
                }
                eventType = tXmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();

            if(errorCode == -3)
                errorCode = -4;// mark a tag, have entered  XmlPullParserException

            XLLog.d(TAG, "onResponse XmlPullParserException");
        } catch (IOException e) {
            e.printStackTrace();

            if(errorCode == -3)
            	errorCode = -5;// mark a tag, have entered  IOException

            XLLog.d(TAG, "onResponse IOException");
        }
        return errorCode;
    }

    private Observable<Integer> resetObservable = null;
	public Observable<Integer> getResetObservable() {
		// Built once and cached, so later calls reuse the same observable.
		if(resetObservable != null) {
			return resetObservable;
		}
		resetObservable = Observable.create(new ResetSubscribe(this)).map(new ResetResultMapper(this));
		return resetObservable;
	}
}

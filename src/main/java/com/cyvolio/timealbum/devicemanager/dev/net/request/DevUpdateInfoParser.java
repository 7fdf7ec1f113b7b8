/*
 * Rx mapping function that logs a raw update-info reply and parses it as XML into a
 * DevUpdateInfoResponse.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevUpdateInfoResponse;

import rx.functions.Func1;

final class DevUpdateInfoParser implements Func1 {
    @Override
    public Object call(Object o) {
        return parseUpdateInfo((String) o);
    }

    public DevUpdateInfoResponse parseUpdateInfo(String response){
        XLLog.d("CheckDevUpdateInfoRequest","response=" + response);
        try{
            return DevUpdateInfoResponse.fromXmlString(response);

        }
        catch(Exception e) {
            XLLog.d("CheckDevUpdateInfoRequest","Exception e" + e);
            // Any parse failure is rethrown unchecked, because call cannot throw checked
            // exceptions. Inside an Rx map this surfaces as an error event.
            throw new RuntimeException(e);
        }

    }
}

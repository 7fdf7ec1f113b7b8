/*
 * Rx function that ignores its Boolean input and starts the wrapped request through
 * sendOnSubscribe, returning the reply strings as an Observable.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import rx.Observable;
import rx.functions.Func1;

class SubscribeFunc implements Func1 {
    final _DevBaseRequest request;
    SubscribeFunc(_DevBaseRequest request){
        this.request = request;
    }

    @Override
    public Object call(Object o) {
        return subscribe((Boolean)o);
    }

    public Observable<String> subscribe(Boolean o){
        return request.sendOnSubscribe();
    }

}

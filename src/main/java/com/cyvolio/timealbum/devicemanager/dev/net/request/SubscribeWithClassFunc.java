/*
 * Rx function that ignores its Boolean input and starts the wrapped request through
 * sendOnSubscribe with the result class given at construction, returning that Observable.
 * SubscribeFunc is the untyped variant.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import rx.Observable;
import rx.functions.Func1;

class SubscribeWithClassFunc implements Func1 {
    final _DevBaseRequest request;
    final Class resultClass;
    SubscribeWithClassFunc(_DevBaseRequest request,  Class resultClass){
        this.request = request;
        this.resultClass = resultClass;
    }

    @Override
    public Object call(Object o) {
        return subscribeWithClass((Boolean)o);
    }

    public Observable subscribeWithClass(Boolean o){
        return request.sendOnSubscribe(resultClass);
    }

}

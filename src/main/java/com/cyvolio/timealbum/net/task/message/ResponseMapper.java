/*
 * Maps the response string emitted by ClearMessageOnSubscribe to an instance of the class given to
 * MessageClient.getObservable, using the shared parser from JsonManager.
 */
package com.cyvolio.timealbum.net.task.message;

import com.cyvolio.timealbum.tools.JsonManager;

import rx.functions.Func1;

class ResponseMapper implements Func1 {
    final MessageClient parent;
    final Class resultClass;

    ResponseMapper(MessageClient parent, Class resultClass) {
        this.parent = parent;
        this.resultClass = resultClass;
    }

    @Override
    public Object call(Object t) {
        // Anything thrown while casting or parsing reaches the subscriber as onError, through
        // RxJava's map operator.
        return parseResponse((String) t);
    }

    public Object parseResponse(String result) {
        return JsonManager.getInstance().getParser().fromJson(result, resultClass);
    }
}

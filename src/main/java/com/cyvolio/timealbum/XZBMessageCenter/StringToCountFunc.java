/*
 * Maps a response string to an Integer count inside an RxJava chain.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import rx.functions.Func1;

class StringToCountFunc implements Func1<String, Integer> {
    final RemoteNotifyMsgReqTask task;

    StringToCountFunc(RemoteNotifyMsgReqTask task) {
        this.task = task;
    }


    @Override
    public Integer call(String s) {
        return parseCount(s);
    }

    /**
     * Input that will not parse, such as null, "abc" or " 3", prints a stack trace and yields 0.
     */
    public Integer parseCount(String s) {
        int num = 0;
        try {
            num = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }
}

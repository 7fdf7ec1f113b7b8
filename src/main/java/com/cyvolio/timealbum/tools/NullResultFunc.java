package com.cyvolio.timealbum.tools;

import rx.functions.Func1;

/**
 * Maps any input to null.
 */
class NullResultFunc implements Func1 {

    final UpdateUtil updateUtil;

    /** Construct the function that always returns null. */
    NullResultFunc(UpdateUtil updateUtil) {
        this.updateUtil = updateUtil;
    }

    @Override
    public Object call(Object o) {
        return mapToNull((Boolean) o);
    }

    public Object mapToNull(Boolean o) {
        return null;
    }
}

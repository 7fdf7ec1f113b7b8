package com.cyvolio.timealbum.tools;

import com.cyvolio.timealbum.net.response.QueryUpdateResponse;

import rx.functions.Func1;

/**
 * Checks MD5 file validity using the server ETag.
 */
class ETagQueryFunc implements Func1<Boolean, Boolean> {

    final UpdateUtil updateUtil;
    final QueryUpdateResponse queryResponse;

    /** Construct the function with server query response for ETag. */
    ETagQueryFunc(UpdateUtil updateUtil, QueryUpdateResponse queryResponse) {
        this.updateUtil = updateUtil;
        this.queryResponse = queryResponse;
    }

    @Override
    public Boolean call(Boolean aBoolean) {
        return queryUpdateWithETag(aBoolean);
    }

    public Boolean queryUpdateWithETag(Boolean resp) {
        return updateUtil.isMd5FileValid(true, queryResponse.ETag);
    }
}

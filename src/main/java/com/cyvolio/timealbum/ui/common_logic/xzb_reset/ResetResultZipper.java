package com.cyvolio.timealbum.ui.common_logic.xzb_reset;

import rx.functions.Func2;

/**
 * Joins the box's reset answer and the server's reset code into one ResetResult. The box request
 * reports a failure as a stream error, so an answer that arrives means the hard reset took
 * (code 0) unless it carries a code itself.
 */
class ResetResultZipper implements Func2<Object, Integer, XzbResetPresenterImpl.ResetResult> {
    final XzbResetPresenterImpl presenter;

    ResetResultZipper(XzbResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public XzbResetPresenterImpl.ResetResult call(Object devResponse, Integer resetCode) {
        int hardResetCode = devResponse instanceof Integer ? (Integer) devResponse : 0;
        return presenter.new ResetResult(hardResetCode, resetCode == null ? -5 : resetCode);
    }
}

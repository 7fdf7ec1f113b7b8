/*
 * Request filter that lets every LanRequest through; it keeps the presenter it was built with but
 * never reads it when deciding.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.LanRequest;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor.RequestFilter;

class AcceptAllFilter implements RequestFilter.Filter {
    final DiagnoseNewPresenter presenter;

    AcceptAllFilter(DiagnoseNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean accept(LanRequest request) {
        return true;
    }
}

/*
 * Passes grid-type results from the model to the fragment through the presenter's view. A failure
 * is sent on as null, which onGridTypeLoaded ignores.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.presenter;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.GridTypeCallback;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageGridTypeResponse;

class GridTypeLoadCallback implements GridTypeCallback
{
    final ElitePagePresenter presenter;
    
    GridTypeLoadCallback(ElitePagePresenter presenter)
    {
        this.presenter = presenter;
    }
    
    @Override
    public void onFailed()
    {
        presenter.view.onGridTypeLoaded(null);
    }
    
    @Override
    public void onGridTypesLoaded(int error, ElitePageGridTypeResponse response)
    {
        XLLog.log(presenter.TAG, "loadGridTypeEntrance onLoadFinish errorCode : " + error);
        // The error code is only logged; the response goes on regardless, and the fragment checks
        // its code.
        presenter.view.onGridTypeLoaded(response);
    }
    
}

/*
 * Merges the app and firmware up-to-date flags from Observable.zip into one value, which is true
 * only when both flags are true.
 */
package com.cyvolio.timealbum.ui.common_logic.update_info;

import rx.functions.Func2;

class BothUpToDateZip implements Func2<Boolean,Boolean,Boolean> {
    final UpdateInfoModule module;

    BothUpToDateZip(UpdateInfoModule module) {
        this.module = module;
    }

    @Override
    public Boolean call(Boolean app, Boolean fw) {
        return bothUpToDate(app,fw);
    }

    public Boolean bothUpToDate(Boolean app,Boolean fw){
        return app && fw ;
    }
}

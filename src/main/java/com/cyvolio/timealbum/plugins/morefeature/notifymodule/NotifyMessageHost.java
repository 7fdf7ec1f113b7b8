/*
 * Empty type passed to NotifyMessageManager as its host; declares no methods.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

public interface NotifyMessageHost {

}

/*
 * Empty marker type that LocalSearchManager takes as its context; it declares no methods.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

public interface LocalSearchContext {
}

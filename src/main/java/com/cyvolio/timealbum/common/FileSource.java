/*
 * Declares what a source of XLFile items offers: indexed access through getCount and getFile,
 * removal by id, load and refresh calls with state queries, and registration of
 * XLFileCollection.LoadListener observers.
 */
package com.cyvolio.timealbum.common;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileCollection;

public interface FileSource {
	void removeFileById(long id);
    void addObserver(XLFileCollection.LoadListener observer);
    void removeObserver(XLFileCollection.LoadListener observer);
    boolean isLoading();
    boolean loadBehind();
    boolean isEndReached();
    boolean refresh();
    public int getCount();
    
    public XLFile getFile(int index);
}

package com.cyvolio.timealbum.common;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileCollection;

/**
 * A paged, observable file list: loading, refreshing and more-pages state are queried separately.
 */
public interface FileSource {
	void setTimestamp(long timestamp);
    void addObserver(XLFileCollection.LoadListener observer);
    void removeObserver(XLFileCollection.LoadListener observer);
    boolean isLoading();
    boolean hasMore();
    boolean isRefreshing();
    boolean isEmpty();
    public int getCount();
    
    public XLFile getFile(int index);
}

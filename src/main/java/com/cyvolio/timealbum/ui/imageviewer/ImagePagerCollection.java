/*
 * Collection behind the viewer's ViewPager, with positions counted relative to currentFile rather
 * than by absolute index. Offsets are resolved through getAdjacentFile, and nearing the last
 * loaded file triggers loadBehind while isEndReached is false. A single ItemListener, if set,
 * receives the file at a position and supplies its thumbnail rectangle for transitions.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.graphics.Rect;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileCollection;

/**
 * 用于ImageViewerActivity中的ViewPager数据的集合类
 */
public class ImagePagerCollection extends XLFileCollection implements ImageCollectionApi {
    private static final long serialVersionUID = 1L;
    
    /**
     * Anchor for every offset lookup and the source of getStartIndex.
     */
    protected XLFile currentFile = null;

    public void setCurrentFile(XLFile file) {
        currentFile = file;
    }
    
    @Override
    public int getStartIndex() {
        return indexOfFile(currentFile);
    }
    
    public interface ItemListener {
        /**
         * 通知某个文件被选中
         */
        void onItemClicked(XLFile file);
        
        /**
         * 获取文件对应的矩形区域
         */
        Rect getItemRect(XLFile file);
    }
    
    private ItemListener listener = null;
    
    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void addObserver(ItemListener listener) {
        this.listener = listener;
    }

	@Override
	public int getTotalCount() {
		return getCount();
	}

	@Override
	public XLFile getFileAtOffset(int offset) {
	    // 获取更多数据
	    int nextIndex = findNextIndex(indexOfFile(currentFile), offset);
	    // For example, with 20 files loaded, a next index of 19 gives 20 >= 20, so more are loaded
	    // unless the end is reached.
	    if (nextIndex + 1 >= getCount() && !isEndReached()) {
	        // 用户浏览到文件尾，但还有文件未加载，手动调用loadBehind加载更多
            loadBehind();
	    }
	    
		return getAdjacentFile(currentFile, offset);
	}
	
	@Override
    public void setCurrentIndex(int index) {
        // The argument is treated as an offset from currentFile, not an absolute position.
        XLFile file = getAdjacentFile(currentFile, index);

        // Nothing is reported when there is no listener or no file at that offset.
        if (listener != null && file != null) {
            listener.onItemClicked(file);
        }
    }

    @Override
    public Rect getThumbRect(int index) {
        XLFile file = getAdjacentFile(currentFile, index);

        // Returns null when there is no listener or no file, so callers need a fallback.
        if (listener != null && file != null) {
            return listener.getItemRect(file);
        } else {
            return null;
        }
    }
}

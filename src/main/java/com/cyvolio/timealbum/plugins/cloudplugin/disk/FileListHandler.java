/*
 * Turns a file-list response into the fragment's photos list and its photoGroups rows, then has
 * the adapter redraw. There are three row types: the today upload row (type 0), date title rows
 * (type 1) and photo rows (type 2) of up to four items. A first page (pageIndex 0) or an empty
 * photos list rebuilds both lists. Later pages pick up the row and column counters from the last
 * stored PhotoItem. Images are expected newest first, since only a date earlier than the current
 * one opens a new title row. serverCount goes into loadedCount, which PullRefreshListener uses to
 * decide whether more pages exist.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImage;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoRow;
import com.cyvolio.timealbum.tools.ToastUtil;

class FileListHandler extends DeviceCallback {
	final PhotoListFragment fragment;

	FileListHandler(PhotoListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The refresh animation and dialog are hidden first, on success and failure alike. A non-zero
	 * errCode only shows a toast and leaves the lists as they were. The method always returns
	 * true.
	 */
	@Override
	public boolean onObtainFileList(int errCode, String reqId, int reqSession, XLFile[] pFiles, int fileCount, int serverCount, int costtime, int nextPage) {
		/* 停止刷新动画 */
		fragment.listView.onRefreshComplete();
		fragment.activity.hideDialog();

		if (errCode == 0) {
			String creattimeStr;
			/* 加载成功，把服务器返回的总数记下来 */
			fragment.loadedCount = serverCount;
			XLLog.d(fragment.TAG, "" + pFiles.length + "/" + serverCount);

			/* 当没有任何分组数据或者当前请求是从头开始的时，需要刷新整个数据结构 */
			if (fragment.pageIndex == 0 || fragment.photos.size() == 0) {
				// When rebuilding, both lists are cleared, so an empty page leaves zero rows and
				// the adapter switches to the empty view.
				fragment.photos.clear();
				fragment.photoGroups.clear();

				/* 添加今天的上传按钮(如果有文件的话) */
				if (pFiles.length > 0) {
					String lastDateStr = fragment.formatDate(System.currentTimeMillis());
					// Row 0 is the today upload row. Photos dated today get no title row and carry
					// listValue 0.
					fragment.photoGroups.add(new PhotoRow(0, lastDateStr, 0, 0));

					int photoCnt = 0;		// 展示用的图片编号
					// gourpIdx and rowIdx always equal the list position of the photoGroups row
					// being filled, because rows are only ever appended. For example, the first
					// photo dated today goes to row 1.
					int gourpIdx = 1;		// 行编号(上传条为0)
					int indexInGroup = 0;	// 图片在所在行中的位置
					int listValue = 0;		// 图片所属日期标题行的编号
					for (int i = 0; i < pFiles.length; ++i) {
						XLFile file = pFiles[i];
						if (!(file instanceof XLImage)) continue;
						XLImage image = (XLImage) file;
						
						/* 获取日期 */
						creattimeStr = fragment.formatDate(image.getCreateTime() * 1000L);
						int rowIdx;
						// getCreateTime is multiplied by 1000, so it is taken as seconds. Dates
						// are compared as strings, which orders them only if formatDate gives
						// fixed-width year, month, day text. Example: with rows [today 0, photos 1
						// holding one item], a photo from yesterday raises gourpIdx to 2, puts its
						// title at position 2 and starts photo row 3.
						if(creattimeStr.compareTo(lastDateStr) < 0) {
							// 日期更早，新建日期标题行
							if (indexInGroup != 0) gourpIdx++;
							fragment.photoGroups.add(new PhotoRow(1, creattimeStr, gourpIdx, photoCnt));
							listValue = gourpIdx;
							rowIdx = gourpIdx + 1;
							indexInGroup = 0;
						} else {
							// A date equal to or later than the current one stays in the current
							// group and takes that group's date string.
							creattimeStr = lastDateStr;
							rowIdx = gourpIdx;
						}
						
						/* 存入图片数据 */
						PhotoItem item = new PhotoItem(image, photoCnt, rowIdx, indexInGroup, listValue, creattimeStr);
						fragment.photos.add(item);
						
						// Column 0 means a new photo row, which records its title row index and
						// the number of its first photo.
						if (indexInGroup == 0) {
							fragment.photoGroups.add(new PhotoRow(2, creattimeStr, listValue, photoCnt));
						}
						// The last appended row is always the photo row that this item belongs to.
						PhotoRow row = fragment.photoGroups.get(fragment.photoGroups.size() - 1);
						switch (indexInGroup) {
						case 0:
							row.setFirst(item);
							break;
						case 1:
							row.setSecond(item);
							break;
						case 2:
							row.setThird(item);
							break;
						case 3:
							row.setFourth(item);
							break;
						}
						++photoCnt;
						++indexInGroup;
						// After the fourth item, the next photo goes to the next row position at
						// column 0.
						if (indexInGroup > 3) {
							++rowIdx;
							indexInGroup = 0;
						}
						lastDateStr = creattimeStr;
						gourpIdx = rowIdx;
					}
					
					XLLog.d(fragment.TAG, "mAllFilesSize:" + fragment.photos.size() + "\nmLinesSize:"
							+ fragment.photoGroups.size());
				}
			} else {	// 追加数据
				/* 先获取最后一张图片的数据 */
				PhotoItem lastGroup = fragment.photos.get(fragment.photos.size() - 1);
				
				// Counters resume from the last stored item. For example, an item at row 7, column
				// 3 gives column 4, which wraps to row 8, column 0 below. photoCnt continues from
				// photos.size().
				int photoCnt = fragment.photos.size();		// 展示用的图片编号
				int gourpIdx = lastGroup.getRowIndex();		// 行编号
				int indexInGroup = lastGroup.getColumn() + 1;	// 图片在所在行中的位置
				int listValue = lastGroup.getTitleRowIndex();		// 图片所属日期标题行的编号
				if (indexInGroup > 3) {
					indexInGroup = 0;
					++gourpIdx;
				}
				String lastDateStr = lastGroup.getDate();
				// This loop repeats the rebuild loop step for step, so any change to the row
				// layout must be made in both.
				for (int i = 0; i < pFiles.length; ++i) {
					XLFile file = pFiles[i];
					if (!(file instanceof XLImage)) continue;
					XLImage image = (XLImage) file;
					
					/* 获取日期 */
					creattimeStr = fragment.formatDate(image.getCreateTime() * 1000L);
					int rowIdx;
					if(creattimeStr.compareTo(lastDateStr) < 0) {
						// 日期更早，新建日期标题行
						if (indexInGroup != 0) gourpIdx++;
						fragment.photoGroups.add(new PhotoRow(1, creattimeStr, gourpIdx, photoCnt));
						listValue = gourpIdx;
						rowIdx = gourpIdx + 1;
						indexInGroup = 0;
					} else {
						creattimeStr = lastDateStr;
						rowIdx = gourpIdx;
					}
					
					/* 存入图片数据 */
					PhotoItem item = new PhotoItem(image, photoCnt, rowIdx, indexInGroup, listValue, creattimeStr);
					fragment.photos.add(item);
					
					if (indexInGroup == 0) {
						fragment.photoGroups.add(new PhotoRow(2, creattimeStr, listValue, photoCnt));
					}
					PhotoRow row = fragment.photoGroups.get(fragment.photoGroups.size() - 1);
					switch (indexInGroup) {
					case 0:
						row.setFirst(item);
						break;
					case 1:
						row.setSecond(item);
						break;
					case 2:
						row.setThird(item);
						break;
					case 3:
						row.setFourth(item);
						break;
					}
					++photoCnt;
					++indexInGroup;
					if (indexInGroup > 3) {
						++rowIdx;
						indexInGroup = 0;
					}
					lastDateStr = creattimeStr;
					gourpIdx = rowIdx;
				}
			}
			// Runs for rebuild and append alike, once the whole page has been placed.
			fragment.adapter.notifyDataSetChanged();
		} else {
			ToastUtil.getInstance().show(fragment.getString(R.string.cloud_obtain_data_fail));
		}
		return true;
	}
}

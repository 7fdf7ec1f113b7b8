/*
 * Lets a view accept and report one of three sort types: time ascending, time descending or file
 * name.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

/**
 *
 * 排序类型接口
 */
public interface SortableView {
	enum SortType {Time_Asc, Time_Desc, FileName}

	void setSortType(SortType type);

	SortType getCurType();
}

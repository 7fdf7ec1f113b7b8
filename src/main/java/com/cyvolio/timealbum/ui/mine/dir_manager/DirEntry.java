/*
 * One directory listing entry, holding its kind, path, display name, sort order and child nodes.
 * It also holds the ranking used by the shared node comparator.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNode;
import com.cyvolio.timealbum.download.util.FileTypeHelper;

import java.util.ArrayList;
import java.util.Comparator;

public class DirEntry {

	//Data
	private int kind;
	private String path;
	/**
	 * Starts as an empty list, so addChild and getChildren never see null.
	 */
	private ArrayList<DirTreeNode> children = new ArrayList<DirTreeNode>();
	private int sortOrder;
	private String name;
	
	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public ArrayList<DirTreeNode> getChildren() {
		return children;
	}

	public void addChild(DirTreeNode childNode) {
		this.children.add(childNode);
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Derives the name lazily from the text after the last slash and caches it: for example,
	 * a/b/c.mp4 gives c.mp4. With a null path or a path with no slash, the stored name, possibly
	 * null or empty, is returned unchanged.
	 */
	public String getName() {
		if(name == null || name.isEmpty()){
			String path  = getPath();
			if(path == null){
				return name;
			}
			int idx = path.lastIndexOf("/");
			if(idx != -1){
				name = path.substring(idx + 1);
			}
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static interface ItemViewTypes {
		int ITEM_FOLDER = 1;
		int ITEM_FILE = 2;
	}

	public static class NodeSortUtil {
		public static final Comparator<DirTreeNode> comparator = new NodeNameComparator();
		
		static int sortRank(DirTreeNode node) {
			if (node.getName().endsWith(".zip") ) {
				XLLog.g("test", "test");
			}
			// Folders (attribute 1) rank 1, file type 5 ranks 2, type 2 ranks 3, low-priority
			// types rank 5 and everything else ranks 4. Lower ranks sort first.
			return node.getAttribute() == 1 ? 1 : FileTypeHelper.getFileType(node
					.getName()) == 5 ? 2 : FileTypeHelper.getFileType(node
					.getName()) == 2 ? 3 : FileTypeHelper.isLowPriorityType(node.getName()) ? 5 : 4;
		}
	}

}

/*
 * Orders directory tree nodes by the rank from DirEntry's sort helper, then breaks ties by type
 * and name using their UTF-8 names.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren.DirTreeNode;
import com.cyvolio.timealbum.download.util.FileTypeHelper;

import java.util.Comparator;

final class NodeNameComparator implements Comparator<DirTreeNode> {

	@Override
	public int compare(DirTreeNode dirTreeNode1, DirTreeNode dirTreeNode2) {
		return compareNodes(dirTreeNode1, dirTreeNode2);
	}
	
	public int compareNodes(DirTreeNode node1, DirTreeNode node2) {
		String name = node1.getUTF8Name();
		String name2 = node2.getUTF8Name();
		int i;
		try {
			int rank1 = DirEntry.NodeSortUtil.sortRank(node1);
			int rank2 = DirEntry.NodeSortUtil.sortRank(node2);
			if (rank1 != rank2) {
				i = rank1 - rank2;
			}else {
				// For equal ranks, nodes that are not folders, images or videos compare by type
				// before name. For example, two rank-4 files of different types never fall through
				// to name order.
				if(node1.getAttribute() != 1 && !node1.isImage() && !node1.isVideo()){
					i = FileTypeHelper.compareByType(name, name2);
					if(i != 0){
						return i;
					}
				}
				i = FileTypeHelper.compareByName(name, name2);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			// A NullPointerException anywhere in the comparison makes the pair compare as equal.
			i = 0;
		}
		return i;
		
	}
}

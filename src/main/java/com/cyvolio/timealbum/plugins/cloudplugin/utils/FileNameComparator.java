/*
 * Sorts File objects so that directories come before files, and within the same kind orders names
 * by comparing their lowercased GBK bytes one at a time. Byte weights put letters before digits,
 * digits before other ASCII, and non-ASCII bytes last. The single instance is created lazily on
 * the first getInstance call.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Comparator;

/**
 * 文件排序工具类
 *
 */
public class FileNameComparator implements Comparator{
	private static FileNameComparator instance;

	private FileNameComparator() {}

	public static FileNameComparator getInstance() {
		if (instance == null) {
			instance = new FileNameComparator();
		}
		return instance;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareFiles((File) object1, (File) object2);
	}

	/**
	 * 首先按文件夹类型排序，文件夹在前; 然后则按文件名排序
	 */
	public int compareFiles(File file1, File file2) {
		// A null first argument sorts first even when both are null.
		if(file1 == null) {
			return -1;
		} if(file2 == null) {
			return 1;
		}
		// Directories map to 0 and files to 1, so the difference puts a directory before a file.
		int fileType1 = file1.isDirectory() ? 0 : 1;
		int fileType2 = file2.isDirectory() ? 0 : 1;
		if(fileType1 == fileType2) {
			return compareNamesIgnoreCase(file1.getName(), file2.getName(), "GBK");
		} else {
			return fileType1 - fileType2;
		}
	}
	
	/*
	 * 跟据名称的顺序排序
	 * 先 字母
	 * 再    数字
	 * 最后  中文
	 */
	public  static int compareNamesIgnoreCase(String name1, String name2, String charsetName) {
		// If the charset is unsupported, the arrays keep whatever was set before the failure, and
		// the result falls back to the length difference.
		byte[] asc1 = new byte[0];
		byte[] asc2 = new byte[0];
		try {
			asc1 = name1.toLowerCase().getBytes(charsetName);
			asc2 = name2.toLowerCase().getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int len1 = asc1.length;
		int len2 = asc2.length;
		int i = 0;
		int min = Math.min(len1, len2);
		// The first differing byte decides through its weight, and a shared prefix puts the
		// shorter name first.
		for (i = 0; i < min; i++) {
			if (asc1[i] != asc2[i]) {
				int weight1 = sortWeight(asc1[i]);
				int weight2 = sortWeight(asc2[i]);
				return weight1 - weight2;
			}
		}
		return len1 - len2;
	}
	
	private static int sortWeight(byte b) {
		// Bytes are signed, so GBK multi-byte characters give negatives that become 872–999 here.
		// Letters become -935 to -878, and digits become -452 to -443. For example, "a1" against
		// "1a" compares -903 with -451, so "a1" sorts first.
		int weight = (int) b;
		if (weight < 0) {
			weight += 1000;// 汉字排在最后
		} else if ((weight >= 97 && weight <= 122)
				|| (weight >= 65 && weight <= 90)) {
			weight -= 1000; //字母排在数字之前
		} else if (weight >= 48 && weight <= 57) {
			weight -=500;// 数字
		}
		return weight;
	}
}

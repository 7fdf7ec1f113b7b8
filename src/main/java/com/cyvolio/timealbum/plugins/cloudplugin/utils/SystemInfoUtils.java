/*
 * Reads storage and memory figures from Environment, StatFs and ActivityManager, and formats byte
 * counts and grouped numbers as text. Every storage size is a block count times the block size,
 * computed in long. The "available" figures hold back four blocks before multiplying. The class is
 * static-only, because its constructor throws.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 系统信息工具类</br> 
 * 
 */
public class SystemInfoUtils {

	/**
	 * This also fails reflective instantiation, not just ordinary construction.
	 */
	private SystemInfoUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 判断外部存储是否可用
	 */
	public static boolean isExternalStorageMounted() {
		// Only the MEDIA_MOUNTED state counts, so a read-only mount reports as unavailable.
		String state = Environment.getExternalStorageState(); 
		return state.equals(Environment.MEDIA_MOUNTED); // 是否可用
	}

	/**
	 * 获取外部存储路径
	 */
	public static String getExternalStoragePath() {
		// The trailing separator lets getAvailableSizeForPath use a prefix test that matches only
		// paths inside this directory.
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator;
	}

	/**
	 * 获取根目录路径
	 */
	public static String getRootPath() {
		return Environment.getRootDirectory().getAbsolutePath()
				+ File.separator;
	}

	/**
	 * 获取外部存储的可用容量大小
	 */
	public static long getExternalAvailableSize() {
		// An unmounted volume gives 0, the same value a full volume could give.
		if (isExternalStorageMounted()) {
			StatFs stat = new StatFs(getExternalStoragePath());
			long blockSize = stat.getBlockSize();
			// Four blocks are held back. For example, 1000 free blocks of 4096 bytes give 996 ×
			// 4096 = 4,079,616 bytes. With fewer than four free blocks the result is negative.
			long availableBlocks = stat.getAvailableBlocks() - 4;
			return availableBlocks * blockSize;
		} else {
			return 0;
		}
	}

	/**
	 * 获取外部存储的总容量大小
	 */
	public static long getExternalTotalSize() {
		if (isExternalStorageMounted()) {
			StatFs stat = new StatFs(getExternalStoragePath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		} else {
			return 0;
		}
	}

	/**
	 * 获取data分区可用容量大小
	 */
	public static long getDataAvailableSize() {
		// No mount check is needed for the data partition.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks() - 4;
		return availableBlocks * blockSize;
	}

	/**
	 * 获取data分区总容量大小
	 */
	public static long getDataTotalSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * 获取系统可用存储空间
	 */
	public static long getRootAvailableSize() {
		File path = Environment.getRootDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks() - 4;
		return availableBlocks * blockSize;
	}

	/**
	 * 获取系统总的存储空间
	 */
	public static long getRootTotalSize() {
		File path = Environment.getRootDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * 获取指定路径所在空间的剩余可用容量字节数
	 * 
	 * @param filePath 文件路径
	 * @return 容量字节
	 */
	static long getAvailableSizeForPath(String filePath) {
		// Paths under external storage are measured on that volume, and every other path is
		// measured on the data partition. A null path throws NullPointerException.
		String path;
		if (filePath.startsWith(getExternalStoragePath())) {
			path = getExternalStoragePath();
		} else {
			path = Environment.getDataDirectory().getAbsolutePath();
		}
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks() - 4;
		return availableBlocks * blockSize;
	}

	/**
	 * 获取手机内存总量<br/> 注：总内存低于API 16会返回0
	 */
	public static long getTotalMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// The totalMem field exists only from API 16 onward, so older releases report 0.
		return Build.VERSION.SDK_INT >= 16 ? mi.totalMem : 0;
	}

	/**
	 * 获取手机内存剩余量
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * 文件大小单位转换<br/>
	 * 将文件大小由byte转换为KB、MB或GB，并保留相应的小数位数
	 * 
	 * @param fileSize 文件大小
	 * @param fractionDigist 保留小数位数
	 * @return xx.xx + 文件大小单位
	 */
	public static String formatFileSize(long fileSize, int fractionDigist) {
		// Uses 1024-based units, and each unit applies while the size stays below the next unit.
		// For example, 1536 bytes with one digit gives "1.5KB", and 1023 bytes gives "1023B" with
		// no decimals.
		long K = 1024;
		long M = K * K;
		long G = M * K;
		if (fileSize < K) {
			return fileSize + "B";
		} else if (fileSize < M) {
			float f = fileSize / (float) K;
			return formatDecimal(f, fractionDigist) + "KB";
		} else if (fileSize < G) {
			float f = fileSize / (float) M;
			return formatDecimal(f, fractionDigist) + "MB";
		} else {
			float f = fileSize / (float) G;
			return formatDecimal(f, fractionDigist) + "GB";
		}
	}

	/**
	 * 小数写法格式化<br/>
	 * <br/> 0.0xxx - 小数
	 * <br/> 0     - 无小数
	 * 
	 * @param value 需要格式化的值
	 * @param fractionDigist 小数位数
	 */
	private static String formatDecimal(float value, int fractionDigist) {
		// Zero or negative digit counts round to a whole number. Otherwise the pattern is "0."
		// plus n zeros, so 2 digits turns 1.5 into "1.50" with fixed trailing zeros.
		if (fractionDigist <= 0) {
			return "" + Math.round(value);
		} else {
			StringBuilder formatBuilder = new StringBuilder("0.");
			for (int i = 0; i < fractionDigist; i++) {
				formatBuilder.append("0");
			}
			DecimalFormat df = new DecimalFormat(formatBuilder.toString());
			return df.format(value);
		}
	}
	
	/**
	 * 为数字添加千位符
	 * 
	 * @param value value 需要添加千位符的数值
	 */
	public static String formatWithCommas(long value) {
		// Example 1234567: the length is 7, so times is 2 and offset is 1. The first insert at
		// index 1 gives "1,234567", and the second at 3+1+1=5 gives "1,234,567". The "+ i" skips
		// commas already inserted.
		String source = String.valueOf(value);
		StringBuilder sb = new StringBuilder(source);
		int len = source.length();
		int times = (len - 1) / 3;
		int offset;
		if (len % 3 == 0) {
			offset = 3;
		} else {
			offset = len % 3; 
		}
		
		for (int i = 0; i < times; i++) {
			sb.insert(3 * i + offset + i, ',');
		}
		return sb.toString();
	}
	
	/**
	 * 将字符串形式的可以带千位符的数字转化为long型，若转换失败返回零
	 * 
	 * @param value value 需要转换的字符串
	 */
	public static long parseCommaNumber(String value) {
		long result = 0;
		try {
			// Commas are removed and whitespace trimmed before parsing. Unparseable text logs and
			// returns 0, but null input throws before the try can catch it.
			result = Long.parseLong(value.replaceAll(",", "").trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}

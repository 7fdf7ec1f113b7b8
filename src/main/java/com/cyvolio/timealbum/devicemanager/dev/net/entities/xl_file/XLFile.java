/*
 * Base model of a file on an XLDevice: it keeps device, id, type, size, path, creation time and a
 * bit set of attributes, while subclasses supply byte conversion and image URLs. Setting the path
 * also derives the display name, dropping a leading dot that marks a private file; setFilePrivate
 * flips the FA_OWN/FA_SHARED bits and adds or removes that dot on the path's last segment. Year,
 * month and day are derived lazily from the creation time, and download URLs and thumbnail disk
 * paths are built from the path.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.TimeFormatter;

import java.util.regex.Pattern;

public abstract class XLFile implements XLFileInf {

    public enum XL_FILE_TYPE {
        XLFT_IMAGE, // 图片(仅图片)
        XLFT_VIDEO, // 视频(实景视频+精彩视频)
        XLFT_REAL_VIDEO, // 实景视频
        XLFT_SERIES_VIDEO, // 精彩视频
        XLFT_DIRECTORY, // 目录
        XLFT_OTHER, // 其它类型(fav使用)
    }

    // 图片,视频,精彩视频,其它视频,标记隐私不觉察,标记隐私可查看,设备同步（手机备份）
    public static final long FA_IMAGE = 0x01L;// 图片
    public static final long FA_INDUSTRYVIDEO = 0x02L;// 实景视频
    public static final long FA_SELFTIMERVIDEO = 0x04L;// 精彩视频
    public static final long FA_OTHERVIDEO = 0x08L;// 其它视频
    public static final long FA_HIDE = 0x20L;// 标记隐私不觉察
    public static final long FA_OPEN = 0x10L;// 标记隐私可查看
    public static final long FA_MOBILEBACKUP = 0x1000L;// 设备同步（手机备份）
    /**
     * setFilePrivate keeps FA_OWN and FA_SHARED exclusive, clearing one whenever it sets the
     * other.
     */
    public static final long FA_OWN = 0x200L;
    public static final long FA_SHARED = 0x100L;
    public static final long FA_AUDIO = 0x10000L;
    public static final long FA_DOC = 0x20000L;
    public static final long FA_OTHER_FILE = 0x4000L;
    public static final long FA_SDCARD_BACKUP = 0x2000L;// SDCARD备份

    public interface FA_HELPER {
        public static final long IMAGE_ALL = 821L;// 全部图片
        public static final long VIDEO_ALL = 830L;// 全部视频
        public static final long PRIVATE_IMAGE = 561L;// 私有相册图片
        public static final long PRIVATE_VIDEO = 574L;// 私有相册视频
    }

    public static final int IMGTYPE_ORIGINAL = 0;
    public static final int IMGTYPE_LARGE = 1;
    public static final int IMGTYPE_THUMBNAIL = 2;

    protected long mlFileID = 0; // 文件硬盘上唯一id
    private XLDevice mDev = null; // 文件所在的设备
    private XL_FILE_TYPE mFileType = XL_FILE_TYPE.XLFT_OTHER; // 文件类型
    private long mlFileSize = 0; // 文件大小
    protected String msFilePath = ""; // 文件路径
    protected String mFileName = "";
    private long mImageCreateTime = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    private long mFileAttr = 0; // 文件属性

    private static final Pattern IP_REGX = Pattern.compile("http://\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");

    /**
     * Only device, id and type are set; path, name, size, time and attributes keep their defaults
     * until the setters run.
     */
    public XLFile(XLDevice dev, long lFileID, XL_FILE_TYPE nFileType) {
        mDev = dev;
        mlFileID = lFileID;
        mFileType = nFileType;
    }

    // 拷贝构造
    public XLFile(XLFile f) {
        // Copies only device, id, type, path and size; the name is derived again from the path on
        // first getFileName, while attributes, creation time and cached date parts start fresh.
        mDev = f.mDev;
        mlFileID = f.mlFileID;
        mFileType = f.mFileType;
        msFilePath = f.msFilePath;
        mlFileSize = f.mlFileSize;
    }

    public long getFileAttr() {
        return mFileAttr;
    }

    public void setFileAttr(long fileAttr) {
        mFileAttr = fileAttr;
    }

    public long getId() {
        return mlFileID;
    }

    public void setId(long id) {
        this.mlFileID = id;
    }

    public XL_FILE_TYPE getFileType() {
        return mFileType;
    }

    // 获取文件所在的设备
    public XLDevice getDev() {
        return mDev;
    }

    public long getFileSize() {
        return mlFileSize;
    }

    public void setFileSize(long lFileSize) {
        mlFileSize = lFileSize;
    }

    public String getFilePath() {
        return msFilePath;
    }

    public void setFilePath(String sFilePath) {
        msFilePath = sFilePath;
        // Keeps mFileName in step with the new path.
        setFileName();
    }

    public long getCreateTime() {
        return mImageCreateTime;
    }

    public void setCreateTime(long time) {
        this.mImageCreateTime = time;
    }

    public abstract byte[] toByteArray();

    public abstract boolean fromByteArray(byte[] byArray, int nOffset, int nSize);

    @Override
    public abstract int getImageType();

    @Override
    public abstract String getImageUrl(int nType);

    public String getDownLoadUrl() {
        // Without a device the URL is an empty string rather than null.
        return getDev() == null ? "" : getDev().buildDownloadUrl(getFilePath());
    }

    public int getYear() {
        // Zero means not yet computed, so the year is derived from mImageCreateTime on first call
        // and kept; a later setCreateTime does not change a cached year, and a result of 0 is
        // computed again each call.
        if (mYear == 0) {
            return mYear = TimeFormatter.getYear(mImageCreateTime);
        }
        return mYear;
    }

    public int getMonth() {
        // Same caching rule as getYear.
        if (mMonth == 0) {
            return mMonth = TimeFormatter.getMonth(mImageCreateTime);
        }
        return mMonth;
    }

    public int getDay() {
        // Same caching rule as getYear.
        if (mDay == 0) {
            return mDay = TimeFormatter.getDay(mImageCreateTime);
        }
        return mDay;
    }

    /**
     * Takes the segment after the last "/" and strips one leading dot, e.g. "/photos/.a.jpg" gives
     * "a.jpg"; a path with no "/" is kept whole, dot included, and a null path leaves the name
     * null.
     */
    protected void setFileName() {
        String path = getFilePath();
        if (path != null) {
            int index = path.lastIndexOf("/");
            if (index != -1) {
                path = path.substring(index + 1);
                if (path.startsWith(".")) {
                    path = path.substring(1);
                }
            }
        }
        mFileName = path;

        XLLog.d("XLFile class", "setFileName = " + mFileName);
    }

    public String getFileName() {
        if (TextUtils.isEmpty(mFileName)) {
            setFileName();
        }
        return mFileName;
    }

    public boolean isPrivateOwn() {
        // True when the FA_OWN bit is set, whatever the other bits hold.
        return (getFileAttr() & FA_OWN) == FA_OWN;
    }

    public void setFilePrivate(boolean isPrivate) {
        if (isPrivate) {
            // Example: attributes 0x101 (image, shared) become 0x201, and "/p/a.jpg" becomes
            // "/p/.a.jpg".
            setFileAttr(((getFileAttr() & (~FA_SHARED))) | FA_OWN);
            // 替换msFilePath信息
            int index = msFilePath.lastIndexOf("/");
            // With no "/" the index is -1, so the whole path is taken as the file name.
            String srcFileName = msFilePath.substring(index + 1);
            if (!srcFileName.startsWith(".")) {
                srcFileName = "." + srcFileName;
            }
            msFilePath = msFilePath.replace(msFilePath.substring(index + 1), srcFileName);
        } else
        {
            // Example: attributes 0x201 become 0x101, and "/p/.a.jpg" becomes "/p/a.jpg".
            setFileAttr(((getFileAttr() & (~FA_OWN))) | FA_SHARED);
            // 替换msFilePath信息
            int index = msFilePath.lastIndexOf("/");
            String srcFileName = msFilePath.substring(index + 1);
            if (srcFileName.startsWith(".")) {
                srcFileName = srcFileName.substring(1);
            }
            msFilePath = msFilePath.replace(msFilePath.substring(index + 1), srcFileName);
        }
    }

    /**
     * 构造图片缩略图在磁盘上的路径
     */
    public String getImageDiskPath(boolean isThumbnail) {
        String relativePath = getFilePath();
        // A leading "/" yields an empty first segment, so "/a/b/c/d/e.jpg" splits into six parts
        // and passes the length check.
        String[] folders = relativePath.split("/");
        // Paths with four or fewer segments have no thumbnail location and give "".
        if (folders.length <= 4) {
            return "";
        }

        // The first four segments are kept, ".Thumbs" goes into the fifth slot and later folders
        // shift one place right; the last slot takes the folder before the file, so the file name
        // leaves the folder part.
        String[] thumbFolders = new String[folders.length];
        thumbFolders[0] = folders[0];
        thumbFolders[1] = folders[1];
        thumbFolders[2] = folders[2];
        thumbFolders[3] = folders[3];
        thumbFolders[4] = ".Thumbs";

        for (int i = 5; i < thumbFolders.length; i++) {
            thumbFolders[i] = folders[i - 1];
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < thumbFolders.length; i++) {
            builder.append(thumbFolders[i]).append("/");
        }

        // Traced: "/a/b/c/d/e.jpg" with size 1000 and isThumbnail true gives
        // "/a/b/c/.Thumbs/d/e.jpg_min_1000.jpg".
        String fileName = folders[folders.length - 1];
        String imageUrl;
        if (isThumbnail) {
            imageUrl = String.format("%s_min_%d.jpg", fileName, getFileSize());
        } else {
            imageUrl = String.format("%s_full_%d.jpg", fileName, getFileSize());
        }

        builder.append(imageUrl);

        return builder.toString();
    }

    public String getThumbnailUrl(int size) {
        // Forwards the argument unchanged, so getImageUrl reads it as its type value.
        return getImageUrl(size);
    }

    @Override
    public int getRotation() {
        // Files report no rotation unless a subclass overrides this.
        return 0;
    }

    @Override
    public String toString() {
        return "XLFile{" +
                "mlFileID=" + mlFileID +
                ", mDev=" + mDev +
                ", mFileType=" + mFileType +
                ", mlFileSize=" + mlFileSize +
                ", msFilePath='" + msFilePath + '\'' +
                ", mFileName='" + mFileName + '\'' +
                ", mImageCreateTime=" + mImageCreateTime +
                ", mYear=" + mYear +
                ", mMonth=" + mMonth +
                ", mDay=" + mDay +
                ", mFileAttr=" + mFileAttr +
                '}';
    }
}

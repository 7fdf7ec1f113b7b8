/*
 * Holds one directory listing: a return code, the listed path and an ordered list of DirTreeNode
 * entries that callers add. Each node keeps a raw, possibly URL-encoded name, a directory/file
 * attribute, size, time and path, and computes its decoded name, video flag and image flag on
 * first use, then caches them. The Utils comparators order nodes through the ComparableFile view,
 * using FileTypeHelper for type and name order, and DirTreeNodeFilter lets callers decide which
 * nodes to leave out.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.download.util.FileTypeHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;

public class XLDirChildren {

	/**
	 * Values for DirTreeNode.attribute; isDir tests only for DIR, so any other value, 0 included,
	 * counts as not a directory.
	 */
	public interface FILE_ATTR{
		int DIR = 1;
		int FILE = 2;
	}

	private int rtn;// 返回值
	private String path;// 路径
    /**
     * Filled only through addChild, in call order; getChildrenList hands out this same list, so
     * changes made by callers show up here.
     */
    private ArrayList<DirTreeNode> mChildren = new ArrayList<XLDirChildren.DirTreeNode>();

    private String mFileName;
    public int getRtn(){
        return rtn;
    }
    public void setRtn(int rtn){
        this.rtn = rtn;
    }
    public String getPath(){
        return path;
    }
    public void setPath(String path){
        this.path = path;
    }
    public ArrayList<DirTreeNode> getChildrenList(){
    	return mChildren;
    }
    public void addChild(DirTreeNode node){
        mChildren.add(node);
    }

    /**
     * Derives the last path segment once and caches it, e.g. path "/disk/photos" gives "photos"; a
     * null path or one without "/" leaves the name as it was, and an empty cached name is derived
     * again on the next call.
     */
    public String getFileName() {
        if (mFileName == null || mFileName.isEmpty()) {
            String path = getPath();
            if (path != null) {
                int index = path.lastIndexOf("/");
                if (index != -1) {
                    mFileName = path.substring(index + 1);
                }
            }
        }
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

	/**
	 * Parcelable entry of a listing; only name, attribute, size and path cross a Parcel.
	 */
	public static final class DirTreeNode implements Parcelable,Utils.ComparableFile{
		// 文件或文件夹名
        private String name;
        private int attribute;
        private long size;
        private long time;
        /**
         * Caches for getUTF8Name, isVideo and isImage, where null means not yet computed; setName
         * does not reset them.
         */
        private String mUtf8Name;
        private Boolean mIsVideo;
        private Boolean mIsImage;
        private String mPath = "";


		public String getName() {
			return name;
		}

		@Override
		public boolean isDir() {
            return attribute == FILE_ATTR.DIR;
        }

        @Override
        public boolean isVideo() {
            if (mIsVideo == null) {
                // FileTypeHelper type codes are compared by value: 2 counts as video here and 5 as
                // image in isImage.
                mIsVideo = new Boolean(FileTypeHelper.getFileType(getUTF8Name()) == 2);
            }
            return mIsVideo.booleanValue();
        }

        @Override
        public boolean isImage() {
            if (mIsImage == null) {
                mIsImage = new Boolean(FileTypeHelper.getFileType(getUTF8Name()) == 5);
            }
            return mIsImage.booleanValue();
        }

		/**
		 * Decodes the raw name as URL-encoded UTF-8, e.g. "my%20clip.mp4" becomes "my clip.mp4"
		 * and "+" becomes a space; any decoding failure falls back to the raw name, and either
		 * result is cached. A null name returns null without caching.
		 */
		@Override
		public String getUTF8Name() {
            if (mUtf8Name != null) {
                return mUtf8Name;
            }
            if (name == null) {
                return null;
            }
            try {
                mUtf8Name = URLDecoder.decode(name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                XLLog.g("Dir", "getUTF8Name() :" + e.getMessage());
                mUtf8Name = name;
            }catch (Exception e){
                XLLog.g("Dir", "getUTF8Name() :" + e.getMessage());
                mUtf8Name = name;
            }
            return mUtf8Name;
		}

		public void setName(String name) {
			this.name = name;
		}

        public int getAttribute() {
            return attribute;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

        public String getPath() {
            return mPath;
        }

        public void setPath(String path) {
            this.mPath = path;
        }

        public DirTreeNode(String name, int attribute, long size) {
			this.name = name;
			this.attribute = attribute;
			this.size = size;
		}

		public DirTreeNode(String name, int attribute, long size, long time) {
			this.name = name;
			this.attribute = attribute;
			this.size = size;
			this.time = time;
		}

		/**
		 * Reads fields in exactly the order writeToParcel writes them; time and the cached values
		 * are not parceled, so a recreated node has time 0 and recomputes its decoded name.
		 */
		DirTreeNode(Parcel in) {
			name = in.readString();
			attribute = in.readInt();
			size = in.readLong();
			mPath = in.readString();

		}

		public static final Parcelable.Creator<DirTreeNode> CREATOR = new Parcelable.ClassLoaderCreator<DirTreeNode>() {

			@Override
			public DirTreeNode createFromParcel(Parcel source) {
				return new DirTreeNode(source);
			}

			@Override
			public DirTreeNode[] newArray(int size) {
				return new DirTreeNode[size];
			}

			@Override
			public DirTreeNode createFromParcel(Parcel source, ClassLoader loader) {
				return new DirTreeNode(source);
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeInt(attribute);
			dest.writeLong(size);
			dest.writeString(mPath);
		}
	}

	public static class Utils {

		/**
		 * The view that the ranking comparator reads; DirTreeNode implements it.
		 */
		public interface ComparableFile{
			String getUTF8Name();

			boolean isVideo();

			boolean isImage();

			boolean isDir();
		}

		/*
		 * 按类别计算优先级：1 文件夹 2 图片 3 视频，其余文件为 4 或 5；数值小的排在前面
		 */
		static int getPowerByAttrAndType(ComparableFile file) {
            // A null decoded name makes endsWith throw NullPointerException here, which
            // TREE_NODE_COMPARATOR catches.
            if (file.getUTF8Name().endsWith(".zip")) {
                XLLog.g("test", "test");
            }
			int power = 0;

			// Checks run in this order, so a directory ranks 1 whatever its name, and a ".jpg"
			// file ranks 2 before the low-priority check is ever reached.
			if (file.isDir()) {
				power = 1;
			} else if (file.isImage()) {
				power = 2;
			} else if (file.isVideo()) {
				power = 3;
			} else if (FileTypeHelper.isLowPriorityType(file.getUTF8Name())) {
				power = 5;
			} else {
				power = 4;
			}
			return power;
		}

		public static final Comparator<ComparableFile> TREE_NODE_COMPARATOR = new Comparator<ComparableFile>() {

			@Override
			public int compare(ComparableFile dir, ComparableFile anotherDir) {
				String lhsName = dir.getUTF8Name();
				String rhsName = anotherDir.getUTF8Name();
				int retval = 0;
				try {
					int lhsRank = getPowerByAttrAndType(dir);
					int rhsRank = getPowerByAttrAndType(anotherDir);
					// Different ranks decide alone: a folder (1) against a video (3) gives 1 - 3 =
					// -2, so folders come first.
					if (lhsRank != rhsRank) {
						retval = lhsRank - rhsRank;
					} else {
						// Within rank 4 or 5 files are first grouped by
						// FileTypeHelper.compareByType and only ties fall through to name order;
						// folders, images and videos go straight to name order.
						if (!(dir.isDir() || dir.isImage() || dir.isVideo())) {// 在文件为非文件夹、图片、视频时，判断同类文件
							retval = FileTypeHelper.compareByType(lhsName, rhsName);
							if (retval != 0) {
								return retval;
							}
						}
						retval = FileTypeHelper.compareByName(lhsName, rhsName);
					}
				} catch (NullPointerException ex) {
					ex.printStackTrace();
				}
				return retval;
			}
		};

		/**
		 * Orders by type, then by name, with no folder/image/video ranking.
		 */
		public static final Comparator<DirTreeNode> TREE_NODE_COMPARATOR_FOR_OTHER = new Comparator<DirTreeNode>() {
			@Override
			public int compare(DirTreeNode dir, DirTreeNode anotherDir) {
				String lhsName = dir.getUTF8Name();
				String rhsName = anotherDir.getUTF8Name();
				int retval = 0;
				try {
					retval = FileTypeHelper.compareByType(lhsName, rhsName);
					if (retval == 0) {
						retval = FileTypeHelper.compareByName(lhsName, rhsName);
					}
				} catch (NullPointerException ex) {
					ex.printStackTrace();
				}
				return retval;
			}
		};

		public static final Comparator<DirTreeNode> TREE_NODE_COMPARATOR_FOR_DIR_VIDEO_IAMGE = new Comparator<DirTreeNode>() {

			@Override
			public int compare(DirTreeNode lhs, DirTreeNode rhs) {
				int retval = 0;
				String lhsName = lhs.getUTF8Name();
				String rhsName = rhs.getUTF8Name();
				try {
					// Empty or null names sort before non-empty ones: lhs "a.jpg" against rhs ""
					// gives 1, and two empty names compare equal.
					if (!TextUtils.isEmpty(lhsName) && !TextUtils.isEmpty(rhsName)) {
						retval = FileTypeHelper.compareByName(lhsName, rhsName);
					} else if (!TextUtils.isEmpty(lhsName)) {
						retval = 1;
					} else if (!TextUtils.isEmpty(rhsName)) {
						retval = -1;
					}
				} catch (NullPointerException ex) {
					ex.printStackTrace();
				}
				return retval;
			}
		};
	}

	/**
	 * Serializable, so subclasses must keep their own fields serializable for the filter to be
	 * serialized.
	 */
	public abstract static class DirTreeNodeFilter implements Serializable {
		private static final long serialVersionUID = 1l;

		/*
		 * 返回true意味着可以过滤该文件，返回false意味着不能过滤，即包含在内
		 */
		public abstract boolean isFilterOut(DirTreeNode node);

	}

}

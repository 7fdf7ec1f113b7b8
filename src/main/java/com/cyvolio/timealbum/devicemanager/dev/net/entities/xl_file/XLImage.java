/*
 * Represents an image file on a device and turns its path into per-size remote paths, download
 * URLs and thumbnail URLs. Each of these is memoized in a three-slot array indexed 0 for full, 1
 * for medium and 2 for small. getImageUrl first calls getAbsPath, which fills the path slot
 * through getRemoteAbsPath, and then getDownloadPath hands that path to the device to build the
 * URL. getThumbnailUrl builds its own URL from either the file path or the cached path, depending
 * on remote access. Nothing in this class clears a cache slot once it is filled, and toByteArray
 * and fromByteArray share one fixed field order that both must keep in step.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import android.net.Uri;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.Album;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class XLImage extends XLFile implements Serializable 
{
    private static final long serialVersionUID = 1L;

	private int	 mImageWidth = 0;
	private int	 mImageHeight = 0;

    private boolean mIsFullImageExist = false;//原图存在情况 Y/N true/false
    private boolean mIsMinImageExist = false;//缩略图存在情况 Y/N true/false
    /**
     * Stored as given and never used in any URL; it is only carried through copying, album loading
     * and the byte format.
     */
    private int rotation = 0;

    private String[] mImageRemoteAbsPath = new String[] { null, null, null }; // 原图，中图，小图的RemoteAbsPath缓存
    private String[] mImageUrls = new String[] { null, null, null }; // 原图，中图，小图的Url缓存
    /**
     * Thumbnail URL memo per size slot, filled by getThumbnailUrl; when there is no device, "" is
     * stored here and later calls return it.
     */
    private String[] mThumbnailUrls = new String[] { null, null, null };
    
	public XLImage(XLDevice dev, long fileID) 
	{
		super(dev, fileID, XL_FILE_TYPE.XLFT_IMAGE);
	     
	}
	
	/**
	 * Copy constructor; the three caches are copied element by element into this object's own
	 * arrays, along with size, time, existence flags, rotation and file attributes.
	 */
	public XLImage(XLImage image)
	{
	    super(image);
	    System.arraycopy(image.mImageRemoteAbsPath, 0, this.mImageRemoteAbsPath, 0, 3);
	    System.arraycopy(image.mImageUrls, 0, this.mImageUrls, 0, 3);
	    System.arraycopy(image.mThumbnailUrls, 0, this.mThumbnailUrls, 0, 3);
	    this.setCreateTime(image.getCreateTime());
	    this.setImageHeight(image.getImageHeight());
	    this.setImageWidth(image.getImageWidth());
	    this.mIsFullImageExist = image.mIsFullImageExist;
	    this.mIsMinImageExist = image.mIsMinImageExist;
	    this.setRotation(image.getRotation());
	    this.setFileAttr(image.getFileAttr());
	}
	
	/**
	 * Builds an image from an album entry, decoding album.path with Uri.decode; getRemoteAbsPath
	 * later re-encodes it with '/' kept literal. A non-empty thumbnail list marks both the full
	 * and the thumbnail image as present; otherwise both flags stay false.
	 */
	public static XLImage newFromEntityAlbum(XLDevice dev, Album album)
	{
	    XLImage img = new XLImage(dev, album.id);
        img.setFileSize(album.size);
        img.setFilePath(Uri.decode(album.path));
        img.setCreateTime(album.time);
        img.setImageHeight(album.height);
        img.setImageWidth(album.width);
        img.setRotation(album.rotation);
        if (album.thumblist != null && album.thumblist.size() > 0)
        {
            img.setExistImageType(1, true);
            img.setExistImageType(2, true);
        }
        img.setFileAttr(album.type);
        return img;
	}
	

	@Override
	public int getRotation()
	{
		return rotation;
	}
	
	public void setRotation(int rotation)
	{
		this.rotation = rotation;
	}
	
	//设置图片存在情况，size: 1 原图, 2 缩略图
	public void setExistImageType(int size, boolean isExist)
	{
	    // Any size other than 1 or 2 is ignored and changes nothing.
	    if(size == 1)
			mIsFullImageExist = isExist;
		else
			if(size == 2)
			   mIsMinImageExist = isExist;
	}
	
	//获取图片存在情况：2 缩略图存在, 1 原图存在, 0 都不存在
	public int getExistImageType()
	{
	    // The thumbnail flag wins, so with both flags true the result is 2; a result of 1 means
	    // only the full image is known to exist.
	    if(mIsMinImageExist)
			return 2;
		else
			if(mIsFullImageExist)
		    	return 1;
	
	    return 0;
	}
	
	public int getImageHeight(){
		return mImageHeight;
	}

	public void setImageHeight(int imageHeight){
		mImageHeight = imageHeight;
	}
	
	public int getImageWidth(){
		return mImageWidth;
	}

	public void setImageWidth(int imageWidth){
		mImageWidth = imageWidth;
	}

	/**
	 * @param type 0 原图，1 中图，2 小图
	 */
	public String getAbsPath(int type)
	{
	    // type % 3 selects the slot. With no device, getRemoteAbsPath returns before storing, so
	    // the slot stays null and null is returned; a computed path is stored, so later calls skip
	    // the rebuild.
	    if( null == mImageRemoteAbsPath[type % 3])
	        getRemoteAbsPath(type);

		return mImageRemoteAbsPath[type % 3];
	}
	
	/**
	 * @param type 0 原图，1 中图，2 小图
	 */
	private String getRemoteAbsPath(int type)
	{
		if (getDev() == null)
			return "";
		
		// 根据类型获取远端路径
		StringBuilder dirPath = new StringBuilder();
	    // Full size encodes the file's own path; medium and small encode the result of
	    // getImageDiskPath with false or true. Uri.encode with "/" allowed keeps separators, e.g.
	    // "a b/c.jpg" becomes "a%20b/c.jpg".
	    if (type == 0)
	    {
	        dirPath.append(Uri.encode(this.getFilePath(), "/"));
	    }
	    else
	    {
	        String imgPath = "";
	        if( type == 1)
	             imgPath =  getImageDiskPath(false);
	        else if( type == 2)
	             imgPath = getImageDiskPath(true);
	        
	        dirPath.append(Uri.encode(imgPath, "/"));
	    }
	    XLLog.d("getRemoteAbsPath", "path = " + dirPath.toString());
	    mImageRemoteAbsPath[type] = dirPath.toString();
	    return mImageRemoteAbsPath[type];
	}
	
	private String getDownloadPath(int type)
	{
		if (getDev() == null)
			return "";
		
		// getAbsPath reuses or fills the path cache, so the URL is built from the cached encoded
		// path.
		String url = getDev().buildDownloadUrl(getAbsPath(type));
		mImageUrls[type] = url;
		return url;
	}
	
	/**
	 *   获取指定类型图片的下载地址
	 * @param type 0 原图，1 中图，2 小图
	 */
	@Override
	public String getImageUrl(int type)
	{
		// Called first so the path slot is filled before a download URL is derived from it.
		getAbsPath(type);
		if(mImageUrls[type % 3] == null)
			getDownloadPath(type);
		
		return mImageUrls[type % 3];
	}
	
	@Override
	public String getThumbnailUrl(int type) 
	{
	    if (mThumbnailUrls[type % 3] == null) //记忆化
	    {
	        if (getDev() == null)
	        {
	            mThumbnailUrls[type % 3] = "";
	        }
	        else
	        {
	            // Remote access goes through the relay servlet. Size is mapped to an order value:
	            // full (0) gives 3, medium (1) gives 2, anything else gives 1, so type 2 sends
	            // order=1. The unencoded-then-encoded file path, file size and current user id are
	            // included in the query.
	            if (super.getDev().isRemoteAccess())
	            {
	                int order = 1;
	                if (type == 0)
	                    order = 3;
	                else if (type == 1)
	                    order = 2;
	                
	                String url = ServerConfig.dtDomain + "/dlna.csp?fname=dlna&opt=getfiledata&path="
	                                + Uri.encode(getFilePath(), "/") + "&size=" + this.getFileSize()
	                                + "&order=" + order + "&userid=" + LoginHelper.getInstance().getUserInfo().getUserId()
	                				+ "&SESSID=" + "&"
	                                + DevUrlBuilder.buildQueryParams(this.getDev(), DevUrlBuilder.KIND_RELAY, 2);
	                
	                mThumbnailUrls[type % 3] = url;
	            }
	            else
	            {
	                // Local access appends the cached encoded path directly to
	                // ServerConfig.dtDomain, followed by the file-kind query parameters.
	                String url = ServerConfig.dtDomain
	                        + getAbsPath(type) + "?SESSID=" + "&"
	                        + DevUrlBuilder.buildQueryParams(this.getDev(), DevUrlBuilder.KIND_FILE, 2);
	                mThumbnailUrls[type % 3] = url;
	            }
	        }
	    }
		
		return mThumbnailUrls[type % 3];
	}
	
	@Override
	public int getImageType()
	{
	    return getExistImageType();
	}
	
	@Override
	public byte[] toByteArray() 
	{
		// Stays null if writing throws, so callers get null rather than partial bytes.
		byte[] data = null;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// 文件ID
			dos.writeLong(getId());
			// 文件大小
			dos.writeLong(super.getFileSize());
			//文件路径
			dos.writeUTF(super.getFilePath());
			// 创建时间
			dos.writeLong(super.getCreateTime());
			// 图片高度
			dos.writeInt(getImageHeight());
			// 图片宽度
			dos.writeInt(getImageWidth());
			// Booleans are stored as ints 1 or 0, with rotation written last; fromByteArray reads
			// exactly this sequence.
			dos.writeInt(mIsFullImageExist ? 1 : 0);
			dos.writeInt(mIsMinImageExist ? 1 : 0);
			dos.writeInt(getRotation());
			
			// 刷新写到底层
			dos.flush();
			dos.close();
			
			data = baos.toByteArray();
			baos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	
	 @Override
		public boolean fromByteArray(byte[] data, int offset, int length) 
		{
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, length);
				DataInputStream dis = new DataInputStream(bais);

				// Reads in the order toByteArray wrote. File attributes and the URL caches are not
				// part of the format, so they keep their current values.
				mlFileID = dis.readLong(); 
				setFileSize(dis.readLong());
				setFilePath(dis.readUTF());
				this.setCreateTime(dis.readLong());
				setImageHeight(dis.readInt());
				this.setImageWidth(dis.readInt());
				this.setExistImageType(1, dis.readInt() != 0);
				this.setExistImageType(2, dis.readInt() != 0);
				this.setRotation(dis.readInt());
				dis.close();
				bais.close();

			} catch (IOException e) {
				e.printStackTrace();
				// Truncated or malformed input ends here with false, and fields read before the
				// failure stay set.
				return false;
			}

			return true;
		}

}

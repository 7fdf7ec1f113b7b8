package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevObtainRealVideosResponse;
import com.cyvolio.timealbum.tools.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 
 * 剧集
 */
public class XLSeriesVideo extends XLFile
{
    private long     seriesId;
    /**
     * Text fields default to "", so an object that was never loaded still serializes through
     * writeUTF.
     */
    private String   introduce   = "";
    private String   actor       = "";
    private String   director    = "";
    private int      videoCount;
    private String   posterPath  = "";
    private String   seriesName = "";

    public String getSeriesName()
    {
        return seriesName;
    }

    public void setSeriesName(String seriesName)
    {
        this.seriesName = seriesName;
    }

    public String getPosterPath()
    {
        return posterPath;
    }

    public void setPosterPath(String posterPath)
    {
        this.posterPath = posterPath;
    }

    public long getSeriesId()
    {
        return seriesId;
    }

    public void setSeriesId(long seriesId)
    {
        this.seriesId = seriesId;
        // 跟id等同
        this.mlFileID = seriesId;
    }

    public String getIntroduce()
    {
        return introduce;
    }

    public void setIntroduce(String introduce)
    {
        this.introduce = introduce;
    }

    public String getActor()
    {
        return actor;
    }

    public void setActor(String actor)
    {
        this.actor = actor;
    }

    public String getDirector()
    {
        return director;
    }

    public void setDirector(String director)
    {
        this.director = director;
    }

    public int getVideoCount()
    {
        return videoCount;
    }

    public void setVideoCount(int videoCount)
    {
        this.videoCount = videoCount;
    }

    public XLSeriesVideo(XLDevice dev, long fileID)
    {
        super(dev, fileID, XL_FILE_TYPE.XLFT_SERIES_VIDEO);
    }

    /**
     * Takes the typed list item; unlike the JSON overload it does not set file attributes, and
     * string fields are copied as given.
     */
    public void loadFromJson(DevObtainRealVideosResponse.RealVideoListItem item)
    {
        setSeriesId(item.seriesid);
        setPosterPath(item.imagepath);
        setIntroduce(item.introduce);
        setActor(item.actor);
        setDirector(item.director);
        setVideoCount(item.filecount);
        setSeriesName(item.seriesname);
    }
    
    /**
     * optString yields "" and optLong/optInt yield 0 for missing keys, so absent fields become
     * empty or zero instead of failing; "type" supplies the file attributes.
     */
    public void loadFromJson(JSONObject root)
    {
        setFileAttr(root.optLong("type"));
        setSeriesId(root.optLong("seriesid"));
        setPosterPath(root.optString("imagepath"));
        setIntroduce(root.optString("introduce"));
        setActor(root.optString("actor"));
        setDirector(root.optString("director"));
        setVideoCount(root.optInt("filecount"));
        setSeriesName(root.optString("seriesname"));
    }
    
    @Override
    public String getImageUrl(int imageType)
    {
        // The image type is ignored: every size gets the same poster URL, or "" when there is no
        // poster.
        if (TextUtils.isEmpty(posterPath))
        {
            return "";
        }
        else
        {
            return posterPath.startsWith("http://") ? posterPath : getDev().buildDownloadUrl(posterPath);
        }
    }
    
    @Override
	public String getThumbnailUrl(int imgType) 
	{
    	if (TextUtils.isEmpty(posterPath))
		{
    		return super.getThumbnailUrl(imgType);
		}
    	else if(posterPath.startsWith("http://"))
    	{
    		return posterPath;
    	}
    	else
    	{
    		String path = ServerConfig.dtDomain + posterPath + "?SESSID=" + "&";
    		
    		path += DevUrlBuilder.buildQueryParams(this.getDev(), DevUrlBuilder.KIND_FILE, 2);
    		
    		return path;
    	}
    }

    @Override
    public int getImageType()
    {
        // Reports 0 for every series.
        return 0;
    }

    @Override
    public byte[] toByteArray()
    {
        byte[] data = null;
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // 文件ID
            dos.writeLong(getSeriesId());
            dos.writeInt(getVideoCount());
            dos.writeUTF(getIntroduce());
            dos.writeUTF(getActor());
            dos.writeUTF(getDirector());
            dos.writeUTF(getPosterPath());
            dos.writeUTF(getSeriesName());
            dos.flush();
            dos.close();
            data = baos.toByteArray();
            baos.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean fromByteArray(byte[] data, int offset, int length)
    {
        try
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, length);
            DataInputStream dis = new DataInputStream(bais);
            // The first long is the series id; setSeriesId then writes the same value to the
            // series id and the file id alike.
            this.mlFileID = dis.readLong();
            this.setSeriesId(this.mlFileID);
            this.setVideoCount(dis.readInt());
            this.setIntroduce(dis.readUTF());
            this.setActor(dis.readUTF());
            this.setDirector(dis.readUTF());
            this.setPosterPath(dis.readUTF());
            this.setSeriesName(dis.readUTF());
            dis.close();
            bais.close();
            return true;
        } catch (IOException e)
        {
            e.printStackTrace();
            // Any read failure, such as truncated data, returns false with earlier fields already
            // set.
            return false;
        }
    }

    @Override
    public String getDownLoadUrl()
    {
        // A series returns an empty download URL.
        return "";
    }

    @Override
    public String toString()
    {
        return "XLSeriesVideo{seriesId=" + seriesId + ", introduce='" + introduce + "', actor='" + actor
                + "', director='" + director + "', videoCount=" + videoCount + ", posterPath='" + posterPath
                + "', seriesName='" + seriesName + "'}";
    }

}

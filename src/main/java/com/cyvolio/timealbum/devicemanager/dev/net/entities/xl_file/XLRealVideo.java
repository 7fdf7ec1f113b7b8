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

/**
 * 实时视频
 */
public class XLRealVideo extends XLVideo
{
    public static final int IMGTYPE_POSTER = 3;
    private int             index;
    private String          movieType;
    private String          videoName;
    private String          introduce;
    private String          actors;
    private String          directors;
    private String          posterPath;

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public String getMovieType()
    {
        return movieType;
    }

    public void setMovieType(String movieType)
    {
        // An empty or null type becomes "unknown", so this setter never leaves it empty.
        this.movieType = movieType;
        if (TextUtils.isEmpty(this.movieType))
        {
            this.movieType = "unknown";
        }
    }

    public String getVideoName()
    {
        return videoName;
    }

    public void setVideoName(String videoName)
    {
        this.videoName = videoName;
        if (TextUtils.isEmpty(this.videoName))
        {
            this.videoName = "";
        }
    }

    public String getIntroduce()
    {
        return introduce;
    }

    public void setIntroduce(String introduce)
    {
        this.introduce = introduce;
        if (TextUtils.isEmpty(this.introduce))
        {
            this.introduce = "";
        }
    }

    public String getActors()
    {
        return actors;
    }

    public void setActors(String actors)
    {
        this.actors = actors;
        if(TextUtils.isEmpty(this.actors))
        {
            this.actors = "";
        }
    }

    public String getDirectors()
    {
        return directors;
    }

    public void setDirectors(String directors)
    {
        this.directors = directors;
        if(TextUtils.isEmpty(this.directors))
        {
            this.directors = "";
        }
    }

    public XLRealVideo(XLDevice dev, long videoID)
    {
        super(dev, videoID, XL_FILE_TYPE.XLFT_REAL_VIDEO);
    }
    
    /**
     * Only an empty poster triggers the setShot call, and with an empty poster every picture
     * getter defers to the parent video's URLs.
     */
    public void setPosterPath(String posterPath)
    {
        this.posterPath = posterPath;
        if (TextUtils.isEmpty(posterPath))
        {
        	// shot标记为初始化过
            super.setShot(true, true);
        }
    }
    
    @Override
    public String getFullShotUrl()
    {
    	if (TextUtils.isEmpty(posterPath))
		{
    		return super.getFullShotUrl();
        } 
    	
    	return posterPath.startsWith("http://") ? posterPath : getDev().buildDownloadUrl(posterPath);
    }
    
    @Override
    public String getMiniShotUrl()
    {
        if (TextUtils.isEmpty(posterPath))
        {
            return super.getMiniShotUrl();
        } else
        {
            return posterPath.startsWith("http://") ? posterPath : getDev().buildDownloadUrl(posterPath);
        }
    }
    
    @Override
    public String getImageUrl(int imgType)
    {
        if (TextUtils.isEmpty(posterPath))
        {
            return super.getImageUrl(imgType);
        } 
        
        return posterPath.startsWith("http://") ? posterPath : getDev().buildDownloadUrl(posterPath);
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
    		// Builds the thumbnail from ServerConfig.dtDomain, the poster path and the file-kind
    		// query parameters, the same form XLImage uses for local access.
    		String path = ServerConfig.dtDomain + posterPath + "?SESSID=" + "&";
    		
    		path += DevUrlBuilder.buildQueryParams(this.getDev(), DevUrlBuilder.KIND_FILE, 2);
    		
    		return path;
    	}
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
            dos.writeLong(getId());
            // 文件大小
            dos.writeLong(getFileSize());
            // 文件路径
            dos.writeUTF(getFilePath());
            // 创建时间
            dos.writeLong(getCreateTime());
            // 影片高度
            dos.writeInt(getHeight());
            // 影片宽度
            dos.writeInt(getWidth());
            // 时长
            dos.writeLong(getDuration());
            // These text fields go through writeUTF; their setters store "" instead of null or
            // empty input.
            dos.writeUTF(getIntroduce());
            dos.writeUTF(getActors());
            dos.writeUTF(getDirectors());
            // The resolved full-shot URL, not the raw poster path, fills the poster slot.
            // fromByteArray passes it back to setPosterPath, so after a round trip the poster is
            // that URL.
            dos.writeUTF(getFullShotUrl());
            dos.writeUTF(getVideoName());
            dos.writeUTF(getMovieType());
            dos.writeInt(getIndex());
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
            this.mlFileID = dis.readLong();
            this.setFileSize(dis.readLong());
            this.setFilePath(dis.readUTF());
            this.setCreateTime(dis.readLong());
            this.setHeight(dis.readInt());
            this.setWidth(dis.readInt());
            this.setDuration(dis.readLong());
            setIntroduce(dis.readUTF());
            setActors(dis.readUTF());
            setDirectors(dis.readUTF());
            // Restores the poster from the stored full-shot URL; an empty value makes
            // setPosterPath take its empty-poster branch.
            setPosterPath(dis.readUTF());
            setVideoName(dis.readUTF());
            setMovieType(dis.readUTF());
            setIndex(dis.readInt());
            // Marks the shot as initialized after every successful read, whatever poster was
            // restored.
            setShot(true, true);
            dis.close();
            bais.close();
        } catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Copies list-item fields through the normalizing setters; the file id is not taken from the
     * item.
     */
    public void loadFromJson(DevObtainRealVideosResponse.RealVideoListItem item)
    {
        setIndex(item.videoindex);
        setMovieType(item.videotype);
        setFilePath(item.filepath);
        setFileAttr(item.fileattr);
        setFileSize(item.filesize);
        setDuration(item.duration);
        setVideoName(item.videoname);
        setIntroduce(item.introduce);
        setActors(item.actor);
        setPosterPath(item.imgpath);
        setDirectors(item.director);
        String ratio = item.ratio;
        // Resolution is parsed as width*height, e.g. "1920*1080" gives width 1920 and height 1080.
        // A value that does not split into exactly two parts is skipped. A non-numeric part throws
        // and is caught, so "1920*abc" sets width 1920 but leaves height unchanged.
        if (!TextUtils.isEmpty(ratio))
        {
            try
            {
                // 分辨率格式为 宽*高
                String[] widthHeight = ratio.split("\\*");
                if(widthHeight != null && widthHeight.length == 2)
                {
                    String width = widthHeight[0];
                    String height = widthHeight[1];
                    
                    setWidth(Integer.parseInt(width));
                    setHeight(Integer.parseInt(height));
                }                
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString()
    {
        // Lists only the catalog fields, not the inherited file data.
        return "XLRealVideo{index=" + index + ", movieType='" + movieType + "', videoName='" + videoName
                + "', introduce='" + introduce + "', actors='" + actors + "', directors='" + directors
                + "', posterPath='" + posterPath + "'}";
    }

}

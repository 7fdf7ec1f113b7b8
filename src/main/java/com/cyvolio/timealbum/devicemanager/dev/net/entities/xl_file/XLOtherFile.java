/*
 * Describes a non-media device file and maps the extension of its name to a bundled icon URL that
 * serves as its thumbnail. setFileName recomputes that icon, so getImageUrl(2) reflects the last
 * name set, while other image types yield null. The download URL comes from the device using the
 * file path as stored. This type has no byte form: serializing gives an empty array and parsing
 * reports failure.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

public class XLOtherFile extends XLFile
{
    private static final String ZIP_THUMBNAILURL = "drawable://2130838150";
    private static final String DOC_THUMBNAILURL = "drawable://2130838128";
    private static final String PPT_THUMBNAILURL = "drawable://2130838138";
    private static final String XLS_THUMBNAILURL = "drawable://2130838147";
    private static final String PDF_THUMBNAILURL = "drawable://2130838136";
    private static final String RAR_THUMBNAILURL = "drawable://2130838140";
    private static final String TXT_THUMBNAILURL = "drawable://2130838142";
    private static final String BT_THUMBNAILURL = "drawable://2130838125";
    private static final String DEFALUT_THUMBNAILURL = "drawable://2130838143";
    
    /**
     * Starts at the default icon and is overwritten by getThumnailUrl or setThumnailUrl.
     */
    private String thumnailUrl = DEFALUT_THUMBNAILURL;
    private String localPath;
    private String fileName;
    private String fileUrl;
    
    public String getLocalPath()
    {
        return localPath;
    }

    public void setLocalPath(String localPath)
    {
        this.localPath = localPath;
    }

    public String getThumnailUrl()
    {
        // An empty or null name returns null and leaves the cached icon untouched.
        if (TextUtils.isEmpty(fileName))
            return null;
        else
        {
            // The extension is everything after the last dot. With no dot, lastIndexOf gives -1,
            // so the whole name is tested: "README" maps to the default icon, while "report.PDF"
            // yields "PDF" and the PDF icon.
            String ext = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            // A name ending in a dot gives an empty extension, and whatever icon was last stored
            // is kept.
            if (!TextUtils.isEmpty(ext))
            {
                if (ext.equalsIgnoreCase("zip"))
                    thumnailUrl = ZIP_THUMBNAILURL;
                else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx"))
                    thumnailUrl = DOC_THUMBNAILURL;
                else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx"))
                    thumnailUrl = PPT_THUMBNAILURL;
                else if (ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx"))
                    thumnailUrl = XLS_THUMBNAILURL;
                else if (ext.equalsIgnoreCase("pdf"))
                    thumnailUrl = PDF_THUMBNAILURL;
                else if (ext.equalsIgnoreCase("rar"))
                    thumnailUrl = RAR_THUMBNAILURL;
                else if (ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("html") || ext.equalsIgnoreCase("log"))
                    thumnailUrl = TXT_THUMBNAILURL;
                else if (ext.equalsIgnoreCase("torrent"))
                    thumnailUrl = BT_THUMBNAILURL;
                else
                    thumnailUrl = DEFALUT_THUMBNAILURL;
            }
            
            return thumnailUrl;
        }
    }

    public void setThumnailUrl(String thumnailUrl)
    {
        this.thumnailUrl = thumnailUrl;
    }
    
    public String getFileUrl()
    {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl)
    {
        this.fileUrl = fileUrl;
    }
    
    @Override
    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
        // Called only to refresh thumnailUrl for the new name; the return value is dropped.
        getThumnailUrl();
    }

    public XLOtherFile(XLDevice dev, long fileID)
    {
        super(dev, fileID, XL_FILE_TYPE.XLFT_OTHER);
        
    }

    @Override
    public byte[] toByteArray()
    {
        // No byte form exists, and fromByteArray below returns false for any input.
        return new byte[0];
    }

    @Override
    public boolean fromByteArray(byte[] data, int offset, int length)
    {
        return false;
    }

    @Override
    public String getDownLoadUrl()
    {
        // With no device the result is empty; otherwise the path is passed to the device as
        // stored, without Uri.encode.
        return (getDev() == null) ? "" : getDev().buildDownloadUrl(getFilePath());
    }

    @Override
    public String getImageUrl(int type)
    {
        // Only the small slot (2) has an image, namely the icon cached by the last name change or
        // by setThumnailUrl.
        if (type == 2)
        {
            return thumnailUrl;
        }
        
        return null;
    }

    @Override
    public int getImageType()
    {
        return 0;
    }
}

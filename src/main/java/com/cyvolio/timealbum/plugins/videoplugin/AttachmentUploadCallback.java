/*
 * Takes a FileStorageResponse passed to call and first hides the fragment's mask and loading
 * views. On code "0" it sends the uploaded file's url, byte size, file name and key to the page
 * through window.setAttachmentInfo; any other code shows a toast instead. filePath, set at
 * construction, supplies both the size and the name.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import com.cyvolio.timealbum.net.response.FileStorageResponse;
import com.cyvolio.timealbum.tools.FileUtil;

import java.io.File;

import rx.functions.Action1;

class AttachmentUploadCallback
    implements Action1
{

    AttachmentUploadCallback(CinemaWebPageFragment fragment, String filePath)
    {
        this.fragment = fragment;
        this.filePath = filePath;
    }

    @Override
    public void call(Object obj)
    {
        handleUploadResponse((FileStorageResponse)obj);
    }

    public void handleUploadResponse(FileStorageResponse response)
    {
        fragment.showMaskView(false);
        fragment.showLoadingView(false);
        // The literal comes first, so a null code goes to the failure branch instead of throwing.
        if ("0".equals(response.code))
        {
            // Example: the url a'b becomes 'a\'b'. #size# takes FileUtil.getFileSize(filePath) unquoted.
            fragment.loadJsUrl("javascript:window.setAttachmentInfo(#url#, #size#, #name#, #key#)".replace("#url#", quoteJs(response.url)).replace("#size#", String.valueOf(FileUtil.getFileSize(filePath))).replace("#name#", quoteJs((new File(filePath)).getName())).replace("#key#", quoteJs(response.key)));
            return;
        } else
        {
            fragment.showToast("\u4E0A\u4F20\u9644\u4EF6\u5931\u8D25");
            return;
        }
    }

    // Wraps a value as a single-quoted JavaScript string literal
    private static String quoteJs(String value)
    {
        // Backslashes are doubled before quotes are escaped, so the backslash added for each quote
        // is not doubled again. A null value becomes the text null inside the quotes.
        return (new StringBuilder("'")).append(String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")).append("'").toString();
    }

    final String filePath;
    final CinemaWebPageFragment fragment;
}

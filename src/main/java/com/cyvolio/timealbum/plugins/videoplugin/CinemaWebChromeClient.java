/*
 * Connects the fragment's WebView to full-screen video and file picking. onShowCustomView hides
 * the web view, puts the player view into videoContainer and keeps its callback in the fragment;
 * onHideCustomView undoes this. Each show must be matched by a hide, or toggleFullScreen gets out
 * of step. The page's file requests are stored in the fragment's uploadMessage and answered
 * through the picture chooser with the fragment's pictureChoiceCallback.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.PictureChoiceUtil;

class CinemaWebChromeClient extends WebChromeClient
{

    CinemaWebChromeClient(CinemaWebPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
    {
        XLLog.info(CinemaWebPageFragment.TAG, "onShowCustomView.....");
        fragment.toggleFullScreen();
        fragment.webView.setVisibility(View.GONE);
        fragment.videoContainer.setVisibility(View.VISIBLE);
        fragment.videoContainer.addView(view);
        // The callback is kept so onHideCustomView can tell the player it was dismissed.
        fragment.customViewCallback = callback;
        super.onShowCustomView(view, callback);
    }

    /**
     * acceptType and capture are not read; onShowFileChooser passes null for both.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture)
    {
        XLLog.d(CinemaWebPageFragment.TAG, (new StringBuilder("openFileChooser mUploadMessage : ")).append(uploadMessage).toString());
        fragment.uploadMessage = uploadMessage;
        PictureChoiceUtil.getInstance().choosePicture(fragment.activity, fragment.pictureChoiceCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams)
    {
        openFileChooser(new ValueCallback<Uri>()
        {
            @Override
            public void onReceiveValue(Uri uri)
            {
                // A null Uri is forwarded as null rather than an empty array, and a picked Uri is
                // wrapped in a one-element array.
                filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
            }
        }, null, null);
        // Returning true tells the WebView that filePathCallback will be answered by this code.
        return true;
    }

    @Override
    public void onHideCustomView()
    {
        XLLog.info(CinemaWebPageFragment.TAG, "onHideCustomView.....");
        fragment.toggleFullScreen();
        if (fragment.customViewCallback != null)
        {
            fragment.customViewCallback.onCustomViewHidden();
        }
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.videoContainer.removeAllViews();
        fragment.videoContainer.setVisibility(View.GONE);
        super.onHideCustomView();
    }

    final CinemaWebPageFragment fragment;
}

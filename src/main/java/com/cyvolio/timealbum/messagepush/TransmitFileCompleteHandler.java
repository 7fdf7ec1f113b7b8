/*
 * Handles the TransmitFileComplete push message, which reports finished cloud uploads and
 * downloads. handleMessage parses the JSON body with Gson, keeps the result in the message field,
 * and turns its success code into a notification or, for single files in the foreground, a toast.
 * onNotificationClick later reads that stored message to open the transfer list on the matching
 * tab, or just launches the app when no activity is on top. logTransmitFileComplete builds a
 * message of the same shape and logs it.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.BaseBean;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.TransmitListActivity;
import com.cyvolio.timealbum.tools.JsonManager;

import java.io.Serializable;

public class TransmitFileCompleteHandler extends BaseMessageHandler {


    @Override
    public void onNotificationClick(Context context) {
        if(TimeAlbumApplication.getInstance() != null  && TimeAlbumApplication.getInstance().getTopActivity() != null){
            // Odd codes map to 0 and even ones to 1. For example, 11 % 2 = 1 gives 0 and 12 gives
            // 1, while -1 % 2 = -1 is nonzero so it gives 0 and -2 gives 1. So download codes 1,
            // -1 and 11 pick 0, and upload codes 2, -2 and 12 pick 1.
            int transmitType = message.success%2 != 0 ? 0 : 1;
            Bundle bundle = new Bundle();
            bundle.putInt("transmitType", transmitType);
            openActivityWithExtras(context, TransmitListActivity.class.getName(), bundle);
        }else{
            launchApp(context);
        }
    }

    @Override
    public void register() {
        MessagePushManager.getInstance().registerHandler(getMessageType(), this);
    }

    @Override
    public String getMessageType() {
        return messageType;
    }

    public static final String messageType = "TransmitFileComplete";
    
    static String TAG = TransmitFileCompleteHandler.class.getSimpleName();
    
    public class TransmitFileCompleteMessage extends BaseBean implements Serializable {

        public int success;
        public String error_msg;
        public String fileName;
        public String fileType;
        public int successCount;
        public int errorCount;
    }
    

    /**
     * Last parsed message; onNotificationClick reads it, so handleMessage must have set it before
     * a click is handled.
     */
    private TransmitFileCompleteMessage message;
    
    @Override
    public void handleMessage(String jsonBody) {
        XLLog.d(TAG, jsonBody);
        TransmitFileCompleteMessage msg = parseMessage(jsonBody);
        if (msg!=null) {
            message = msg;
            // Codes 11 and 12 are batch summaries and always go to a notification with success and
            // failure counts, whatever the app state.
            if(message.success == 11){
                String title = "云传输任务已完成，点击查看";
                String tip = "云传输任务已完成，点击查看";
                String content = "下载成功"+message.successCount+"个，下载失败"+message.errorCount+"个";
                NotificationManager.showNotification(title, tip, content, this);
            }else if(message.success == 12){
                String title = "云传输任务已完成，点击查看";
                String tip = "云传输任务已完成，点击查看";
                String content = "上传成功"+message.successCount+"个，上传失败"+message.errorCount+"个";
                NotificationManager.showNotification(title, tip, content, this);
            } else {
                // A non-empty error text is appended after a full-width colon; an empty or missing
                // one adds nothing.
                String error_msg = TextUtils.isEmpty(message.error_msg) ? "" : ("："+message.error_msg);
                String title = "";
                String content = "";
                if (message.success==1) {
                    title = "文件下载完成通知";
                    content = "文件\""+message.fileName+"\"下载完成";
                } else if(message.success==2){
                    title = "文件上传完成通知";
                    content = "文件\""+message.fileName+"\"上传完成";
                } else if(message.success==-1){
                    title = "文件下载失败通知";
                    content = "文件\""+message.fileName+"\"下载失败"+error_msg;
                } else if(message.success==-2){
                    title = "文件上传失败通知";
                    content = "文件\""+message.fileName+"\"上传失败"+error_msg;
                }else{
                    // Any other success code, including 0, produces no notification or toast.
                    return;
                }

                // Single-file results go to a notification only in the background; in the
                // foreground the content text is shown as a short toast instead.
                if (TimeAlbumApplication.getInstance().isInBackground()) {
                    NotificationManager.showNotification(title, title, content, TransmitFileCompleteHandler.this);
                }else{
                    Toast.makeText(TimeAlbumApplication.getInstance(), content, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private TransmitFileCompleteMessage parseMessage(String jsonBody) {
        try {
            return JsonManager.getInstance()
                    .getGson()
                    .fromJson(jsonBody, TransmitFileCompleteMessage.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void logTransmitFileComplete(int errorCode, int type, String fileName, String errorMsg, int successCount, int errorCount) {
        if (errorMsg == null) {
            errorMsg = "";
        }
        // fileName and errorMsg go through Gson's toJson, so they come out quoted and escaped. The
        // int type is placed inside quotes by %s, and the counts are written by %d. errorMsg was
        // turned from null into an empty string above, so it appears as an empty JSON string.
        String jsonMsg = String.format("{\"msgType\":\"%s\", "
                + "\"msg\":{\"fileType\":\"%s\", \"fileName\":%s, \"success\":%d, "
                + "\"error_msg\":%s, \"successCount\":%d, \"errorCount\":%d}}",
                messageType, type, JsonManager.getInstance().getGson().toJson(fileName), errorCode,
                JsonManager.getInstance().getGson().toJson(errorMsg), successCount, errorCount);
        XLLog.c(TAG, jsonMsg);
    }

}

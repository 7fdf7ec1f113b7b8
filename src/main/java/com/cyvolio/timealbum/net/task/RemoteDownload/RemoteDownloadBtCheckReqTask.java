/*
 * Uploads a local seed (BT) file by POST as multipart/form-data for the device pid and reports the
 * parsed BtCheckResponse on the EventBus. getBody returns null, so the payload comes from
 * getBodyBytes, which places the file between a part header and a closing boundary.
 * getBodyContentType announces the same boundary. A reply that Gson can parse posts code 0, a
 * parse failure posts -2, and a network failure posts -1.
 */
package com.cyvolio.timealbum.net.task.RemoteDownload;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.event.remote_download.BtCheckEvent;
import com.cyvolio.timealbum.net.response.BtCheckResponse;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.ServerConfig;

import de.greenrobot.event.EventBus;

/**
 * 
 *     检测种子文件是否合规
 */
public class RemoteDownloadBtCheckReqTask extends RemoteDownloadAbstractRequest{
	
	private static String TAG=RemoteDownloadBtCheckReqTask.class.getSimpleName();
    /**
     * A fixed multipart delimiter shared by getBodyBytes and getBodyContentType; both must use
     * this one value.
     */
    private static String boundary = "---------------------------7df13931216fa";

	private String filePath;
	private String fileName;
	private String pid;
	
	public RemoteDownloadBtCheckReqTask(String pid,String filePath){
		this.pid = pid;
		this.filePath = filePath;
		// Derived once here and reused as the filename in the part's Content-Disposition header.
		fileName = FileUtil.getFileName(this.filePath);
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public String getUrl() {
		StringBuffer builder = new StringBuffer();
		builder.append(ServerConfig.btCheckApi);
		builder.append("?pid=");
		builder.append(pid);
		builder.append(getCommonParams());
		XLLog.info(TAG, "url=" + builder.toString());
		return builder.toString();
	}
	
    @Override
    public byte[] getBodyBytes() {
		StringBuffer sb = new StringBuffer();
		StringBuffer endSb = new StringBuffer();

		// Part header: the boundary line, then a Content-Disposition naming the form field
		// 'filepath' with the file name, then Content-Type, and an empty line that ends the
		// headers.
		sb.append("--" + boundary + "\r\n");
		sb.append("Content-Disposition: form-data;"
				+ " name=\""
				+ "filepath"
				+ "\"; filename=\""
				+ fileName
				+ "\"\r\n");
		sb.append("Content-Type: application/octet-stream\r\n\r\n");

		// Closing delimiter: a CRLF ending the file content, then the boundary followed by '--'.
		endSb.append("\r\n--" + boundary + "--\r\n");
        
		// When readBytes returns null, the body is only the header and the closing delimiter, so
		// the part is sent empty instead of the request failing here.
		byte[] file = FileUtil.readBytes(filePath);
		if (file != null){
			XLLog.info(TAG,"文件内容不为空");
		}else{
			XLLog.info(TAG,"文件内容空");
		}
		// getBytes uses the platform default charset (UTF-8 on Android), which also decides how a
		// non-ASCII file name is sent.
		byte[] headerBytes = sb.toString().getBytes();
		byte[] endBytes = endSb.toString().getBytes();
		// The length is the sum of the pieces; for example, a 100-byte header, a 1000-byte file
		// and a 50-byte trailer give 1150 bytes, copied at offsets 0, 100 and 1100.
		int bodyLength = headerBytes.length + endBytes.length;
        if(file != null){
        	bodyLength += file.length;
        }
        byte[] body = new byte[bodyLength];
        System.arraycopy(headerBytes, 0, body, 0, headerBytes.length);
        if(file != null){
        	System.arraycopy(file, 0, body, headerBytes.length, file.length);
        	System.arraycopy(endBytes, 0, body, headerBytes.length + file.length, endBytes.length);
        }else{
        	System.arraycopy(endBytes, 0, body, headerBytes.length, endBytes.length);
        }
        XLLog.d(TAG,"initByteRequest " + new String(body));
		return body;
    }

	@Override
	public void handleResponse(String response) {
		try {
			XLLog.info(TAG, "response=" + response);
			Gson gson = new Gson();
			BtCheckResponse btCheckResponse = gson.fromJson(response,
					BtCheckResponse.class);
			BtCheckEvent event = new BtCheckEvent(getRequestId(),
					0, btCheckResponse, getUserData());
			EventBus.getDefault().post(event);
		} catch (Exception e) {
			// A parse failure posts -2 with a null response, so subscribers can tell it apart from
			// a network failure.
			BtCheckEvent event = new BtCheckEvent(getRequestId(),
					-2, null, getUserData());
			EventBus.getDefault().post(event);
			e.printStackTrace();
		}

	}

	@Override
	public void handleError(int errorCode, VolleyError error) {
		String message = "访问失败  error message =" + error.toString();
		// The HTTP status, when present, is only logged; the posted event always carries -1.
		if (error != null && error.networkResponse != null) {
			errorCode = error.networkResponse.statusCode;
			message += ", error code = " + errorCode;
		}
		XLLog.info(TAG, message);
		BtCheckEvent event = new BtCheckEvent(getRequestId(),
				-1, null, getUserData());
		EventBus.getDefault().post(event);
	}
	@Override
	public int getMethod() {
		return Method.POST;
	}
	
	@Override
	public String getBodyContentType() {
		// This boundary must match the one written in getBodyBytes, or the server cannot split the
		// parts.
		return "multipart/form-data; boundary=" + boundary;
	}

}

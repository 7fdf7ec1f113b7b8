/*
 * Downloads the content of a BT seed file identified by an info hash. execute writes the user's
 * init data and the hash into a package with command 21 and posts it. When no hash was set, it
 * returns false without posting. The reply is parsed into a result, a message and a raw byte
 * block. These go to listeners with the request id and user data through fireListener, and
 * fireEvent unpacks the five arguments in the same order.
 */
package com.cyvolio.common.lixian.request;

import com.cyvolio.common.httpclient.BaseHttpClientListener;
import com.cyvolio.common.lixian.XLLX_INITDATA;
import com.cyvolio.common.lixian.XLLixianListener;
import com.cyvolio.common.lixian.XLLixianRequestBase;
import com.cyvolio.common.lixian.base.XLBinaryPackage;
import com.cyvolio.common.lixian.base.XLInputStream;
import com.cyvolio.common.lixian.base.XLLixianRequestHandler;
import com.cyvolio.common.lixian.base.XLOutputStream;

import java.io.IOException;

import org.apache.http.Header;

//通过infohash获取种子文件
public class XLLixianGetBtSeedFile extends XLLixianRequestBase{
	
		/**
		 * Empty by default, so putInfoHash must be given a non-empty value before execute. A null
		 * value would throw at execute's isEmpty check.
		 */
		private String mInfoHash ="";
		
		public void putInfoHash(String strInfoHash){
			mInfoHash = strInfoHash;
		}
		
		@Override
		public boolean fireEvent(XLLixianListener listener, Object... args) {
			return listener.OnObtainBtSeedFileContent((Integer)args[0],(String)args[1],(Integer)args[2],(byte[])args[3],args[4]);
		}
		@Override
		public boolean execute() {
			boolean bResult = false;
			if(mInfoHash.isEmpty())
				return false;
			
			XLBinaryPackage xlbp = new  XLBinaryPackage((short) 21);
			XLOutputStream xlos = new XLOutputStream();
			XLLX_INITDATA inidata = getInitData();
			try {
				xlos.writeString(inidata.userJumpKey);
				xlos.writeInt64(inidata.userId);
				xlos.writeByte(inidata.userVipLevel);
				xlos.writeString(this.mInfoHash);
				
				xlos.flush();
				// putBody is inside the try, so it runs only when every write above succeeded.
				xlbp.putBody(xlos.toByteArray());
			} catch (IOException e2) {
				e2.printStackTrace();
			}finally{
				try {
					xlos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			
			
			XLLixianRequestHandler.getHandler().post(xlbp.encodeToBytes(),
					new BaseHttpClientListener() {

						@Override
						public void onFailure(Throwable error, byte[] binaryData) {
							fireListener(-1, error.getMessage(), getId(), null,getUserData());
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytedata) {
							XLBinaryPackage responserp = new XLBinaryPackage();
							// Only a reply that decodes and carries command id 149 is used;
							// anything else reports -1 with null content.
							if(!responserp.decodeFromBytes(bytedata))
							{
								fireListener(-1, "", getId(), null,getUserData());
								return;
							}
							if(Integer.valueOf(responserp.getHeader().getHeader("header_cmdid").toString()) != 149){
								fireListener(-1, "", getId(), null,getUserData());
								return ;
							}
							
							int result =0;
							String message="";
							byte[] fileContent =null;
							XLInputStream xlis = new XLInputStream(responserp.getBody());
							try {
								result = xlis.readInt32();
								message = XLLixianRequestBase.readUTF8(xlis);
								// The content block is read even when result is non-zero. If that
								// read fails, fileContent stays null while result and message keep
								// the values already read.
								fileContent = xlis.readData().toByteArray();
							} catch (IOException e1) {
								e1.printStackTrace();
							}finally{
								try {
									xlis.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							
							fireListener(result, message, getId(), fileContent ,getUserData());
						}
				
			});
			
			// true only means the request was posted; the file content arrives later through the
			// callbacks.
			bResult = true;
			
			return bResult;
		}

}

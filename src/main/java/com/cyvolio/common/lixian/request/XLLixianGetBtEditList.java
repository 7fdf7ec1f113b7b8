/*
 * Fetches the file list of a BT task, identified by its info hash and main task id. execute builds
 * a package with command 22 from the user's init data, the info hash, an empty string and the main
 * id, then posts it. The reply must decode and carry command 150. Its body yields a result, a
 * message, a task name and a list of file entries, each turned into an XLLX_BTFILE by
 * bytesToBtFile. Listeners receive result, message, request id, files, task name and user data, in
 * the order fireEvent casts them.
 */
package com.cyvolio.common.lixian.request;

import com.cyvolio.common.encrypt.CharsetConvert;
import com.cyvolio.common.encrypt.URLCoder;
import com.cyvolio.common.httpclient.BaseHttpClientListener;
import com.cyvolio.common.lixian.XLLX_BTFILE;
import com.cyvolio.common.lixian.XLLX_INITDATA;
import com.cyvolio.common.lixian.XLLixianListener;
import com.cyvolio.common.lixian.XLLixianRequestBase;
import com.cyvolio.common.lixian.base.XLBinaryPackage;
import com.cyvolio.common.lixian.base.XLInputStream;
import com.cyvolio.common.lixian.base.XLLixianRequestHandler;
import com.cyvolio.common.lixian.base.XLOutputStream;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

public class XLLixianGetBtEditList extends XLLixianRequestBase {
	/**
	 * Both this and the info hash must be set, non-zero and non-empty. Otherwise execute posts
	 * nothing and returns false.
	 */
	private long mMainID = 0;
	private String mInfoHash = "";

	public void setMainID(long nMainID) {
		this.mMainID = nMainID;
	}

	public void putInfoHash(String strInfoHash) {
		this.mInfoHash = strInfoHash;
	}

	/**
	 * Reads index, name, size and selection flag from one entry stream and closes the stream
	 * afterwards. The name is read as UTF-8 text, passed through
	 * CharsetConvert.correctGBUrlCodeString, then URL-decoded as GB18030. A read failure leaves
	 * the later fields at their defaults.
	 */
	final void bytesToBtFile(XLInputStream xlis, XLLX_BTFILE btFile) {
		try {
			btFile.fileindex = xlis.readInt32();
			String filenametmp = xlis.readString("UTF-8");
			filenametmp = CharsetConvert.correctGBUrlCodeString(filenametmp);
			String filename = URLCoder.decode(filenametmp, "GB18030");
			btFile.filename = new String(filename.getBytes("UTF-8"), "UTF-8");
			btFile.filesize = xlis.readInt64();
			btFile.pitchon = xlis.readInt32();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				xlis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean fireEvent(XLLixianListener listener,
			Object... args) {
		return listener.OnObtainBtFileList((Integer) args[0], (String) args[1],
				(Integer) args[2], (XLLX_BTFILE[]) args[3], (String) args[4],
				args[5]);
	}

	@Override
	public boolean execute() {
		boolean bResult = false;
		if (!mInfoHash.isEmpty() && mMainID != 0) {
			XLBinaryPackage xlbp = new XLBinaryPackage((short) 22);
			XLOutputStream xlos = new XLOutputStream();
			XLLX_INITDATA inidata = getInitData();
			try {
				xlos.writeString(inidata.userJumpKey);
				xlos.writeInt64(inidata.userId);
				xlos.writeByte(inidata.userVipLevel);

				xlos.writeString(this.mInfoHash);
				// An empty string fills the field between the hash and the main id, and the server
				// reads these fields in this order.
				xlos.writeString("");
				xlos.writeInt64(this.mMainID);

				xlos.flush();
				// putBody sits inside the try, so it runs only when every write above succeeded.
				xlbp.putBody(xlos.toByteArray());
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				try {
					xlos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			XLLixianRequestHandler.getHandler().post(xlbp.encodeToBytes(),
					new BaseHttpClientListener() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] binaryData) {
							XLBinaryPackage responserp = new XLBinaryPackage();
							if (!responserp.decodeFromBytes(binaryData)
									|| Integer.valueOf(
											responserp.getHeader().getHeader(
													"header_cmdid").toString()) != 150) {
								fireListener(-1, "", getId(), null,
										"", getUserData());
								return;
							}

							int result = 0;
							String message = "";
							String taskname = "";
							XLLX_BTFILE btfiles[] = null;
							XLInputStream xlis = new XLInputStream(
									responserp.getBody());

							try {
								result = xlis.readInt32();
								message = XLLixianRequestBase.readUTF8(xlis);
								// These three values and the string at 305 are read only to move
								// the stream past them; their contents are discarded.
								xlis.readInt64();
								xlis.readInt32();
								xlis.readInt32();
								taskname = xlis.readString();
								XLLixianRequestBase.readUTF8(xlis);
								// The list is read whatever the result. The child-task request, by
								// contrast, reads its list only when the result is 0.
								List<XLInputStream> list = xlis.readList();
								btfiles = new XLLX_BTFILE[list.size()];

								for (int i = 0; i < list.size(); ++i) {
									btfiles[i] = new XLLX_BTFILE();
									bytesToBtFile(list.get(i), btfiles[i]);
								}
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								try {
									xlis.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

							// If a read before the list fails, btfiles stays null, while result
							// and message keep any values already read.
							fireListener(result, message, getId(), btfiles,
									taskname, getUserData());
						}

						@Override
						public void onFailure(Throwable error, byte[] binaryData) {
							fireListener(-1, error.getMessage(), getId(), null,
									"", getUserData());
						}
					});

			bResult = true;
		}

		return bResult;
	}

}

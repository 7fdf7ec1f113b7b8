/*
 * Requests one page of the child tasks under a BT main task and turns each returned record into a
 * task object. A caller sets the main task id and, if needed, the paging and filter values, then
 * calls execute. execute writes the user's init data and the request fields into a package with
 * command 24 and posts it. The reply is handled in the success callback: it must decode and carry
 * command 152, and then its body is parsed by bytesToTaskInfo. Every outcome reaches listeners
 * through fireListener, whose eight arguments fireEvent unpacks in the same order.
 */
package com.cyvolio.common.lixian.request;

import com.cyvolio.common.httpclient.BaseHttpClientListener;
import com.cyvolio.common.lixian.XLLX_DOWNLOADSTATUS;
import com.cyvolio.common.lixian.XLLX_INITDATA;
import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianFileType;
import com.cyvolio.common.lixian.XLLixianListener;
import com.cyvolio.common.lixian.XLLixianRequestBase;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.XLLixianTaskManager;
import com.cyvolio.common.lixian.XLLixianUtil;
import com.cyvolio.common.lixian.base.XLBinaryPackage;
import com.cyvolio.common.lixian.base.XLInputStream;
import com.cyvolio.common.lixian.base.XLLixianRequestHandler;
import com.cyvolio.common.lixian.base.XLOutputStream;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

// 获取m_maintaskid的bt任务的子任务
public class XLLixianGetBtChildrenTask extends XLLixianRequestBase {
	/**
	 * Zero means unset. execute posts nothing and returns false unless this is positive, so
	 * setMainBtTaskId must be called first.
	 */
	long m_maintaskid = 0;
	private int m_type = 0; // 0, 所有文件, 1, 只要数据文件
	private int m_offset = 0; // 分页偏移
	private int m_maxCount = 50; // 分页最大值
	private int m_fileattr = 0; // 0, 所有文件, 1, 正选的文件

	/**
	 * 设置主bt任务id
	 * 
	 * @param taskid
	 */
	public void setMainBtTaskId(long taskid) {
		m_maintaskid = taskid;
	}

	/**
	 * Values are stored as given, with no range check. After the main task id they are written in
	 * this order: type, offset, max count, file attribute. For example, offset 50 with max count
	 * 50 asks for the second page of 50.
	 */
	public void setRequestInfo(int type, int offset, int max_count,
			int file_attr) {
		m_type = type;
		m_offset = offset;
		m_maxCount = max_count;
		m_fileattr = file_attr;
	}

	@Override
	public boolean fireEvent(XLLixianListener listener, Object... objects) {
		// The casts must match the argument order of every fireListener call in execute: result,
		// message, request id, main task, child tasks, read count, total count, user data. An
		// argument of another type throws ClassCastException here.
		return listener.OnObtainBtSubTasks((Integer) objects[0],
				(String) objects[1], (Integer) objects[2],
				(XLLixianTask) objects[3], (XLLixianTask[]) objects[4],
				(Integer) objects[5], (Integer) objects[6], objects[7]);
	}

	@Override
	public boolean execute() {
		boolean bRet = false;
		if (m_maintaskid > 0) {
			XLBinaryPackage xlbp = new XLBinaryPackage((short) 24);
			XLOutputStream xlos = new XLOutputStream();
			try {
				// The user key, id and VIP level lead the body, ahead of the request fields. The
				// write order is the wire format the server reads, so fields cannot be reordered.
				XLLX_INITDATA initData = getInitData();
				xlos.writeString(initData.userJumpKey);
				xlos.writeInt64(initData.userId);
				xlos.writeByte(initData.userVipLevel);

				xlos.writeInt64(m_maintaskid);
				xlos.writeInt32(0);// 父任务id
				xlos.writeInt32(m_type);
				xlos.writeInt32(m_offset);
				xlos.writeInt32(m_maxCount);
				xlos.writeInt32(m_fileattr);
				xlos.writeInt32(0);// 排序方式, 0: id, 1: 大小

				xlos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			xlbp.putBody(xlos.toByteArray());
			// execute's return value only says that the post was issued. Results reach listeners
			// from the onSuccess or onFailure callback below.
			XLLixianRequestHandler.getHandler().post(xlbp.encodeToBytes(),
					new BaseHttpClientListener() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] binaryData) {
							XLBinaryPackage responserp = new XLBinaryPackage();
							// A reply that fails to decode or carries another command id reports
							// -1, as a failed request does.
							if (!responserp.decodeFromBytes(binaryData)
									|| Integer.valueOf(
											responserp.getHeader().getHeader(
													"header_cmdid").toString()) != 152) {
								fireListener(-1, "", getId(), null,
										null, 0, 0, getUserData());
								return;
							}
							int result = 0, totalcount = 0, readcount = 0;
							String message = "";
							XLLixianTask[] tasks = null;
							// The main task is looked up locally by the id that was sent; it is
							// not read from the reply.
							XLLixianTask mainTask = XLLixianUtil.getInstance()
									.getLixianTask(m_maintaskid);
							XLInputStream xlis = new XLInputStream(responserp
									.getBody());
							try {
								result = xlis.readInt32();
								message = XLLixianGetBtChildrenTask
										.readUTF8(xlis);
								// Only a zero result carries counts and a list. Otherwise tasks
								// stays null and both counts stay 0 in the event.
								if (result == 0) {
									totalcount = xlis.readInt32();
									readcount = xlis.readInt32();
									List<XLInputStream> list = xlis.readList();
									tasks = new XLLixianTask[list.size()];
									for (int i = 0; i < list.size(); ++i) {
										XLLX_TASKDETAIL det = new XLLX_TASKDETAIL();
										bytesToTaskInfo(list.get(i)
												.toByteArray(), det);
										// Each child becomes a new task of kind 6 from the task
										// manager and then receives the parsed details.
										tasks[i] = (XLLixianTask) XLLixianTaskManager
												.createTask(det.taskid, 6);
										tasks[i].setData(det);
									}
								}
							} catch (IOException e) {
								// A read that fails part way still fires the event below, with
								// whatever result, message and tasks were set before the failure.
								e.printStackTrace();
							}

							fireListener(result, message, getId(), mainTask,
									tasks, readcount, totalcount, getUserData());
						}

						@Override
						public void onFailure(Throwable error, byte[] binaryData) {
							fireListener(-1, error.getMessage(), getId(), null,
									null, 0, 0, getUserData());
						}

					});

			bRet = true;
		}
		return bRet;
	}

	/**
	 * Reads one child record in a fixed order: id, size, type, two hash strings, name, download
	 * status, speed, progress, times, three URLs, cookies, attribute, status and message, then a
	 * counted list of extra URLs. Returns true only if every read succeeds.
	 */
	final boolean bytesToTaskInfo(byte[] data, XLLX_TASKDETAIL det) {
		boolean bRet = false;
		XLInputStream xlis = new XLInputStream(data);

		try {
			det.taskid = xlis.readInt64();
			det.filesize = xlis.readInt64();
			det.filetype = new XLLixianFileType(xlis.readInt32());
			det.cid = xlis.readString();
			det.gcid = xlis.readString();
			det.taskname = XLLixianRequestBase.readUTF8(xlis);
			det.download_status = XLLX_DOWNLOADSTATUS.get(xlis
					.readInt32());
			det.speed = xlis.readInt32();
			det.progress = xlis.readInt32();
			det.usedTime = xlis.readInt32();
			// The value arrives as 64 bits but is narrowed to int, so values outside the int range
			// wrap.
			det.leftLiveTime = (int) xlis.readInt64();
			det.lixian_url = XLLixianRequestBase.readUTF8(xlis);
			det.url = XLLixianRequestBase.readUTF8(xlis);
			det.ref_url = XLLixianRequestBase.readUTF8(xlis);
			det.cookies = xlis.readString("");
			det.file_attr = xlis.readInt32();
			det.status = xlis.readInt32();
			det.message = XLLixianRequestBase.readUTF8(xlis);

			int size = xlis.readInt32();
			// The count is bounded by the record's byte length before the array is allocated. A
			// negative or oversized count therefore ends parsing with an IOException; for example,
			// a 200-byte record rejects a count of 300.
			if (size < 0 || size > data.length) {
				throw new IOException("invalid url list size: " + size);
			}
			det.extLixianUrllist = new String[size];
			for (int i = 0; i < size; ++i) {
				det.extLixianUrllist[i] = new String();
				det.extLixianUrllist[i] = XLLixianRequestBase.readUTF8(xlis);
			}

			bRet = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bRet;
	}

}

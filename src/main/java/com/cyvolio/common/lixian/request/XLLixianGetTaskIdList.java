/*
 * Fetches one page of the user's offline task ids and turns each record into a new task object.
 * Callers set the start id and order, the page size and the task type before execute. execute
 * writes these after the user's init data into one package and posts it. The callback checks the
 * reply's command id, always reads the status and message, and reads the total and the records
 * only when the status is 0. fireEvent maps the result to OnObtainLixianTasks. Every failure path
 * reports an empty array and a total of 0, never null.
 */
package com.cyvolio.common.lixian.request;

import com.cyvolio.common.httpclient.BaseHttpClientListener;
import com.cyvolio.common.lixian.XLLX_INITDATA;
import com.cyvolio.common.lixian.XLLixianListener;
import com.cyvolio.common.lixian.XLLixianRequestBase;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.XLLixianTaskManager;
import com.cyvolio.common.lixian.base.XLBinaryPackage;
import com.cyvolio.common.lixian.base.XLInputStream;
import com.cyvolio.common.lixian.base.XLLixianRequestHandler;
import com.cyvolio.common.lixian.base.XLOutputStream;

import org.apache.http.Header;

import java.io.IOException;
import java.util.List;

/**
 * A page of the user's offline task ids. Command 2, reply 130: the body is the jump key, user id,
 * VIP level, the id to start from (int64), the order (int8, 1 newest first), the task type (int32)
 * and the page size (int32); the reply is an int32 status, a message, the total count (int32) and a
 * list of records (task id int64, task type int32).
 */
public class XLLixianGetTaskIdList extends XLLixianRequestBase {

	/**
	 * Values sent when no setter is called: start id 0, the descending flag set, type 0 and 30 ids
	 * per page.
	 */
	private long m_beginTaskId = 0;
	private boolean m_desc = true;
	private int m_taskType = 0;
	private int m_maxNum = 30;

	/**
	 * desc becomes the order byte: 1 for true, 0 for false.
	 */
	public void setBeginTaskId(long begid, boolean desc) {
		m_beginTaskId = begid;
		m_desc = desc;
	}

	/**
	 * Sent as given. There is no range check, so zero or a negative value reaches the server
	 * unchanged.
	 */
	public void setMaxReqNum(int maxNum) {
		m_maxNum = maxNum;
	}

	public void setTaskType(int taskType) {
		m_taskType = taskType;
	}

	@Override
	public boolean fireEvent(XLLixianListener listener, Object... arg) {
		// Argument order: result, message, request id, tasks, total, user data. On every path in
		// this class tasks is an array, empty when there is nothing to report.
		return listener.OnObtainLixianTasks((Integer) arg[0], (String) arg[1], (Integer) arg[2],
				(XLLixianTask[]) arg[3], (Integer) arg[4], arg[5]);
	}

	@Override
	public boolean execute() {
		XLBinaryPackage xlbp = new XLBinaryPackage((short) 2);
		XLOutputStream xlos = new XLOutputStream();
		try {
			XLLX_INITDATA initData = getInitData();
			xlos.writeString(initData.userJumpKey);
			xlos.writeInt64(initData.userId);
			xlos.writeByte(initData.userVipLevel);
			xlos.writeInt64(m_beginTaskId);
			xlos.writeByte((byte) (m_desc ? 1 : 0));
			xlos.writeInt32(m_taskType);
			xlos.writeInt32(m_maxNum);
			xlos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		xlbp.putBody(xlos.toByteArray());
		XLLixianRequestHandler.getHandler().post(xlbp.encodeToBytes(),
				new BaseHttpClientListener() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
						XLBinaryPackage responserp = new XLBinaryPackage();
						if (!responserp.decodeFromBytes(binaryData)
								|| Integer.valueOf(responserp.getHeader().getHeader("header_cmdid").toString()) != 130) {
							// A reply that cannot be decoded, or that carries another command id,
							// gives -1, an empty array and a total of 0.
							fireListener(-1, "", getId(), new XLLixianTask[0], 0, getUserData());
							return;
						}
						int result = 0;
						int total = 0;
						String message = "";
						XLLixianTask[] tasks = new XLLixianTask[0];
						XLInputStream xlis = new XLInputStream(responserp.getBody());
						try {
							result = xlis.readInt32();
							message = XLLixianRequestBase.readUTF8(xlis);
							// On a nonzero status only the status and message are read, so the
							// listener gets the server's message with an empty array and a total
							// of 0.
							if (result == 0) {
								total = xlis.readInt32();
								List<XLInputStream> list = xlis.readList();
								tasks = new XLLixianTask[list.size()];
								for (int i = 0; i < list.size(); ++i) {
									XLInputStream item = list.get(i);
									long taskId = item.readInt64();
									int type = item.readInt32();
									// Unlike the detail request, this does not look up known
									// tasks. Each record makes a new task, whose type comes from
									// the record itself.
									tasks[i] = (XLLixianTask) XLLixianTaskManager.createTask(taskId, type);
								}
							}
						} catch (IOException e) {
							// A read error discards any records parsed so far. A message read
							// before the error is still passed on with result -1.
							e.printStackTrace();
							result = -1;
							total = 0;
							tasks = new XLLixianTask[0];
						}
						// total is read apart from the list, so it need not equal tasks.length.
						fireListener(result, message, getId(), tasks, total, getUserData());
					}

					@Override
					public void onFailure(Throwable error, byte[] binaryData) {
						fireListener(-1, error.getMessage(), getId(), new XLLixianTask[0], 0, getUserData());
					}
				});
		return true;
	}
}

/*
 * Asks the server for the details of the tasks whose ids were added with addTaskid, and hands them
 * to the listeners as task objects. execute writes the user's init data and the ids into one
 * package and posts it through the shared request handler. The success callback checks the reply's
 * command id, parses each record with bytesToTaskInfo, and copies the detail into the task already
 * known for that id, or into a new normal-type task. Every outcome is reported through
 * fireListener, which fireEvent unpacks into OnUpdateLixianTasksDetail. A failure gives result -1
 * and a null task array.
 */
package com.cyvolio.common.lixian.request;

import com.cyvolio.common.httpclient.BaseHttpClientListener;
import com.cyvolio.common.lixian.XLLX_DOWNLOADSTATUS;
import com.cyvolio.common.lixian.XLLX_INITDATA;
import com.cyvolio.common.lixian.XLLX_TASKDETAIL;
import com.cyvolio.common.lixian.XLLixianListener;
import com.cyvolio.common.lixian.XLLixianRequestBase;
import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.common.lixian.XLLixianTaskManager;
import com.cyvolio.common.lixian.XLLixianUtil;
import com.cyvolio.common.lixian.base.XLBinaryPackage;
import com.cyvolio.common.lixian.base.XLInputStream;
import com.cyvolio.common.lixian.base.XLLixianRequestHandler;
import com.cyvolio.common.lixian.base.XLOutputStream;

import org.apache.http.Header;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Details of normal (not BT) offline tasks. The task-info command of XLLixianGetBtTaskInfo, 7 with
 * reply 135: the body is the jump key, user id, id count and each id; the reply is a list of task
 * records (the layout of XLLixianGetBtTaskInfo's) followed by an int16 status.
 */
public class XLLixianGetNormalTaskInfo extends XLLixianRequestBase {

	/**
	 * Ids to query, kept in the order they were added. Duplicates are kept and sent once for each
	 * add. Nothing in the class clears the list, so a later execute resends every id added so far.
	 */
	private List<Long> m_taskids = new LinkedList<Long>();

	public void addTaskid(long taskid) {
		m_taskids.add(taskid);
	}

	@Override
	public boolean fireEvent(XLLixianListener listener, Object... objects) {
		// The objects must come in the order this class gives them to fireListener: result code,
		// message, request id, task array (null on failure) and user data. Any other order throws
		// ClassCastException here.
		return listener.OnUpdateLixianTasksDetail((Integer) objects[0],
				(String) objects[1], (Integer) objects[2],
				(XLLixianTask[]) objects[3], objects[4]);
	}

	@Override
	public boolean execute() {
		// With no ids, nothing is posted and no listener is called; the false return tells the
		// caller that the request did not start.
		if (m_taskids.size() == 0) {
			return false;
		}
		XLBinaryPackage xlbp = new XLBinaryPackage((short) 7);
		XLOutputStream xlos = new XLOutputStream();
		try {
			XLLX_INITDATA initData = getInitData();
			xlos.writeString(initData.userJumpKey);
			xlos.writeInt64(initData.userId);
			xlos.writeInt32(m_taskids.size());
			for (int i = 0; i < m_taskids.size(); ++i) {
				xlos.writeInt64(m_taskids.get(i));
			}
			xlos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		xlbp.putBody(xlos.toByteArray());
		// The post is asynchronous: execute returns true before either callback runs, and the
		// listeners learn the outcome only through fireListener.
		XLLixianRequestHandler.getHandler().post(xlbp.encodeToBytes(),
				new BaseHttpClientListener() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
						XLBinaryPackage responserp = new XLBinaryPackage();
						// A body that cannot be decoded, or whose command id is not the expected
						// reply, is reported as -1 with a null task array.
						if (!responserp.decodeFromBytes(binaryData)
								|| Integer.valueOf(responserp.getHeader().getHeader("header_cmdid").toString()) != 135) {
							fireListener(-1, "", getId(), null, getUserData());
							return;
						}
						int result = 0;
						XLLixianTask[] lixianTasks = null;
						XLInputStream xlis = new XLInputStream(responserp.getBody());
						try {
							// Each list entry is a sub-stream that holds one task record.
							List<XLInputStream> list = xlis.readList();
							lixianTasks = new XLLixianTask[list.size()];
							for (int i = 0; i < list.size(); ++i) {
								XLLX_TASKDETAIL det = new XLLX_TASKDETAIL();
								// One unreadable record fails the whole reply: the catch below
								// reports -1 and no tasks, even when earlier records parsed.
								if (!bytesToTaskInfo(list.get(i).toByteArray(), det)) {
									throw new IOException("task record incomplete");
								}
								// Reuses the task object already registered for this id, so code
								// that holds it sees the new detail. Only ids with no registered
								// task get a new task of normal type.
								lixianTasks[i] = XLLixianUtil.getInstance().getLixianTask(det.taskid);
								if (lixianTasks[i] == null) {
									lixianTasks[i] = (XLLixianTask) XLLixianTaskManager.createTask(det.taskid,
											XLLixianTaskManager.TASK_TYPE_NORMAL);
								}
								lixianTasks[i].setData(det);
							}
							// The int16 that follows the list becomes the result the listener
							// receives; the array keeps the order of the records in the reply.
							result = xlis.readInt16();
						} catch (IOException e) {
							e.printStackTrace();
							result = -1;
							lixianTasks = null;
						}
						fireListener(result, "", getId(), lixianTasks, getUserData());
					}

					@Override
					public void onFailure(Throwable error, byte[] binaryData) {
						// Transport failures pass the error's message, which Throwable may give as
						// null.
						fireListener(-1, error.getMessage(), getId(), null, getUserData());
					}
				});
		return true;
	}

	/**
	 * Fills det in place from one record, reading fields in wire order; moving any read shifts
	 * every field after it. When status is nonzero, only id, status and message are read and the
	 * other fields keep the values det already had. Returns false on an IOException, and det may
	 * then be partly filled.
	 */
	final boolean bytesToTaskInfo(byte[] data, XLLX_TASKDETAIL det) {
		XLInputStream xlis = new XLInputStream(data);
		try {
			det.taskid = xlis.readInt64();
			det.status = xlis.readInt32();
			det.message = XLLixianRequestBase.readUTF8(xlis);
			if (det.status == 0) {
				det.download_status = XLLX_DOWNLOADSTATUS.get(xlis.readInt32());
				det.speed = xlis.readInt32();
				det.progress = xlis.readInt32();
				det.usedTime = xlis.readInt32();
				det.commit_time = xlis.readInt64();
				det.taskname = XLLixianRequestBase.readUTF8(xlis);
				det.filesize = xlis.readInt64();
				det.leftLiveTime = xlis.readInt32();
				det.url = XLLixianRequestBase.readUTF8(xlis);
				det.classvalue = xlis.readInt64();
				det.file_attr = xlis.readInt32();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}

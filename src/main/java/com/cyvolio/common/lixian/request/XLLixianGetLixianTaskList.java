/*
 * Loads a page of offline tasks in two stages. initTask builds an id-list request and a detail
 * request, with both sharing one inner listener, and it must run before execute. execute commits
 * only the id-list request. Its OnObtainLixianTasks reply starts the detail request on the
 * returned tasks. The detail reply is then passed on to this request's listeners as
 * OnObtainLixianTasks, together with the saved total.
 */
package com.cyvolio.common.lixian.request;

import com.cyvolio.common.lixian.XLLixianListener;
import com.cyvolio.common.lixian.XLLixianRequestBase;
import com.cyvolio.common.lixian.XLLixianTask;

public class XLLixianGetLixianTaskList extends XLLixianRequestBase {
	private XLLixianGetTaskIdList mReqIdtask = null;
	XLLixianGetLixianTaskInfo mReqInfotask = null;
	/**
	 * Saves the total from the first stage, because the detail callback does not carry it.
	 */
	int mTotleNum = 0;
	private XLLixianListener innerListener = new XLLixianListener()
	{
		@Override
		public boolean OnObtainLixianTasks(int errcode, String strErr, int taskid,XLLixianTask[] tasks, int totalNum, Object userData) {
			if(errcode ==0){
				mTotleNum = totalNum;
				// An empty page skips the detail stage and is reported at once.
				if(tasks.length==0){
					fireListener(errcode, strErr, getId(), tasks, totalNum, getUserData());
				}else{
					mReqInfotask.initTask(tasks);
	    			// When commitTask returns zero, the undetailed tasks are reported with error
	    			// code -1.
	    			if(mReqInfotask.commitTask() ==0){
	    				fireListener(-1, strErr, getId(), tasks, totalNum, getUserData());
	    			}
				}
			}else{
				fireListener(errcode, strErr, getId(), tasks, totalNum, getUserData());
			}
			return false;
		}
		@Override
		public boolean OnUpdateLixianTasksDetail(int errcode, String strErr, int taskid, XLLixianTask[] tasks, Object userData) {
			fireListener(errcode, strErr, getId(), tasks, mTotleNum, getUserData());
			return false;
		}
	};
	
	public void initTask(long begid,boolean desc,int Tasktype,int maxNum){
		XLLixianGetTaskIdList request2 = new XLLixianGetTaskIdList();
		request2.setBeginTaskId(begid,desc);
		request2.setMaxReqNum(maxNum);
		request2.setTaskType(Tasktype);
		XLLixianGetLixianTaskInfo request3 = new XLLixianGetLixianTaskInfo();
		mReqIdtask = request2;
		mReqIdtask.attachListener(innerListener);
		mReqInfotask = request3;
		mReqInfotask.attachListener(innerListener);
	}
	
	@Override
	public boolean fireEvent(XLLixianListener listener, Object... arg) {
		return listener.OnObtainLixianTasks((Integer) arg[0], (String) arg[1], (Integer)arg[2], (XLLixianTask[])arg[3], (Integer)arg[4],arg[5]);
	}

	@Override
	public boolean execute() {
		// Both requests are still null until initTask has been called.
		if(mReqInfotask ==null|| mReqIdtask ==null) {
			return false;
		}
		return mReqIdtask.commitTask() !=0;
	}
}

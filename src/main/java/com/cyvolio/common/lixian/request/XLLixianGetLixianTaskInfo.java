/*
 * Gathers full details for a set of offline tasks by sending one request for the normal tasks and
 * one for the BT tasks, then merging the replies. initTask sorts the task ids into the two
 * sub-requests and attaches a shared inner listener to each, and execute commits them. Each
 * sub-request whose commit returns non-zero has its id placed in waitingList. As replies arrive,
 * the inner listener removes the matching id and collects any tasks it brings. When the list is
 * empty, it reports one array sorted by commit_time.
 */
package com.cyvolio.common.lixian.request;

import com.cyvolio.common.lixian.XLLixianListener;
import com.cyvolio.common.lixian.XLLixianRequestBase;
import com.cyvolio.common.lixian.XLLixianTask;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class XLLixianGetLixianTaskInfo extends XLLixianRequestBase {
	
	/**
	 * Ids of committed sub-requests that have not yet replied; the merged result is reported only
	 * when this becomes empty.
	 */
	List<Integer> waitingList = new LinkedList<Integer>();
	List<XLLixianTask> mTasks = new LinkedList<XLLixianTask>();
	private List<XLLixianRequestBase> mReqtask = new LinkedList<XLLixianRequestBase>();
	private XLLixianListener innerListener = new XLLixianListener()
	{
		@Override
		public boolean OnUpdateLixianTasksDetail(int errcode, String strErr, int taskid, XLLixianTask[] tasks, Object userData) {
			// Only the first matching id is removed, so after that id is gone a second reply from
			// the same request finds no match and adds no tasks.
			for(int j=0;j<waitingList.size();j++){
				if(waitingList.get(j) ==taskid){
					waitingList.remove(j);
					// A failed reply still counts as answered, but it adds no tasks to the merge.
					for(int i=0;errcode==0 && i< tasks.length;i++){
						// The contains check keeps a task that is already in mTasks, as judged by
						// equals, from being added twice.
						if(!mTasks.contains(tasks[i])){
							mTasks.add(tasks[i]);
						}
					}
					break;
				}
			}
			if(waitingList.size()==0){
				XLLixianTask[] taskstmp = new XLLixianTask[mTasks.size()];
				for(int i=0; i< mTasks.size(); i++){
					taskstmp[i] = mTasks.get(i);
				}
				
				// Passing false selects newest-first order.
				doAscendSort(taskstmp, false);
				
				fireListener(0,"",getId(),taskstmp,getUserData());
			}
			return false;
		}
	};
	
	/**
	 * Call this before committing; both sub-requests are always added, even when one of them
	 * received no ids.
	 */
	public void initTask(XLLixianTask[] tasks){
		XLLixianGetNormalTaskInfo reqtasknormal = new XLLixianGetNormalTaskInfo();
		XLLixianGetBtTaskInfo reqtaskbt = new XLLixianGetBtTaskInfo();
		for(int i = 0; i < tasks.length; i++)
		{
			if(tasks[i].isBtTask())
			{
				reqtaskbt.addTaskid(tasks[i].getTaskId());
			}
			else
			{
				reqtasknormal.addTaskid(tasks[i].getTaskId());
			}
		}
		addReqTask(reqtasknormal);
		addReqTask(reqtaskbt);
	}
	
	private void addReqTask(XLLixianRequestBase reqinfo) {
		reqinfo.attachListener(innerListener);
		mReqtask.add(reqinfo);
	}
	
	@Override
	public boolean fireEvent(XLLixianListener listener, Object... arg) {
		return listener.OnUpdateLixianTasksDetail((Integer) arg[0], (String) arg[1], (Integer) arg[2], (XLLixianTask[])arg[3], arg[4]);
	}

	/**
	 * With commit_time values 5 and 3, asend=true yields 3,5 and false yields 5,3; Arrays.sort on
	 * objects is stable, so equal times keep their merge order.
	 */
	final void doAscendSort(XLLixianTask[] tasks, boolean asend){
		if( tasks == null || tasks.length == 0 )
			return ;
		
		if(asend)
		{
			Arrays.sort(tasks, new Comparator<XLLixianTask >(){
				public int compare(XLLixianTask arg0, XLLixianTask arg1) {
					return arg0.getDetailInfo().commit_time>arg1.getDetailInfo().commit_time?1:arg0.getDetailInfo().commit_time<arg1.getDetailInfo().commit_time?-1:0;
				}
			}); 
		}
		else 
		{
			Arrays.sort(tasks, new Comparator<XLLixianTask >(){
				public int compare(XLLixianTask arg0, XLLixianTask arg1) {
					return arg0.getDetailInfo().commit_time>arg1.getDetailInfo().commit_time?-1:arg0.getDetailInfo().commit_time<arg1.getDetailInfo().commit_time?1:0;
				}
			});
		}
	}
	
	@Override
	public boolean execute() {
		for(XLLixianRequestBase tasks : mReqtask)
		{
			if( tasks.commitTask() != 0){
				waitingList.add(tasks.getId());
			}
			
		}

		// False means nothing was committed, so no inner callback will ever arrive.
		return waitingList.size()!=0;
	}
}

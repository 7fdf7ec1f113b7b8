/*
 * Event that carries an action code and a task and is posted on the event bus; UiMessageHandler
 * posts it with action 1 and a null task after it removes tasks.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.download;

import com.cyvolio.timealbum.download.newimpl.TaskInfo;
import com.cyvolio.timealbum.event.BaseEvent;

@Deprecated
public class TaskChangedEvent extends BaseEvent
{

    private TaskInfo task;

    private int action;

    /**
     * 下载任务更新事件
     */
    public TaskChangedEvent(int action, TaskInfo curTask)
    {
        this.action = action;
        this.task = curTask;
    }

    public TaskInfo getTask()
    {
        return task;
    }

    public void setTask(TaskInfo task)
    {
        this.task = task;
    }

    public int getAction()
    {
        return action;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

}

/*
 * Wraps one offline task. The id is fixed at construction and alone defines equality and hash,
 * while the detail object can be replaced as server data arrives.
 */
package com.cyvolio.common.lixian;

/**
 * An offline task, known by its id; its details come from the server.
 */
public class XLLixianTask {
    private final long taskId;
    private XLLX_TASKDETAIL detail = new XLLX_TASKDETAIL();

    public XLLixianTask(long taskId) {
        this.taskId = taskId;
        detail.taskid = taskId;
    }

    public long getTaskId() {
        return taskId;
    }

    public boolean isBtTask() {
        return false;
    }

    /**
     * A null detail is ignored and the previous one kept, so getDetailInfo never returns null.
     */
    public void setData(XLLX_TASKDETAIL detail) {
        if (detail != null) {
            this.detail = detail;
        }
    }

    public XLLX_TASKDETAIL getDetailInfo() {
        return detail;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof XLLixianTask && ((XLLixianTask) o).taskId == taskId;
    }

    @Override
    public int hashCode() {
        return (int) (taskId ^ (taskId >>> 32));
    }
}

package com.cyvolio.common.lixian;

/**
 * Results of the offline-task requests; a listener overrides the ones it wants. The int after the
 * message is the id of the request that answers.
 */
public class XLLixianListener {
    public boolean OnObtainLixianTasks(int errcode, String strErr, int taskid, XLLixianTask[] tasks, int totalNum,
                                       Object userData) {
        return false;
    }

    public boolean OnUpdateLixianTasksDetail(int errcode, String strErr, int taskid, XLLixianTask[] tasks,
                                             Object userData) {
        return false;
    }

    public boolean OnObtainBtSubTasks(int errcode, String strErr, int taskid, XLLixianTask mainTask,
                                      XLLixianTask[] subTasks, int readCount, int totalCount, Object userData) {
        return false;
    }

    public boolean OnObtainBtFileList(int errcode, String strErr, int taskid, XLLX_BTFILE[] files, String taskName,
                                      Object userData) {
        return false;
    }

    public boolean OnObtainBtSeedFileContent(int errcode, String strErr, int taskid, byte[] content,
                                             Object userData) {
        return false;
    }
}

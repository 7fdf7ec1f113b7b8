package com.cyvolio.common.lixian;

/**
 * An offline BT task: its files are sub-tasks.
 */
public class XLLixianBtTask extends XLLixianTask {
    public XLLixianBtTask(long taskId) {
        super(taskId);
    }

    @Override
    public boolean isBtTask() {
        return true;
    }
}

package com.cyvolio.common.lixian;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the offline tasks met so far, one object per task id.
 */
public final class XLLixianTaskManager {
    /** Task types of the protocol. */
    public static final int TASK_TYPE_NORMAL = 0;
    public static final int TASK_TYPE_BT = 1;
    public static final int TASK_TYPE_BT_CHILD = 6;

    private static final Map<Long, XLLixianTask> TASKS = new HashMap<Long, XLLixianTask>();

    private XLLixianTaskManager() {
    }

    /** The task of that id, made (as a BT task for type 1) when not met before. */
    public static synchronized Object createTask(long taskId, int type) {
        XLLixianTask task = TASKS.get(taskId);
        if (task == null || (type == TASK_TYPE_BT) != task.isBtTask()) {
            task = type == TASK_TYPE_BT ? new XLLixianBtTask(taskId) : new XLLixianTask(taskId);
            TASKS.put(taskId, task);
        }
        return task;
    }

    public static synchronized XLLixianTask getTask(long taskId) {
        return TASKS.get(taskId);
    }

    public static synchronized void clear() {
        TASKS.clear();
    }
}

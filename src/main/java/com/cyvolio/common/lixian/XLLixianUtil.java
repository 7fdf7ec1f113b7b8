package com.cyvolio.common.lixian;

import android.content.Context;

/**
 * Entry of the offline tasks: holds the signed-in user's data that every request sends.
 */
public final class XLLixianUtil {
    private static final XLLixianUtil INSTANCE = new XLLixianUtil();

    private Context context;
    private XLLX_INITDATA initData = new XLLX_INITDATA();

    private XLLixianUtil() {
    }

    public static XLLixianUtil getInstance() {
        return INSTANCE;
    }

    /** Called at sign-in; tasks of an earlier user are forgotten. */
    public synchronized void init(Context context, XLLX_INITDATA data) {
        this.context = context;
        if (data != null && data.userId != initData.userId) {
            XLLixianTaskManager.clear();
        }
        this.initData = data == null ? new XLLX_INITDATA() : data;
    }

    public synchronized XLLX_INITDATA getInitData() {
        return initData;
    }

    public XLLixianTask getLixianTask(long taskId) {
        return XLLixianTaskManager.getTask(taskId);
    }
}

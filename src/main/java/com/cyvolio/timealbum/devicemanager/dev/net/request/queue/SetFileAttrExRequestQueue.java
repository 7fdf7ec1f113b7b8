/*
 * Singleton queue that applies one attribute value to batches of file paths on a device, one
 * request at a time, and reports one combined result. Callers set the listener and attribute value
 * and call begin with the request count, then enqueue SetFileAttrRequest items. Each item is
 * dispatched with a fresh SetFileAttrExCallback, whose result lands in onItemResult. Once the
 * expected count is reached, the listener gets one onSetSeriesFileAttrEx call and cleanup clears
 * the batch, so setup must be repeated for each batch.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetFileAttrExRequestQueue extends BaseQueue {


    private static final String TAG = "SetFileAttrExRequestQueue";
    /**
     * Read at dispatch time rather than at enqueue time, so changing it affects every request that
     * has not started yet.
     */
    private int attrValue;
    private int concurrency = 1;
    private DeviceCallback listener;
    private int completedCount = 0;
    private int expectedCount;
    private List<XLFileRtnResult> rtnResults;
    private int[] resultCodes;

    private SetFileAttrExRequestQueue() { }

    public void setAttrValue(int attrValue)
    {
        this.attrValue = attrValue;
    }

    public static SetFileAttrExRequestQueue getInstance() {
        return SetFileAttrExQueueHolder.INSTANCE;
    }

    public void begin(int expectedCount) {
        this.expectedCount = expectedCount;
        resultCodes = new int[expectedCount];
        rtnResults = new ArrayList<>();
    }

    final void onItemResult(int result, XLFileRtnResult[] results, String path){
        // Requires begin for the current batch, because resultCodes is indexed by arrival order
        // and sized by begin.
        resultCodes[completedCount] = result;
        if(result == 0)
        {
            rtnResults.addAll(Arrays.asList(results));
        }
        completedCount++;
        XLLog.d(TAG,"operateEveryResult result = " + result);
        // Outside the 1001 case, the sum decides the outcome. For example, with 4 requests the
        // codes {0,0,-1,0} sum to -1, which is above -4, so the result is 1. The codes
        // {-1,-1,-1,-1} give 2.
        if(completedCount == expectedCount) {
            int totalResult = 0;
            for (int resultCode : resultCodes) {
                // a 1001 code ends the whole batch at once
                if (resultCode == 1001) {
                    XLLog.d(TAG, "暂不支持赚钱宝设置");
                    // The path passed to the listener belongs to the result that completed the
                    // batch, not to earlier ones.
                    listener.onSetSeriesFileAttrEx(1001
                            , rtnResults.toArray(new XLFileRtnResult[rtnResults.size()]), path);
                    cleanup();
                    return;
                }
                totalResult += resultCode;
            }

            if (totalResult == 0) {
                XLLog.d(TAG, "总的结果：全部成功");
                listener.onSetSeriesFileAttrEx(0, rtnResults.toArray(new XLFileRtnResult[rtnResults.size()]), path);
            } else if (totalResult > -1 * expectedCount) {
                XLLog.d(TAG, "总的结果：部分成功");
                listener.onSetSeriesFileAttrEx(1, rtnResults.toArray(new XLFileRtnResult[rtnResults.size()]), path);
            } else {
                XLLog.d(TAG, "总的结果：全部失败");
                listener.onSetSeriesFileAttrEx(2, null, path);
            }
            cleanup();
        }
    }

    /**
     * Runs on both exit paths, so after any completed batch the listener is gone and
     * getExpectedCount returns 0.
     */
    private void cleanup() {
        expectedCount = 0;
        completedCount = 0;
        listener = null;
        resultCodes = null;
        rtnResults.clear();
        rtnResults = null;
    }

    public void setListener(DeviceCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getMaxConcurrent() {
        return concurrency;
    }

    @Override
    public void execute(Object item) {
        dispatch((SetFileAttrRequest) item);
    }

    public void dispatch(SetFileAttrRequest request){
        request.device.setFileAttrEx(request.paths, attrValue, new SetFileAttrExCallback(this));
    }

    private static class SetFileAttrExQueueHolder {
        private static final SetFileAttrExRequestQueue INSTANCE = new SetFileAttrExRequestQueue();
    }

    /**
     * Returns 0 between batches because cleanup resets it, so a non-zero value means a batch is
     * open.
     */
    public int getExpectedCount() {
        return expectedCount;
    }
}

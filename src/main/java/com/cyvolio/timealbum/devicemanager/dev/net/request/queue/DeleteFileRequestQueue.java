/*
 * Singleton queue that sends file deletions to a device one request at a time and reports one
 * combined outcome per batch. A caller sets a listener, calls begin with the number of requests,
 * then enqueues DeviceRequest items. Each item is dispatched with a fresh DeleteFileCallback,
 * which routes its result to onItemResult. When the count reaches the expected total, the listener
 * gets a single onDeleteSeriesFile call and all batch state is cleared, so setListener and begin
 * are needed again for the next batch.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeleteFileRequestQueue extends BaseQueue{

    private static final String TAG = "DeleteFileRequestQueue";

    /**
     * A limit of one means BaseQueue starts the next delete only after the previous callback has
     * called deQueue.
     */
    private int concurrency = 1;

    private DeviceCallback listener;
    private int completedCount = 0;
    private int expectedCount;
    private List<XLFileRtnResult> resultList;
    private int[] resultCodes;

    private DeleteFileRequestQueue() {
    }

    public static DeleteFileRequestQueue getInstance() {
        return DeleteFileQueueHolder.INSTANCE;
    }

    public void begin(int expectedCount) {
        this.expectedCount = expectedCount;
        resultCodes = new int[expectedCount];
        resultList = new ArrayList<>();
    }

    final void onItemResult(int errcode,XLFileRtnResult[] results){
        // A result arriving while no batch is open, either before begin or after the batch state
        // was cleared, is ignored here.
        if (resultCodes != null) {
            // completedCount indexes resultCodes in arrival order; begin sizes the array to the
            // expected count.
            resultCodes[completedCount] = errcode;
            if (errcode == 0) {
                resultList.addAll(Arrays.asList(results));
            }
            completedCount++;
            XLLog.d(TAG,"operateEveryResult result = " + errcode);
            if(completedCount == expectedCount){
                // The outcome comes from the sum of codes. A sum of 0 gives 0, and a sum above
                // -expectedCount gives 1. For example, with 3 requests the codes {0,-1,0} sum to
                // -1, which is above -3, so the result is 1. The codes {-1,-1,-1} sum to -3 and
                // give 2 with a null array. Only file results from items whose code was 0 are
                // collected.
                int totalResult = 0;
                for (int result : resultCodes) {
                    totalResult += result;
                }
                if (totalResult == 0) {
                    XLLog.d(TAG, "总的结果：全部成功");
                    listener.onDeleteSeriesFile(0, resultList.toArray(new XLFileRtnResult[resultList.size()]));
                } else if (totalResult > -1 * expectedCount) {
                    XLLog.d(TAG, "总的结果：部分成功");
                    listener.onDeleteSeriesFile(1, resultList.toArray(new XLFileRtnResult[resultList.size()]));
                } else {
                    XLLog.d(TAG, "总的结果：全部失败");
                    listener.onDeleteSeriesFile(2, null);
                }

                // Clearing state lets the singleton accept a new batch and makes late results fall
                // into the null check above.
                expectedCount = 0;
                completedCount = 0;
                listener = null;
                resultCodes = null;
                resultList.clear();
                resultList = null;
            }
        }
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
        dispatch((DeviceRequest) item);
    }

    public void dispatch(DeviceRequest request){
        request.device.deleteFileEx(request.paths, new DeleteFileCallback(this));
    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialisation guarantees it is built only once.
     */
    private static class DeleteFileQueueHolder {
        private static final DeleteFileRequestQueue INSTANCE = new DeleteFileRequestQueue();
    }
}

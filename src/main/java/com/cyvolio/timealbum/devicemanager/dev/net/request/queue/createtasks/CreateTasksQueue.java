/*
 * Singleton queue that creates remote download tasks from URLs one at a time and matches their
 * asynchronous results, delivered through EventBus, back to the request that caused them. execute
 * calls createUrlTask and remembers the returned id. When a CreateTaskEvent with that id as its
 * cookie arrives on the main thread, the result is counted as success or failure, and a
 * CreateTaskResultEvent with the running totals is posted. deQueue then starts the next URL. begin
 * sets the total and resets the counters for a new batch.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue.createtasks;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.request.queue.BaseQueue;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.event.remote_download.CreateTaskResultEvent;
import com.cyvolio.timealbum.net.response.RemoteDownloadCreateTaskResponse;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CreateTasksQueue extends BaseQueue {

    /**
     * Only one currentTaskId is tracked, so a second concurrent task would overwrite it and the
     * first task's event would then be treated as someone else's.
     */
    private int concurrency = 1;

    private static final String TAG = CreateTasksQueue.class.getSimpleName();

    private int totalCount;
    private int successCount;
    private int failureCount;
    private int createdCount;
    private int currentTaskId;

    private CreateTasksQueue() {
        // Registration happens when the holder first builds the singleton, so events reach
        // onEventMainThread from then on.
        EventBusHelper.register(this);
    }

    @Override
    protected int getMaxConcurrent() {
        return concurrency ;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static CreateTasksQueue getInstance() {
        return CreateTasksQueueHolder.INSTANCE;
    }

    public void begin(int expectedCount) {
        this.totalCount = expectedCount;
        successCount = 0;
        failureCount = 0;
        createdCount = 0;
    }

    private void markRequestSent(){
        createdCount++;
    }

    private int getCreatedCount(){
        return createdCount;
    }

    private void setCurrentTaskId(int taskId){
        currentTaskId = taskId;
    }

    private int getCurrentTaskId(){
        return currentTaskId;
    }

    @Override
    public void execute(Object item) {
        createTask((CreateTaskRequest) item);
    }

    public void createTask(CreateTaskRequest request) {
        // The returned id is what the matching CreateTaskEvent carries back as its cookie.
        int taskId = RemoteDownloadManger.getInstance().createUrlTask(null, request.getUrl(), "", false, "剪贴板");
        XLLog.d(TAG, "operation taskId = " + taskId);
        setCurrentTaskId(taskId);
    }

    private void onCreateResponse(CreateTaskEvent event){
        // Every matched response is counted as sent before it is classified, whether it succeeds
        // or fails.
        markRequestSent();
        handleCreateResult(event);
    }

    private void handleCreateResult(CreateTaskEvent event){
        // Success needs a zero error code, a non-null response with rtn 0, and a non-empty task
        // list whose first entry has result 0; anything else falls through to failure.
        if (event.getErrorCode() == 0) {
            RemoteDownloadCreateTaskResponse response = event.getResponse();
            if (response != null && response.getRtn() == 0) {
                List<RemoteDownloadCreateTaskResponse.CreateTask> createTasks = response.getTasks();
                if (createTasks != null && !createTasks.isEmpty() && createTasks.get(0).getResult() == 0) {
                    XLLog.d(TAG, "handleCreateResult taskId = " + getCurrentTaskId() + " 创建任务成功");
                    markSuccess();
                    postCreateEvent(event);
                    return;
                }
            }
        }
        XLLog.d(TAG, "handleCreateResult taskId = " + getCurrentTaskId() + " 创建任务失败，失败信息：" + event.getErrorMsg());
        markFailure();
        postCreateEvent(event);
    }

    private void postCreateEvent(CreateTaskEvent event){
        // The last argument marks the batch as finished; for example, with a total of 3, the third
        // matched response brings createdCount to 3 and sets it true.
        EventBus.getDefault().post(
                new CreateTaskResultEvent(event,
                getTotalCount(),
                getSuccessCount(),
                getFailureCount(),
                getCreatedCount() == getTotalCount()));
    }

    private void markSuccess(){
        successCount ++;
    }

    private int getSuccessCount(){
        return successCount;
    }

    private void markFailure(){
        failureCount++;
    }

    private int getFailureCount(){
        return failureCount;
    }

    /**
     * Events whose cookie does not match the current task id are only logged and do not free the
     * queue slot; only a matching event advances the queue.
     */
    public void onEventMainThread(CreateTaskEvent event) {
        if (isOwnTask(event.getCookie())) {
            onCreateResponse(event);
            deQueue();
            return;
        }
        XLLog.d(TAG, "不是我发出来的创建任务请求，返回 taskId = " + event.getCookie());
    }

    private boolean isOwnTask(int taskId){
        return taskId == getCurrentTaskId();
    }

    /**
     * The holder idiom defers construction, and with it the EventBus registration, until the first
     * getInstance call.
     */
    private static class CreateTasksQueueHolder {
        private static final CreateTasksQueue INSTANCE = new CreateTasksQueue();
    }
}

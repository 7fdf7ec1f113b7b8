/*
 * Checks the device's USB disk info before creating a download task. On success it queues the
 * create-task request; otherwise it posts a CreateTaskEvent with a failure code. A reply with rtn
 * 0 and at least one disk is searched for a partition matching path with room for the first file.
 * If one is found, a request carrying path and all fileItems is queued with taskId and
 * callbackTag. If none is found, disconnectDevice is told of the lack of space and -8 is posted.
 * No disks gives -10, and a failed query gives -9. Every branch ends by returning the superclass
 * result.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadCreateTaskReqTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class UsbInfoCallback extends DeviceCallback {
    final Object callbackTag;
    final XLDevice device;
    final XLDevice disconnectDevice;
    /**
     * Raw list whose elements are cast to CreateTaskItemInfo; it must hold at least one item,
     * since get(0) is read for the size check.
     */
    final ArrayList fileItems;
    final RemoteDownloadManger manager;
    final String path;
    final int taskId;

    UsbInfoCallback(RemoteDownloadManger manager, String path, ArrayList fileItems, XLDevice device, int taskId, Object callbackTag, XLDevice disconnectDevice) {
        this.manager = manager;
        this.path = path;
        this.fileItems = fileItems;
        this.device = device;
        this.taskId = taskId;
        this.callbackTag = callbackTag;
        this.disconnectDevice = disconnectDevice;
    }

    @Override
    public boolean onGetUSBInfo(int i, String str, int j, XLUSBInfoResponse xlusbInfoResponse) {
        // Both the call status i and the response's rtn must be 0; otherwise the space cannot be
        // judged and -9 is posted.
        if (i == 0 && xlusbInfoResponse.rtn == 0) {
            if (xlusbInfoResponse.disklist.size() > 0) {
                boolean has_enough_space = false;
                for (XLUSBInfoResponse.DiskInfo deviceInfo : xlusbInfoResponse.disklist) {
                    // Look for a partition under the target path that can hold the first file
                    for (XLUSBInfoResponse.Partition partition : deviceInfo.partitionList) {
                        // Matching is by substring, so path "/mnt/sda1/dl" matches root
                        // "/mnt/sda1"; only the first file's filesize is checked against free
                        // room.
                        if (this.path.contains(partition.root) && partition.hasEnoughDiskRoomForFile(((RemoteDownloadCreateTaskReqTask.CreateTaskItemInfo) this.fileItems.get(0)).filesize)) {
                            has_enough_space = true;
                            break;
                        }
                    }
                    if (has_enough_space) {
                        RemoteDownloadCreateTaskReqTask.CreateTaskInfo taskReq = new RemoteDownloadCreateTaskReqTask.CreateTaskInfo();
                        taskReq.path = this.path;
                        // The whole batch is sent with one path, and the reply is tied back
                        // through taskId and callbackTag.
                        taskReq.tasks.addAll(this.fileItems);
                        RemoteDownloadCreateTaskReqTask task = new RemoteDownloadCreateTaskReqTask(this.device.getDeviceId(), taskReq);
                        task.setRequestId(this.taskId);
                        task.setUserData(this.callbackTag);
                        NetRequestManager.getInstance().addTask(task);
                        return super.onGetUSBInfo(i, str, j, xlusbInfoResponse);
                    }
                }
                // Reached after every disk and partition failed to match, whether from a path
                // mismatch or too little room.
                this.disconnectDevice.onInsufficientSpace();
                EventBus.getDefault().post(new CreateTaskEvent(this.taskId, -8, "创建下载任务失败，没有足够的存储空间", this.callbackTag, null));
                return super.onGetUSBInfo(i, str, j, xlusbInfoResponse);
            }
            // rtn 0 with an empty disk list means no storage disk is attached.
            EventBus.getDefault().post(new CreateTaskEvent(this.taskId, -10, "创建下载任务失败，检测不到存储硬盘，请插入硬盘再试", this.callbackTag, null));
            return super.onGetUSBInfo(i, str, j, xlusbInfoResponse);
        }
        EventBus.getDefault().post(new CreateTaskEvent(this.taskId, -9, "创建下载任务失败，获取不到存储空间大小", this.callbackTag, null));
        return super.onGetUSBInfo(i, str, j, xlusbInfoResponse);
    }
}

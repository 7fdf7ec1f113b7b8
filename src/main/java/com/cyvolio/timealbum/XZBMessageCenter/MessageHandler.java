/*
 * Runs on the Looper of the thread that created it and routes each posted CenterMessage by
 * messageType into the manager's queue. Device-state types go straight to the head of the queue
 * and are announced, while transfer and notification types go through the manager's merge methods.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.library.utils.XLLog;

class MessageHandler extends Handler {
    final MessageManager manager;

    MessageHandler(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1表示，消息发送请求，默认就是这个
        switch (msg.what) {
            // Only what == 1, the value MessageManager.sendMessage sets, is handled; a message
            // with any other what is ignored.
            case 1: {
                CenterMessage message = (CenterMessage) msg.obj;
                XLLog.log(MessageManager.TAG, "MessageManager handleMessage-->" + message);
                // The main screen shows a message's figure from its text.
                message.data = String.valueOf(message.count);

                // A messageType outside 1 to 9 matches no case, so it is neither queued nor
                // announced.
                switch (message.messageType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // 初始化完毕，无盘，插盘，没有连接上设备，连接上设备，这些消息，都只插到第1个去
                        manager.messageQueue.add(0, message);
                        manager.notifyListeners(message);
                        break;
                    case 7:
                        manager.mergeStartMessage(message); // 传输开始，传输进行中
                        break;

                    case 8: // 任务完成
                        manager.mergeFinishMessage(message);
                        break;

                    case 9: // 系统提示信息
                        manager.mergeNotifyMessage(message);
                        break;
                }

                break;
            }
        }
    }
}

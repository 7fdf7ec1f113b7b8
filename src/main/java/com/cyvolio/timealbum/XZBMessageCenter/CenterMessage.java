package com.cyvolio.timealbum.XZBMessageCenter;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A message of the message center shown in the main page's title area. messageType: 1 init done,
 * 2 no disk, 3 disk plugged, 4 no device connected, 5 device connected, 7 transfers running,
 * 8 tasks finished, 9 system notifications; count is the number it tells of. Two messages are
 * equal when they have the same type, so the queue keeps one of each mergeable type.
 */
public class CenterMessage {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public final int messageId = NEXT_ID.getAndIncrement();
    public int messageType;
    public int count;
    public String data;

    public CenterMessage(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterMessage && ((CenterMessage) o).messageType == messageType;
    }

    @Override
    public int hashCode() {
        return messageType;
    }

    @Override
    public String toString() {
        return "CenterMessage{messageId=" + messageId + ", messageType=" + messageType + ", count=" + count
                + ", data=" + data + "}";
    }
}

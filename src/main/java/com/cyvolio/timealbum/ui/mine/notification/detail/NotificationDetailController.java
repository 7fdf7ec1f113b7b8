/*
 * Front for the detail activity that creates a NotificationDetailMessageModule and passes each
 * call straight to it; results reach whatever callback was handed over through setCallback.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

public class NotificationDetailController {
    private NotificationDetailView viewCallback;
    private NotificationDetailModel module;

    public NotificationDetailController(NotificationDetailView view) {
        this.viewCallback = view;
        this.module = new NotificationDetailMessageModule();
    }

    public void setCallback(NotificationDetailCallback callback) {
        this.module.setCallback(callback);
    }
    public void loadDetail(String groupType) {
        module.loadDetail(groupType);
    }
    public void readMessage(String groupType) {
        module.readAllMessages(groupType);
    }
    public void deleteMessage(String messageId) {
        module.deleteMessage(messageId);
    }

    public void loadMore(String groupType) {
        module.loadMoreDetail(groupType);
    }

    /**
     * Refresh only cancels the module's pending requests and loads nothing.
     */
    public void refresh() {
        module.cancelRequests();
    }

    public void readMessages(boolean silent, String... idArray) {
        module.readMessages(silent, idArray);
    }
    /**
     * Setting the group type triggers the module's refreshDetail for that group.
     */
    public void setGroupType(String groupType) {
        module.refreshDetail(groupType);
    }

}

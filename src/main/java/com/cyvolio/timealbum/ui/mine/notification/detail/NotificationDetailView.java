/*
 * Empty interface the controller takes as its view; it declares no methods.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

public interface NotificationDetailView {
}

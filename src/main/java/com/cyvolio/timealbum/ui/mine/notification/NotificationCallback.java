/*
 * Empty package-private interface that declares no methods for implementers to provide.
 */
package com.cyvolio.timealbum.ui.mine.notification;

interface NotificationCallback {
}

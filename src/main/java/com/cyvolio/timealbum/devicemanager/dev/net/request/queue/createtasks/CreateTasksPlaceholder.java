/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue.createtasks;

class CreateTasksPlaceholder {
}

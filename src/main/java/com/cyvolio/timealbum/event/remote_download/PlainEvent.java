package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Empty marker event.
 */
public class PlainEvent extends BaseEvent {
}

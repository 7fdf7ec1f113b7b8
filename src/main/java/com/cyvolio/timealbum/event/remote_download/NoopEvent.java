package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Carries no data; subscribers react to its type alone.
 */
public class NoopEvent extends BaseEvent {
}

package com.cyvolio.timealbum.event.remote_download;

import com.cyvolio.timealbum.event.BaseEvent;

/**
 * Tells that the account's peer list (its boxes for remote download) has been loaded. Carries no
 * data; subscribers react to its type alone.
 */
public class PeerListLoadedEvent extends BaseEvent {
}

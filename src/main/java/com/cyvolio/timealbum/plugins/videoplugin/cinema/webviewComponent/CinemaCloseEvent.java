/*
 * Empty marker event; subscribers act on its type alone.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import com.cyvolio.timealbum.event.BaseEvent;

public class CinemaCloseEvent extends BaseEvent {
}

/*
 * An empty class with no members; unlike the list row types, it does not extend TypedItem.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

public class PlaceholderItem {
}

/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no package registry serves:
 * only the members the app calls, sharing through Android's own share sheet.
 */
package com.umeng.socialize.media;

/**
 * Something that can be shared: an image or a platform's share content.
 */
public interface UMediaObject {
}

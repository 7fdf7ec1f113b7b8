/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no package registry serves:
 * only the members the app calls, sharing through Android's own share sheet.
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}

/*
 * Pairs a fresh tag with a file array that stays null until assigned.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLTag;

public class XLTagWithThumb
{
    public XLTag    tag = new XLTag();
    public XLFile[] filelist;
}

/*
 * Plain holder of four public string fields, with no behaviour of its own.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

public class NotifyMessageInfo {

    public String first;
    public String second;
    public String third;
    public String fourth;

}

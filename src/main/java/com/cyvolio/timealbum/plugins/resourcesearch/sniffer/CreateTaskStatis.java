/*
 * Holds a string-to-string map of statistics, with no behavior of its own.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import com.cyvolio.timealbum.common.BaseModel;

import java.util.HashMap;

public class CreateTaskStatis extends BaseModel {
    public HashMap<String,String> statismap;
}

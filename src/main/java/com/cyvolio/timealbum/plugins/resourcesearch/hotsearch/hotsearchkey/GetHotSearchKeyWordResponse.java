package com.cyvolio.timealbum.plugins.resourcesearch.hotsearch.hotsearchkey;

import java.util.List;

/**
 * The hot search words reply: rtn, and allreci, the words.
 */
public class GetHotSearchKeyWordResponse {
    public int rtn;
    public List<HotSearchKeyModel> allreci;

    public static class HotSearchKeyModel {
        public String title;
    }
}

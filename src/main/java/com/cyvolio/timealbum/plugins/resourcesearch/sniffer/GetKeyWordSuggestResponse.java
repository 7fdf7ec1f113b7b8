/*
 * Describes a keyword-suggestion reply: a ret status code and message, plus lists of suggested
 * words and third-party words. SuggestWord is static, so it can be created on its own, as the
 * suggestion task does when it fills in only the name.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import com.cyvolio.timealbum.common.BaseModel;

import java.util.List;

public class GetKeyWordSuggestResponse extends BaseModel {
    public int ret;
    public String msg;
    public List<SuggestWord> words;
    public List<ThirdPartyWord> thirds;

    /**
     * Package-private and not static, unlike SuggestWord, so it needs an enclosing response
     * instance.
     */
    class ThirdPartyWord extends BaseModel {
        public String type;
        public String name;
        public int count;

    }

    public static class SuggestWord extends BaseModel {
        public String name;
        public int isBaidureci;
        public int hot;
        public String type;
        public String typeName;
    }
}

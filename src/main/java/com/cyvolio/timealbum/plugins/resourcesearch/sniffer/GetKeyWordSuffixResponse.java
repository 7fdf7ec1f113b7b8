/*
 * Describes a suffix-config reply as public fields: a sniff on/off flag, a resource count, a list
 * of keyword suffixes and a nested Rule holding three rule strings.
 */
package com.cyvolio.timealbum.plugins.resourcesearch.sniffer;

import com.cyvolio.timealbum.common.BaseModel;

import java.util.List;

public class GetKeyWordSuffixResponse extends BaseModel {
    public boolean sniff_enable;
    public int resource_count;
    public List<String> keyword_suffix;
    public Rule rules;

    /**
     * Inner and not static, so creating a Rule needs an enclosing GetKeyWordSuffixResponse
     * instance.
     */
    public class Rule extends BaseModel {
        public String sniffer_baidu_js;
        public String sniffer_baidu_search;

        public String sniffer_keyword_template;

    }
}

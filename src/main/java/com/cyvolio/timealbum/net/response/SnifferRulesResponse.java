package com.cyvolio.timealbum.net.response;

import java.util.List;

/**
 * The sniffer's rewrite rules: for a page (ref), each rule replaces key with value in the links found on it.
 */
public class SnifferRulesResponse {
    public List<RefModel> refList;

    public static class RefModel {
        public String ref;
        public List<Rule> rulList;

        public static class Rule {
            public String key;
            public String value;
        }
    }
}

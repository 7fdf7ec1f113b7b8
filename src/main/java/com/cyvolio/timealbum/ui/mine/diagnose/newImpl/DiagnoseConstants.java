/*
 * Shared names and codes for the diagnosis screen: a preference file with its keys, and the values
 * carried by handler messages.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl;

/**
 * MSG_ values go in the handler message's what and CODE_ values in its obj.
 */
public class DiagnoseConstants {

    static final String PREFS_NAME = "Diagnose_Question_Prefs";
    static final String PREF_CATEGORY_KEY = "Diagnose_QuestionCategory_Key";
    static final String PREF_QUESTION_NUM_KEY = "Diagnose_QuestionNum_Key";

    static final int MSG_INIT_FAILED = 1000;
    static final int MSG_NOT_LAN_DEVICE = 1001;
    static final int MSG_WIFI_CONNECT_FAIL = 1002;
    static final int MSG_LAN_CONNECT_FAIL = 1003;
    /**
     * MSG_REMOTE_CONNECT_OK is 1005 while MSG_REMOTE_CONNECT_FAIL is 1004, so the numbers do not
     * follow declaration order; match on the names, not on ranges.
     */
    static final int MSG_REMOTE_CONNECT_OK = 1005;
    static final int MSG_REMOTE_CONNECT_FAIL = 1004;
    static final int MSG_HARD_DISK_OK = 1006;
    static final int MSG_HARD_DISK_FAIL = 1007;
    static final int MSG_FINISH = 1008;
    static final int CODE_NOT_BOUND = 100001;
    static final int CODE_NOT_LAN_DEVICE = 100002;
    static final int CODE_WIFI_FAIL = 100003;
    static final int CODE_LAN_FAIL = 100004;
    static final int CODE_REMOTE_FAIL = 100005;
    /**
     * Carries the same value as CODE_REMOTE_FAIL, so a switch over these codes can list only one
     * of the two as a case label.
     */
    static final int CODE_REMOTE_FAIL_ALT = 100005;
    static final int CODE_HARD_DISK_FAIL = 100007;
    static final int CODE_MOBILE_FAIL = 100006;
}

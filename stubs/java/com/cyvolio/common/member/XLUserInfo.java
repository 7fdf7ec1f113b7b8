/*
 * Stand-in for the account SDK (com.cyvolio.common.member), which is not rebuilt here: a plain
 * client of the account stand-in server (see XLUserUtil for its requests). Members are the ones
 * the app calls.
 */
package com.cyvolio.common.member;

import java.util.EnumMap;
import java.util.Map;

/**
 * The signed-in user as the account server describes it, by key.
 */
public class XLUserInfo {
    public enum USERINFOKEY {
        UserID, UserName, UserNewNo, NickName, SessionID, JumpKey, vip_level, IsVip, ImgURL, PhoneNumber
    }

    private final Map<USERINFOKEY, Object> values = new EnumMap<USERINFOKEY, Object>(USERINFOKEY.class);

    public void putValue(USERINFOKEY key, Object value) {
        values.put(key, value);
    }

    public void clear() {
        values.clear();
    }

    public String getStringValue(USERINFOKEY key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public long getLongValue(USERINFOKEY key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getIntValue(USERINFOKEY key) {
        return (int) getLongValue(key);
    }
}

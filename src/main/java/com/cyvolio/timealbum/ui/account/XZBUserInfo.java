/*
 * Caches the signed-in or anonymous account in plain fields that the JSON parser serializes whole,
 * through toJson, both for saving and for change detection. update copies the SDK's XLUserInfo
 * into those fields and keeps earlier strings where the SDK returns empty ones; it reports whether
 * the serialized form changed. updateCapacity does the same for the two byte counts. Most other
 * members are read-only views derived from loginType, sessionId, vipLevel and the capacities, and
 * many are aliases of one another. save writes the JSON to the given preferences.
 */
package com.cyvolio.timealbum.ui.account;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.timealbum.tools.JsonManager;

/**
 * The app's cached account: who is signed in (or the anonymous device id), the session, VIP and
 * capacity data. LoginHelper keeps one, loads it from and saves it to the "login" preferences as
 * JSON under "XZBUserInfo".
 * loginType: 0 anonymous, 1 signed in. loginSource: how the last session came in (3 partner app,
 * 4 local auth file).
 */
public class XZBUserInfo {
    private String userId;
    private String userName;
    private String nickName;
    private String sessionId;
    private String jumpKey;
    private String userAvatar;
    private int vipLevel;
    private int vipType;
    private int userType;
    private int userLevel;
    /**
     * Starts at the configured app id when constructed; setAppId replaces it.
     */
    private int businessType = AccountAppConfig.getAppId();
    private int loginType;
    private int loginSource;
    private boolean inWhiteList;
    private long usedCapacity;
    private long totalCapacity;
    private boolean loaded;
    private int sex;
    private int levelExp;
    private String expireDate;

    public int getState() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setLoginSource(int loginSource) {
        this.loginSource = loginSource;
    }

    public int getLoginFrom() {
        return loginSource;
    }

    public boolean isLocalLogin() {
        return loginSource == 4;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginName(String loginName) {
        this.userName = loginName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAppId(int appId) {
        this.businessType = appId;
    }

    public void setVasType(int vasType) {
        this.vipType = vasType;
    }

    public void setIsVip(int isVip) {
        // Any positive flag raises the level to at least 1 but keeps a higher one, and zero or
        // less clears it: level 3 with setIsVip(1) stays 3, level 0 with setIsVip(2) becomes 1.
        this.vipLevel = isVip > 0 ? Math.max(vipLevel, 1) : 0;
    }

    /** Marks the info as complete, as a partner session hands it over whole. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccount() {
        // Falls back to the numeric user id while no user name is set.
        return TextUtils.isEmpty(userName) ? userId : userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickOrId() {
        // Chains three fallbacks: nick name, then user name, then user id.
        return TextUtils.isEmpty(nickName) ? getAccount() : nickName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getJumpKey() {
        return jumpKey;
    }

    public String getClientOperationId() {
        return jumpKey;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getVipType() {
        return vipType;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getLevelText(String format) {
        return String.format(format, userLevel);
    }

    public boolean isVip() {
        return vipLevel > 0;
    }

    public boolean isOrdinaryUser() {
        return !isVip();
    }

    public boolean needsUpgrade() {
        return !isVip();
    }

    public void setInWhiteList(boolean inWhiteList) {
        this.inWhiteList = inWhiteList;
    }

    public boolean isDefaultBind() {
        return !inWhiteList;
    }

    public long getUsedCapacity() {
        return usedCapacity;
    }

    public long getTotalCapacity() {
        return totalCapacity;
    }

    /** Signed in with an account (not the anonymous device id). */
    public boolean isLoggedIn() {
        return loginType != 0;
    }

    public boolean isNotLoggedIn() {
        return loginType == 0;
    }

    public boolean isLoggedOut() {
        return isNotLoggedIn();
    }

    public boolean isAnonymous() {
        return isNotLoggedIn();
    }

    public boolean isGuest() {
        return isNotLoggedIn();
    }

    public boolean isOffline() {
        // True when anonymous or when no session is held, so it is the exact negation of
        // isAccountValid.
        return isNotLoggedIn() || TextUtils.isEmpty(sessionId);
    }

    public boolean isAccountValid() {
        return isLoggedIn() && !TextUtils.isEmpty(sessionId);
    }

    public boolean hasBoundDevice() {
        return isAccountValid();
    }

    public boolean shouldSkipRename() {
        return isNotLoggedIn();
    }

    /** No account name is known yet. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(userName);
    }

    /**
     * Takes the SDK's user info after a login or a refresh; returns whether anything changed.
     * A login also marks the info as signed in.
     */
    public boolean update(XLUserInfo info, Object userData, boolean isLogin) {
        if (info == null) {
            return false;
        }
        // Snapshot of every field taken before any change; the return value compares it with the
        // JSON after the update, so a first update that only flips loaded still reports a change.
        String oldJson = toJson();
        // The user id is always overwritten, unlike the string fields below, which keep their old
        // value when the SDK gives an empty one.
        userId = String.valueOf(info.getLongValue(XLUserInfo.USERINFOKEY.UserID));
        String session = info.getStringValue(XLUserInfo.USERINFOKEY.SessionID);
        // A refresh whose reply leaves out the session keeps the stored one rather than blanking
        // it, so isAccountValid does not turn false on such a reply.
        if (!TextUtils.isEmpty(session)) {
            sessionId = session;
        }
        String key = info.getStringValue(XLUserInfo.USERINFOKEY.JumpKey);
        if (!TextUtils.isEmpty(key)) {
            jumpKey = key;
        }
        // The VIP level is taken as given, with no empty check, so a reply without it replaces the
        // stored level.
        vipLevel = info.getIntValue(XLUserInfo.USERINFOKEY.vip_level);
        if (!TextUtils.isEmpty(info.getStringValue(XLUserInfo.USERINFOKEY.UserName))) {
            userName = info.getStringValue(XLUserInfo.USERINFOKEY.UserName);
        }
        if (!TextUtils.isEmpty(info.getStringValue(XLUserInfo.USERINFOKEY.NickName))) {
            nickName = info.getStringValue(XLUserInfo.USERINFOKEY.NickName);
        }
        if (!TextUtils.isEmpty(info.getStringValue(XLUserInfo.USERINFOKEY.ImgURL))) {
            userAvatar = info.getStringValue(XLUserInfo.USERINFOKEY.ImgURL);
        }
        // The user level mirrors the VIP level, so getLevelText and formatRank show the same
        // number as formatVipLevel.
        userLevel = vipLevel;
        loaded = true;
        // Only a login passes LoginUserData as JSON; other calls tag their request with a plain word.
        if (userData instanceof String && ((String) userData).startsWith("{")) {
            try {
                LoginHelper.LoginUserData data = JsonManager.getInstance().getJsonParser()
                        .fromJson((String) userData, LoginHelper.LoginUserData.class);
                // A parsed name from the login request wins over the SDK's UserName; a parse
                // failure is only printed and leaves the SDK's value.
                if (data != null && !TextUtils.isEmpty(data.mLoginUserName)) {
                    userName = data.mLoginUserName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a login sets the signed-in state; a refresh leaves loginType as it was, and nothing
        // here sets it back to 0.
        if (isLogin) {
            loginType = 1;
        }
        return !TextUtils.equals(oldJson, toJson());
    }

    public boolean updateCapacity(XLUserInfo info, long used, long total) {
        // The info argument is not read; the result is false when both counts are unchanged, so
        // callers can skip redrawing.
        if (usedCapacity == used && totalCapacity == total) {
            return false;
        }
        usedCapacity = used;
        totalCapacity = total;
        return true;
    }

    public String getAvatarUrl() {
        return userAvatar;
    }

    public String getImgUrl() {
        return userAvatar;
    }

    public String getDisplayName() {
        return getNickOrId();
    }

    public String getUid() {
        return userId;
    }

    public int getSex() {
        return sex;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getVasType() {
        return vipType;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getLevelExp() {
        return levelExp;
    }

    public String getExpireDateText() {
        return expireDate == null ? "" : expireDate;
    }

    /** A membership of another kind (vasType set) without this app's VIP level. */
    public boolean isOtherVip() {
        return vipType > 0 && !isVip();
    }

    public String getOtherExpireDate() {
        return getExpireDateText();
    }

    public int getOtherVipLevel() {
        return vipLevel;
    }

    /** The level as text; format takes the level number, "LV%d" when null. */
    public String formatRank(String format) {
        return String.format(format == null ? "LV%d" : format, userLevel);
    }

    /** The VIP level as text; format takes the level number, "VIP%d" when null. */
    public String formatVipLevel(String format) {
        return String.format(format == null ? "VIP%d" : format, vipLevel);
    }

    public String getTotalSpaceText() {
        return sizeText(totalCapacity);
    }

    public String getUsedSpaceText() {
        return sizeText(usedCapacity);
    }

    public String getTotalFlowText() {
        return sizeText(totalCapacity);
    }

    public String getUsedFlowText() {
        return sizeText(usedCapacity);
    }

    private static String sizeText(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until below 1024 or at TB. Examples: 500 gives "500B", 1536 gives
        // "1.5KB", and 1048575 gives "1024.0KB", because %.1f rounds 1023.999. Formatting uses the
        // default locale, so the decimal mark can be a comma.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + units[0] : String.format("%.1f%s", value, units[unit]);
    }

    public void save(SharedPreferences prefs) {
        // apply() writes in the background, so the preferences file may lag the in-memory state
        // briefly.
        prefs.edit().putString("XZBUserInfo", toJson()).apply();
    }

    private String toJson() {
        // Serializes all fields through the shared parser; save and update both rely on this
        // single form.
        return JsonManager.getInstance().getJsonParser().toJson(this);
    }
}

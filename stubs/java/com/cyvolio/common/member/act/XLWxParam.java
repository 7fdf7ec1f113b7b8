/*
 * Stand-in for the account SDK (com.cyvolio.common.member), which is not rebuilt here: a plain
 * client of the account stand-in server (see XLUserUtil for its requests). Members are the ones
 * the app calls.
 */
package com.cyvolio.common.member.act;

/** WeChat sign-in: the app id registered with WeChat. */
public class XLWxParam {
    public String mWxAppId;
}

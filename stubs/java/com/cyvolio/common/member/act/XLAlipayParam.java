/*
 * Stand-in for the account SDK (com.cyvolio.common.member), which is not rebuilt here: a plain
 * client of the account stand-in server (see XLUserUtil for its requests). Members are the ones
 * the app calls.
 */
package com.cyvolio.common.member.act;

/** Alipay sign-in: the target id of the request. */
public class XLAlipayParam {
    public String mTargetId;
}

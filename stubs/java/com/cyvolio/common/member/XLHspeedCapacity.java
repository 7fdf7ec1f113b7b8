/*
 * Stand-in for the account SDK (com.cyvolio.common.member), which is not rebuilt here: a plain
 * client of the account stand-in server (see XLUserUtil for its requests). Members are the ones
 * the app calls.
 */
package com.cyvolio.common.member;

/** The user's high-speed channel capacity, in bytes. */
public class XLHspeedCapacity {
    public long used_capacity;
    public long total_capacity;
}

package com.cyvolio.timealbum.ui.account;

/**
 * Another name under which callers extend LoginStateListener.
 */
public abstract class LoginStateCallback extends LoginStateListener {
}

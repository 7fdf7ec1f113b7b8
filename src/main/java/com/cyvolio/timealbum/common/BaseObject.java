package com.cyvolio.timealbum.common;

/**
 * Base of the objects the cinema web page is given.
 */
public class BaseObject {
}

package com.cyvolio.timealbum.common;

/**
 * Base of the search models (JSON data classes).
 */
public class BaseModel extends BaseBean {
}

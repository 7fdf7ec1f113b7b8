/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvolio.timealbum.common;

public class Placeholder {
}

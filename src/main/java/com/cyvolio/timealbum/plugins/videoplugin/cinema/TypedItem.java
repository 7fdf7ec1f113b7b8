/*
 * Base of the list rows; each subclass returns a fixed int that tells the row kinds apart.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

public abstract class TypedItem {

    public abstract int getItemType();
}

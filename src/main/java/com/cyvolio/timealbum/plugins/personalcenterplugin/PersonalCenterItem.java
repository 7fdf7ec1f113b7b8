/*
 * Plain holder of an icon resource id and title, one per adapter cell.
 */
package com.cyvolio.timealbum.plugins.personalcenterplugin;

public class PersonalCenterItem {
	public int iconRes;
	public String title;
}

/*
 * Pairs a display name with an int resource value, both held in public fields.
 */
package com.welnedor.android.shoppingmallandroid.utility;

public class ShareItem {
	public String name;
	public int resource;
	
	public ShareItem(String name, int resource) {
		this.name = name;
		this.resource = resource;
	}
}

package com.welnedor.android.shoppingmallandroid;

public final class Manifest$permission {

	public Manifest$permission() {
	}

	/**
	 * Permission name combining a service prefix with this app's package name.
	 */
	public static final String shoppingmallandroid = "getui.permission.GetuiService.com.welnedor.android.shoppingmallandroid";
}

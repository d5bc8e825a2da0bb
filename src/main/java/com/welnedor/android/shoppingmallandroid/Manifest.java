/*
 * Exposes one permission-name string constant for this application package, inside a nested
 * permission class.
 */
package com.welnedor.android.shoppingmallandroid;

public final class Manifest {

public static final class permission {

	public permission() {
	}

	public static final String shoppingmallandroid = "getui.permission.GetuiService.com.welnedor.android.shoppingmallandroid";
}
}

/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.cyridex.yp;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.cyridex.yp.permission.C2D_MESSAGE";
	}
}

/*
 * Holds the app's package name in a static field; init must run before getPackageName, which
 * otherwise returns null.
 */
package zaltano.photomanager.securegallery.util;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppInfo
{
	private static String PACKAGE_NAME;

	@NonNull
	public static String getPackageName()
	{
		return PACKAGE_NAME;
	}

	public static void init(@NonNull final Context context)
	{
		PACKAGE_NAME = context.getPackageName();
	}
}

/*
 * Reports whether an Android Uri carries a query part.
 */
package uris;

import android.net.Uri;

public final class UriChecks
{
	public static boolean hasQuery(Uri uri)
	{
		// A null uri throws NullPointerException here.
		return uri.getQuery() != null;
	}
}

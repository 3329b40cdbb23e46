// Stand-in for the billing library's obfuscated zze (no registry here serves it): the log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zze
{
	public static void zzl(String tag, String msg)
	{
		Log.w(tag, msg);
	}
}

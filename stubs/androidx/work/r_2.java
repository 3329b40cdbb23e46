// Stand-in for androidx.work's obfuscated r_2, in no published jar: the log, from level a up.
package androidx.work;

import android.util.Log;

public final class r_2
{
	private static final r_2 INSTANCE = new r_2();

	public int a = Log.DEBUG;   // the lowest level written

	public static r_2 d()
	{
		return INSTANCE;
	}

	public void a(String tag, String msg)
	{
		if (a <= Log.DEBUG)
		{
			Log.d(tag, msg);
		}
	}

	public void b(String tag, String msg)
	{
		if (a <= Log.WARN)
		{
			Log.w(tag, msg);
		}
	}

	public void c(String tag, String msg, Throwable th)
	{
		if (a <= Log.ERROR)
		{
			Log.e(tag, msg, th);
		}
	}
}

// Stand-in for androidx.work's obfuscated j_2, in no published jar: foreground info.
package androidx.work;

import android.app.Notification;

public final class j_2
{
	public final int notificationId;
	public final Notification notification;

	public j_2(int notificationId, Notification notification)
	{
		this.notificationId = notificationId;
		this.notification   = notification;
	}
}

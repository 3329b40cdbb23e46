/*
 * Posts a worker's foreground notification through the system NotificationManager. It wraps the
 * given executor so that tasks run one at a time, in order.
 */
package executors;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.j_2;

import java.util.UUID;
import java.util.concurrent.Executor;

public final class ForegroundUpdater
{
	public final Executor taskExecutor;

	public ForegroundUpdater(Executor executor)
	{
		taskExecutor = new SequentialExecutor(executor);
	}

	public void show(Context context, UUID id, j_2 info)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The worker id's string is the notification tag. Ids "a" and "b" with the same
		// notificationId stay separate, while a repeated tag and id replaces the earlier
		// notification.
		manager.notify(id.toString(), info.notificationId, info.notification);
	}
}

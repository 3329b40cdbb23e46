/*
 * Holds what one foreground update needs, together with its completion future. In the test, kind
 * 25 completes that future with null after showing the notification, or with an
 * IllegalStateException when the foreground info is null.
 */
package executors;

import android.content.Context;

import androidx.work.Worker;

import futures.SettableResult;

import model.WorkItem;

public final class ForegroundRunner
{
	public static final String TAG = "ForegroundRunner";

	public final Context context;
	public final WorkItem spec;
	public final Worker worker;
	public final ForegroundUpdater updater;
	public final SettableResult future = new SettableResult();   // done once the notification is updated

	public ForegroundRunner(Context context, WorkItem spec, Worker worker, ForegroundUpdater updater)
	{
		this.context = context;
		this.spec    = spec;
		this.worker  = worker;
		this.updater = updater;
	}
}

// Stand-in for androidx.work's Worker (no registry here serves it): runs doWork() at once.
package androidx.work;

import app.dispatch.CallbackFuture;

import futures.SettableResult;

import java.util.UUID;

public abstract class Worker
{
	private final UUID id = UUID.randomUUID();

	public abstract p_2 doWork();

	public UUID getId()
	{
		return id;
	}

	/**
	 * Runs doWork() inline, whereas androidx.work runs it on a background executor.
	 */
	public CallbackFuture startWork()
	{
		SettableResult future = new SettableResult();
		try
		{
			future.set(doWork());
		}
		catch (Throwable th)
		{
			future.setException(th);
		}
		return future;
	}

	// A worker that runs in the foreground gives its own
	public j_2 getForegroundInfo()
	{
		throw new IllegalStateException("Worker gives no ForegroundInfo");
	}
}

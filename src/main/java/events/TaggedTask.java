/*
 * Runs one fixed job chosen by kind, using five untyped slots. Only kind 1 does work, and every
 * other kind returns at once. Kind 1 shows a foreground notification unless the future was already
 * cancelled, then completes that future.
 */
package events;

import android.content.Context;

import androidx.work.j_2;

import executors.ForegroundUpdater;

import futures.SettableResult;

import java.util.UUID;

/**
 * Runnable whose work is chosen by {@code kind}, on the five objects it was built with.
 */
public final class TaggedTask implements Runnable
{
	public final Object first, second, third, fourth, fifth;
	public final int kind;

	public TaggedTask(Object first, Object second, Object third, Object fourth, Object fifth, int kind)
	{
		this.first  = first;
		this.second = second;
		this.third  = third;
		this.fourth = fourth;
		this.fifth  = fifth;
		this.kind   = kind;
	}

	@Override
	public void run()
	{
		switch (kind)
		{
			case 1:
			{
				// updater, future, worker id, foreground info, context
				SettableResult future = (SettableResult) second;
				try
				{
					// A cancelled future skips the notification. set(null) still runs, but it
					// returns false because the first completion wins.
					if (!future.isCancelled())
					{
						((ForegroundUpdater) first).show((Context) fifth, (UUID) third, (j_2) fourth);
					}
					future.set(null);
				}
				catch (Throwable th)
				{
					// A failure from show, or from casting the other slots, fails the future
					// instead of escaping run(). A bad cast of second happens before try and still
					// escapes.
					future.setException(th);
				}
				break;
			}
		}
	}
}

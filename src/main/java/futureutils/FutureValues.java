/*
 * Blocking reader that SettableResult.setFuture uses to take another future's outcome without an
 * InterruptedException.
 */
package futureutils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureValues
{
	// Waits through interrupts, then sets the interrupt flag again
	public static Object getUninterruptibly(Future future) throws ExecutionException
	{
		boolean interrupted = false;
		try
		{
			while (true)
			{
				try
				{
					return future.get();
				}
				catch (InterruptedException e)
				{
					// Keeps waiting. The finally block restores the flag, so an interrupted caller
					// still sees it afterwards, as kind 0's test checks.
					interrupted = true;
				}
			}
		}
		finally
		{
			if (interrupted)
			{
				Thread.currentThread().interrupt();
			}
		}
	}
}

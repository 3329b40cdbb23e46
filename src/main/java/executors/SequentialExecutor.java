/*
 * Serialises tasks. Each task is wrapped as a kind-24 TaggedRunnable owned by this executor, and
 * only one wrapper at a time reaches the executor beneath. lock guards both queued and active.
 */
package executors;

import app.dispatch.TaggedRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one at a time and in order on the executor beneath.
 */
public final class SequentialExecutor implements Executor
{
	public final Object lock = new Object();
	private final Executor executor;
	private final ArrayDeque<Runnable> queued = new ArrayDeque<>();
	private Runnable active;

	public SequentialExecutor(Executor executor)
	{
		this.executor = executor;
	}

	@Override
	public void execute(Runnable task)
	{
		synchronized (lock)
		{
			// The test relies on this kind-24 wrapper to move on to the next task once this one
			// ends, even when the task throws.
			queued.add(new TaggedRunnable(24, this, task));
			// Starts the chain only when idle; otherwise the task waits in order behind active.
			if (active == null)
			{
				scheduleNext();
			}
		}
	}

	// Called holding lock: hands the next task on, or leaves this idle
	public void scheduleNext()
	{
		// On an empty queue active becomes null, which lets the next execute call start the chain
		// again.
		active = queued.poll();
		if (active != null)
		{
			executor.execute(active);
		}
	}
}

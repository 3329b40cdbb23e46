/*
 * Concurrent queue of tasks that also keeps the scheduler its worker goes back to; nextTask gives
 * null when empty.
 */
package limits;

import java.util.concurrent.ConcurrentLinkedQueue;

import scheduler.TaskScheduler;

public final class TaskQueue extends ConcurrentLinkedQueue<Runnable>
{
	public final TaskScheduler dispatcher;

	public TaskQueue(TaskScheduler dispatcher)
	{
		this.dispatcher = dispatcher;
	}

	public Runnable nextTask()
	{
		return poll();
	}
}

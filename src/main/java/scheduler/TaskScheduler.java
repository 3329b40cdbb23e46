/*
 * Hook that takes a queue and its worker; the test records the worker.
 */
package scheduler;

import limits.TaskQueue;

/**
 * Runs a queue's worker; handed in by the caller.
 */
public interface TaskScheduler
{
	void dispatch(TaskQueue queue, Runnable worker);
}

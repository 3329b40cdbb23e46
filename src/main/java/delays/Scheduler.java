/*
 * One-method hook, so a lambda such as the test's got::add can serve.
 */
package delays;

import model.WorkItem;

/**
 * Schedules an item at once; handed in by the caller.
 */
public interface Scheduler
{
	void schedule(WorkItem spec);
}

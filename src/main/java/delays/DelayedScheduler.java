/*
 * Wraps the Scheduler that the test's kind 19 hands a WorkItem to.
 */
package delays;

public final class DelayedScheduler
{
	public static final String TAG = "DelayedScheduler";

	public final Scheduler scheduler;

	public DelayedScheduler(Scheduler scheduler)
	{
		this.scheduler = scheduler;
	}
}

/*
 * Owns the single Processor that WorkerRunner and the test share.
 */
package workers;

public final class WorkManager
{
	public final Processor processor = new Processor();
}

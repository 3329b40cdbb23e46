/*
 * Ties a work item to its worker and to the future for the worker's result. In the test, kind 17
 * starts the worker into future, and kind 18 copies the finished value into result, logs it and
 * ends the run.
 */
package workers;

import androidx.work.Worker;
import androidx.work.p_2;

import futures.SettableResult;

import model.WorkItem;

/**
 * Runs one worker; its item is running from here until onWorkFinished().
 */
public final class WorkerRunner
{
	public static final String TAG = "WorkerRunner";

	public final WorkItem spec;
	public final Worker worker;
	public final SettableResult future = new SettableResult();   // the worker's result
	public p_2 result;
	private final Processor processor;

	public WorkerRunner(WorkItem spec, Worker worker, Processor processor)
	{
		this.spec      = spec;
		this.worker    = worker;
		this.processor = processor;
		// Registration happens at construction, so the item counts as running before work starts;
		// a second runner with the same id replaces the first.
		processor.running.put(spec.id, spec);
	}

	public void onWorkFinished()
	{
		processor.running.remove(spec.id);
	}
}

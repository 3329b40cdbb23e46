/*
 * Shared state for tracking running items that have constraints. In the test, kind 23 looks an id
 * up among running items, and if the item has constraints, stores it under its generational id and
 * hands the tracked set to the tracker. Ids that are not running, or items without constraints,
 * change nothing.
 */
package foreground;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import model.WorkItem;

import workers.WorkManager;

public final class ForegroundDispatcher
{
	public final WorkManager workManager;
	public final Object lock = new Object();
	public final Map<Object, WorkItem> specsById = new HashMap<>();   // by generational id
	public final Set<WorkItem> trackedSpecs = new HashSet<>();
	public final ConstraintTracker tracker;

	public ForegroundDispatcher(WorkManager workManager, ConstraintTracker tracker)
	{
		this.workManager = workManager;
		this.tracker     = tracker;
	}
}

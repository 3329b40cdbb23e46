/*
 * Concurrent map of running items by id; an id that is not running gives null.
 */
package workers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.WorkItem;

public final class Processor
{
	final Map<String, WorkItem> running = new ConcurrentHashMap<>();

	public WorkItem getRunningWorkSpec(String id)
	{
		return running.get(id);
	}
}

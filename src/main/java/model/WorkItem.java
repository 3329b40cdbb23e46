/*
 * A unit of work keyed by id, whose generation can change while the id stays the same.
 */
package model;

import java.util.HashSet;
import java.util.Set;

/**
 * No equals override, so sets and maps of items compare by instance.
 */
public final class WorkItem
{
	public final String id;
	public final String workerClassName;
	public int generation;
	public final Set<String> constraints = new HashSet<>();

	public WorkItem(String id, String workerClassName)
	{
		this.id              = id;
		this.workerClassName = workerClassName;
	}

	public boolean hasConstraints()
	{
		// Items without constraints are left untracked by the test's kind 23.
		return !constraints.isEmpty();
	}
}

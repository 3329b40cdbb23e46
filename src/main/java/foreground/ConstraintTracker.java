/*
 * One-method hook that the test serves with a lambda recording a copy of each set.
 */
package foreground;

import java.util.Set;

import model.WorkItem;

/**
 * Watches the constraints of the items it is handed; handed in by the caller.
 */
public interface ConstraintTracker
{
	void replace(Set<WorkItem> specs);
}

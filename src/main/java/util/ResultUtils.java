/*
 * Helpers that wrap a cause as a Failure and build a key for each generation of an item.
 */
package util;

import futures.Failure;

import java.util.List;

import model.WorkItem;

public final class ResultUtils
{
	public static Failure createFailure(Throwable cause)
	{
		return new Failure(cause);
	}

	// The key of this generation of the item
	public static Object generationalId(WorkItem spec)
	{
		// List.of compares by value, so ("a", 0) equals any other ("a", 0), while generation 1
		// gives a new key.
		return List.of(spec.id, spec.generation);
	}
}

/*
 * Appends each delivered value to values in arrival order; the test's kind 16 feeds it.
 */
package flow;

import java.util.ArrayList;
import java.util.List;

import results.Done;

public class CollectorImpl
{
	public final List<FlowValue> values = new ArrayList<>();

	public void deliver(FlowValue value, Done done)
	{
		values.add(value);
	}
}

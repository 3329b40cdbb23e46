/*
 * Mutable listener slot; while it is null, kind 1 does nothing, as the test shows.
 */
package holders;

public class ListenerHolder
{
	public Object listener;
}

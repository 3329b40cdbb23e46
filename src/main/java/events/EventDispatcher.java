/*
 * Takes events and error events; the test backs it with a proxy that records each argument.
 */
package events;

public interface EventDispatcher
{
	void dispatchEvent(Event event);

	void dispatchError(ErrorEvent error);
}

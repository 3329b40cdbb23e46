/*
 * Empty marker type; the test's kind 9 passes it to EventDispatcher.dispatchEvent.
 */
package events;

public class Event
{
}

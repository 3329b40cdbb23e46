/*
 * Marker outcome that SettableResult stores when a future is cancelled.
 */
package futures;

public final class Cancelled
{
}

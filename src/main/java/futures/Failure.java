/*
 * Wraps a Throwable so that SettableResult can keep a failure in its single value field.
 */
package futures;

/**
 * The record of a failure.
 */
public final class Failure
{
	public final Throwable cause;

	public Failure(Throwable cause)
	{
		this.cause = cause;
	}
}

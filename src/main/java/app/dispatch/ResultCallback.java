/*
 * Outcome callback: onSuccess gets the value, and onFailure gets the Throwable that ended the
 * future.
 */
package app.dispatch;

/**
 * Gets the outcome of a future; handed in by the caller.
 */
public interface ResultCallback
{
	void onSuccess(Object result);

	void onFailure(Throwable failure);
}

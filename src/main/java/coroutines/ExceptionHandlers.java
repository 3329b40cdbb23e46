/*
 * Sends a failure that nobody caught to the current thread's uncaught-exception handler.
 */
package coroutines;

import coroutinecontext.EmptyContext;

public final class ExceptionHandlers
{
	// The empty context names no handler, so the thread's own one takes the failure
	public static void handleUncaught(EmptyContext context, Throwable failure)
	{
		Thread thread = Thread.currentThread();
		// If the thread has no handler of its own, Java returns its ThreadGroup, which then
		// handles the failure.
		thread.getUncaughtExceptionHandler().uncaughtException(thread, failure);
	}
}

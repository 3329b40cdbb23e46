/*
 * Resumption hooks; the test's proxy records each argument so that kinds 12, 13 and 20 can be
 * checked.
 */
package coroutines;

import handlers.HandlerDispatcher;

/**
 * A suspended call and the ways it resumes; handed in by the caller.
 */
public interface SuspendedCall
{
	void resumeUndispatched(Dispatcher dispatcher);

	void resumeOnHandler(HandlerDispatcher dispatcher);

	void resumeWith(Object result);

	void cancelWith(Throwable cause);
}

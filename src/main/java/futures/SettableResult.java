/*
 * One-shot future. complete stores the first outcome in value under the listeners lock, then opens
 * the latch and runs the listeners queued so far. A null result becomes NULL, failures become
 * Failure and cancels become Cancelled, so value is null only while the future is pending. get
 * turns the stored outcome back into a return value or an exception.
 */
package futures;

import app.dispatch.CallbackFuture;

import futureutils.FutureValues;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.*;

/**
 * A future completed by its owner; the first completion wins.
 */
public class SettableResult implements CallbackFuture
{
	private static final Object NULL = new Object();   // a null result

	public volatile Object value;   // null until done, then the result, a Cancelled or a Failure
	private final CountDownLatch done = new CountDownLatch(1);
	private final List<Runnable> listeners = new ArrayList<>();

	public boolean set(Object result)
	{
		return complete(result == null ? NULL : result);
	}

	public boolean setException(Throwable failure)
	{
		return complete(new Failure(failure));
	}

	// Takes the other future's outcome once that one is done
	public void setFuture(CallbackFuture future)
	{
		future.addListener(() ->
		{
			try
			{
				set(FutureValues.getUninterruptibly(future));
			}
			catch (ExecutionException e)
			{
				setException(e.getCause());
			}
			catch (Throwable th)
			{
				// A CancellationException from the other future becomes Cancelled, so isCancelled
				// agrees; any other throwable is stored as a Failure.
				complete(th instanceof CancellationException ? new Cancelled() : new Failure(th));
			}
		}, Runnable::run);
	}

	private boolean complete(Object outcome)
	{
		List<Runnable> ready;
		synchronized (listeners)
		{
			if (value != null)
			{
				return false;
			}
			value = outcome;
			// The copy is taken under the same lock that addListener checks, so every listener
			// runs exactly once: either from this list or at once in addListener.
			ready = new ArrayList<>(listeners);
		}
		// The latch opens before listeners run, so a listener calling get() does not block.
		done.countDown();
		ready.forEach(Runnable::run);
		return true;
	}

	@Override
	public void addListener(Runnable runnable, Executor executor)
	{
		synchronized (listeners)
		{
			if (value == null)
			{
				listeners.add(() -> executor.execute(runnable));
				return;
			}
		}
		executor.execute(runnable);
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning)
	{
		// mayInterruptIfRunning is ignored and no thread is interrupted; Cancelled is stored only
		// if no outcome exists yet.
		return complete(new Cancelled());
	}

	@Override
	public boolean isCancelled()
	{
		return value instanceof Cancelled;
	}

	@Override
	public boolean isDone()
	{
		return value != null;
	}

	@Override
	public Object get() throws InterruptedException, ExecutionException
	{
		done.await();
		Object outcome = value;
		if (outcome instanceof Cancelled)
		{
			throw new CancellationException();
		}
		if (outcome instanceof Failure)
		{
			throw new ExecutionException(((Failure) outcome).cause);
		}
		return outcome == NULL ? null : outcome;
	}

	@Override
	public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
	{
		if (!done.await(timeout, unit))
		{
			throw new TimeoutException();
		}
		// The timed wait already succeeded, so get() returns without waiting again.
		return get();
	}
}

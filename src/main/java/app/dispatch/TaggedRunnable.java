/*
 * Packs many unrelated deferred calls into one Runnable. run() casts owner and payload to the
 * types the chosen kind expects and calls them, so pairing a kind with the wrong arguments fails
 * with a ClassCastException. Kinds 8 and 11 build a new instance with the four-argument
 * constructor and post it to the plugin handler, where kinds 7 and 6 send the data over the method
 * channel. Kind 14 drains a task queue in batches and re-dispatches itself, using the mutable
 * owner field to carry the next task. Kinds 0, 18, 20 and 25 wait on a future and forward its
 * outcome to a callback, continuation or settable result.
 */
package app.dispatch;

import functional.ValueConsumer;

import render.SurfaceRenderer;

import events.ErrorEvent;
import events.Event;
import events.EventDispatcher;
import events.TaggedTask;

import coroutines.Dispatcher;
import coroutines.ExceptionHandlers;
import coroutines.SuspendedCall;

import handlers.HandlerDispatcher;

import fonts.TypefaceListener;

import limits.TaskQueue;

import uris.UriChecks;

import flow.CollectorImpl;
import flow.FlowValue;

import workers.WorkerRunner;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.work.Worker;
import androidx.work.p_2;
import androidx.work.r_2;

import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;

import executors.ForegroundRunner;
import executors.ForegroundUpdater;
import executors.SequentialExecutor;

import io.flutter.plugin.common.MethodChannel;

import futures.Cancelled;
import futures.SettableResult;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import results.Done;

import text.FontLoadHolder;

import billing.BillingCore;
import billing.BillingResult;
import billing.BillingResults;

import org.json.JSONObject;

import coroutinecontext.EmptyContext;

import futureutils.FutureValues;

import strings.ToStringBuilder;

import model.Node;
import model.Pair;
import model.WorkItem;

import linking.LinkCallbacks;

import deeplinks.LinkData;

import signals.SignalsCallback;

import activity.ActivityListener;

import holders.ListenerHolder;

import delays.DelayedScheduler;

import foreground.ForegroundDispatcher;

import util.ResultUtils;

import frames.FrameConfig;

/**
 * Runnable whose work is chosen by {@code kind}; each case carries out one
 * kind of deferred call on the two objects it was built with.
 */
public final class TaggedRunnable implements Runnable
{
	public final int kind;          // selects the work done in run()
	public final Object payload;    // second argument of the three-argument constructor
	/**
	 * Not final because kind 14 overwrites it with each next task taken from the queue.
	 */
	public       Object owner;      // first argument of the three-argument constructor

	/**
	 * Stores the second argument in owner and the third in payload. Each case reads them back by
	 * casting, so the argument types must match what that kind expects.
	 */
	public TaggedRunnable(int kind, Object owner, Object payload)
	{
		this.kind    = kind;
		this.owner   = owner;
		this.payload = payload;
	}

	@Override
	public void run()
	{
		switch (kind)
		{
			case 3:
			{
				SurfaceRenderer renderer = (SurfaceRenderer) payload;
				// ensureStarted runs before the handler is read. If the handler is still null
				// afterwards, the surface texture is not forwarded and nothing is queued.
				SurfaceRenderer.ensureStarted(renderer);
				if (SurfaceRenderer.getHandler(renderer) != null)
				{
					SurfaceRenderer.getHandler
							(renderer)
							.obtainMessage(111, (SurfaceTexture) owner)
							.sendToTarget();
				}
				break;
			}

			case 0:
			{

				ResultCallback callback =
						(ResultCallback) payload;
				CallbackFuture future =
						(CallbackFuture) owner;

				Object result;
				try
				{
					// Waits without being interrupted. An ExecutionException is unwrapped, so the
					// callback gets the task's own failure, while any other throwable from the
					// wait is passed as is.
					result = FutureValues.getUninterruptibly(future);
				}
				catch (java
								.util.concurrent.ExecutionException e)
				{
					callback.onFailure(e.getCause());
					return;
				}
				catch (Throwable t)
				{
					callback.onFailure(t);
					return;
				}
				// Reached only when the wait returned normally, because both failure paths return
				// early. So onSuccess never follows onFailure.
				callback.onSuccess
						(result);
				break;
			}


			case 1:
			{
				FontLoadHolder holder =
						(FontLoadHolder) owner;
				Typeface typeface =
						(Typeface) payload;
				TypefaceListener listener =
						(TypefaceListener) holder.listener;
				// A holder without a listener drops the typeface silently.
				if (listener != null)
				{
					listener.onTypeface(typeface);
				}
				break;
			}

			case 2:
			{
				((ValueConsumer) owner).accept(payload);
				break;
			}

			case 4:
			{
				SurfaceRenderer renderer = (SurfaceRenderer) payload;
				// Same steps as kind 3, but the SurfaceHolder is sent with its own message code.
				SurfaceRenderer.ensureStarted(renderer);
				if
				(
						SurfaceRenderer.getHandler(renderer) != null
				)
				{
					SurfaceRenderer.getHandler
							(renderer)
							.obtainMessage(110, (SurfaceHolder) owner)
							.sendToTarget();
				}
				break;
			}

			case 5:
			{
				SurfaceRenderer renderer = (SurfaceRenderer) payload;
				// Same steps as kind 3, but the FrameConfig is sent with its own message code.
				SurfaceRenderer.ensureStarted(renderer);
				if (SurfaceRenderer.getHandler(renderer) != null)
				{
					SurfaceRenderer.getHandler
							(renderer)
							.obtainMessage(107, (FrameConfig) owner)
							.sendToTarget();
				}
				break;
			}


			case 6:
			{
				LinkCallbacks callbacks = (LinkCallbacks) payload;
				HashMap<String, Object> data = (HashMap<String, Object>) owner;
				// With no channel attached, the map is dropped and nothing is kept for later.
				MethodChannel channel = callbacks.plugin.channel;
				if (channel != null)
				{
					channel.invokeMethod
							("singularLinksHandlerName", data);
				}
				break;
			}
			case 7:
			{
				LinkCallbacks callbacks = (LinkCallbacks) payload;
				MethodChannel channel = callbacks.plugin.channel;
				if (channel != null)
				{
					// The JSON goes out as its string form, not as a map.
					channel.invokeMethod
							(
									"deviceAttributionCallbackName",
									((JSONObject) owner).toString()
							);
				}
				break;
			}


			case 8:
			{
				LinkCallbacks callbacks = (LinkCallbacks) owner;
				// Converts the map to JSON and defers the send to kind 7 on the plugin handler, so
				// the channel call happens on that handler's thread.
				JSONObject json = new JSONObject((HashMap<String, Object>) payload);
				callbacks.plugin.handler.post(new TaggedRunnable(7, callbacks, json, false));
				break;
			}

			case 9:
			{
				((EventDispatcher) payload).dispatchEvent((Event) owner);
				break;
			}

			case 10:
				((EventDispatcher) payload).dispatchError((ErrorEvent) owner);
				break;


			case 11:
			{
				LinkCallbacks callbacks = (LinkCallbacks) owner;
				LinkData link = (LinkData) payload;

				HashMap<String, String> urlParameters = link.urlParameters;
				// Query parameters are parsed at most once. The map built here is stored on the
				// link, so later runs reuse it.
				if (urlParameters == null)
				{
					Uri uri = link.uri;
					if (UriChecks.hasQuery(uri))
					{
						Set<String> names = uri.getQueryParameterNames();
						link.urlParameters = new HashMap<>(names.size());
						for (String name : names)
						{
							// For a repeated name, getQueryParameter keeps only the first value,
							// so ?a=1&a=2 gives a -> 1.
							link.urlParameters.put
									(
											name,
											uri.getQueryParameter(name)
									);
						}
					}
				}
				urlParameters = link.urlParameters;
				// A link with no stored parameters and no query still sends an empty map rather
				// than null.
				if (urlParameters == null)
				{
					urlParameters = new HashMap();
				}

				// The map returned here gets passthrough, isDeferred and urlParameters added, then
				// is handed to kind 6 on the plugin handler.
				HashMap data = androidx.concurrent.futures.a_2.s("deeplink", link.deeplink);

				data.put
						("passthrough", link.passthrough);
				data.put("isDeferred", link.isDeferred);
				data.put
						("urlParameters", urlParameters);

				callbacks.plugin.handler.post(new TaggedRunnable(6, callbacks, data, false));
				break;
			}


			case 12:
				((SuspendedCall) payload).resumeUndispatched((Dispatcher) owner);
				break;

			case 13:
				((SuspendedCall) owner).resumeOnHandler((HandlerDispatcher) payload);
				break;


			case 14:
			{
				// runs queued tasks in place; after 16 of them the rest goes back to the scheduler
				TaskQueue queue = (TaskQueue) payload;
				int count = 0;
				do
				{
					try
					{
						((Runnable) owner).run();
					}
					catch (Throwable th)
					{
						// A failing task is reported and the batch carries on with the next one.
						ExceptionHandlers.handleUncaught(EmptyContext.INSTANCE, th);
					}

					Runnable next = queue.nextTask();
					if (next == null)
					{
						return;
					}
					// owner now holds the next task. If the batch limit ends the loop, the
					// re-dispatched instance starts with this task.
					owner = next;
				}
				while (++count < 16);


				// Worked count: count becomes 16 right after the sixteenth run, which ends the
				// loop. This same instance, not a new one, goes back to the queue's dispatcher.
				queue.dispatcher.dispatch(queue, this);
				break;
			}
			case 15:
			{
				Pair pair = (Pair) payload;

				HashMap signals = (HashMap) pair.first;
				SignalsCallback callback = (SignalsCallback) owner;
				// Collected signals take priority over an error. An empty map with no error
				// reports an empty string, and failure is reported only for an empty map with an
				// error.
				if (signals.size() > 0)
				{
					callback.onSignalsCollected(new JSONObject(signals).toString());
					break;
				}


				String error = (String) pair.second;
				if (error == null)
				{
					callback.onSignalsCollected("");
					break;
				}
				callback.onSignalsCollectionFailed(error);
				break;
			}


			case 16:
			{
				((CollectorImpl) owner).deliver((FlowValue) payload, Done.INSTANCE);
				break;
			}


			case 17:
			{
				WorkerRunner runner = (WorkerRunner) payload;
				SettableResult jobFuture = (SettableResult) owner;

				// A runner future that is already cancelled is left alone, and no work is started.
				if (runner.future.value instanceof Cancelled)
				{
					return;
				}
				try
				{
					// Blocks until the prerequisite future finishes. If it failed or was
					// cancelled, the throwable reaches the catch and becomes the runner future's
					// exception, so startWork is never called.
					jobFuture.get();
					r_2.d().a(WorkerRunner.TAG, "Starting work for " + runner.spec.workerClassName);



					// The runner future then follows the worker's own future rather than holding a
					// value.
					runner.future.setFuture(runner.worker.startWork());
				}
				catch (Throwable th)
				{
					runner.future.setException(th);
				}
				break;
			}

			case 18:
			{
				String workDescription = (String) owner;
				WorkerRunner runner = (WorkerRunner) payload;
				try
				{
					try
					{


						p_2 result = (p_2) runner.future.get();
						// A null result is only logged; runner.result stays unset.
						if (result == null)
						{
							r_2.d().b
									(
											WorkerRunner.TAG,
											runner.spec.workerClassName + " returned a null result. Treating it as a failure."
									);
							return;
						}
						r_2.d().a
								(
										WorkerRunner.TAG,
										runner.spec.workerClassName + " returned a " + result + "."
								);
						// Only a non-null result is stored.
						runner.result = result;
						return;
					}
					catch (CancellationException e)
					{
						// The cancellation is logged only when the
						// threshold is INFO or lower.
						if (r_2.d().a <= Log.INFO)
						{
							Log.i(WorkerRunner.TAG, workDescription + " was cancelled", e);
							return;
						}
						return;
					}
					catch (InterruptedException | java.util.concurrent.ExecutionException e)
					{
						r_2.d().c
								(
										WorkerRunner.TAG,
										workDescription + " failed because it threw an exception/error",
										e
								);
						return;
					}
				}
				finally
				{
					// Runs on every path above, including the null-result, cancelled and failed
					// returns.
					runner.onWorkFinished();
				}
			}

			case 19:
			{
				r_2.d().a
						(DelayedScheduler.TAG, "Scheduling work " + ((WorkItem) owner).id);
				((DelayedScheduler) payload).scheduler.schedule
						((WorkItem) owner);
				break;
			}
			case 20:
			{
				SuspendedCall continuation = (SuspendedCall) payload;
				CallbackFuture future = (CallbackFuture) owner;

				try
				{
					// Example: an ExecutionException wrapping an IOException resumes the
					// continuation with a failure built from the IOException.
					continuation.resumeWith(future.get());
				}
				catch (Throwable th)
				{
					Throwable cause = th.getCause();
					if (cause == null)
					{
						cause = th;
					}
					// Cancellation is checked on the thrown object, not on its cause. A
					// CancellationException without a cause cancels the continuation with itself.
					if (th instanceof CancellationException)
					{
						continuation.cancelWith(cause);
					}
					else
					{
						continuation.resumeWith(ResultUtils.createFailure(cause));
					}
				}
				break;
			}

			case 21:
			{
				SettableResult foregroundFuture = (SettableResult) owner;
				Worker worker = (Worker) payload;
				try
				{
					// Anything getForegroundInfo throws is set on the future instead of escaping
					// run().
					foregroundFuture.set(worker.getForegroundInfo());
					break;
				}
				catch (Throwable th)
				{
					foregroundFuture.setException(th);
					return;
				}
			}

			case 22:
			{
				((ActivityListener) ((ListenerHolder) payload).listener).onActivity((Activity) owner);
				break;
			}


			case 23:
			{
				ForegroundDispatcher dispatcher = (ForegroundDispatcher) payload;
				final WorkItem spec =
						dispatcher.workManager.processor
								.getRunningWorkSpec((String) owner);
				// If no running spec exists for the id, nothing is tracked. A spec without
				// constraints is skipped as well.
				if (spec == null)
				{

				}
				else if (spec.hasConstraints())
				{
					// The map, the set and the tracker update change together under
					// dispatcher.lock. The tracker receives the whole tracked set, not just the
					// new spec.
					synchronized (dispatcher.lock)
					{
						dispatcher.specsById.put
								(
										ResultUtils.generationalId(spec),
										spec
								);
						dispatcher.trackedSpecs.add
								(spec);

						dispatcher.tracker.replace(dispatcher.trackedSpecs);
					}
				}
				break;
			}

			case 24:
			{
				runThenRelease();
				break;
			}


			case 25:
			{
				ForegroundRunner runner = (ForegroundRunner) payload;
				SettableResult infoFuture = (SettableResult) owner;
				// A cancelled runner future skips the notification update.
				if (!(runner.future.value instanceof Cancelled))
				{
					try
					{
						androidx.work.j_2 foregroundInfo = (androidx.work.j_2) infoFuture.get();
						if (foregroundInfo != null)
						{
							r_2.d().a
									(
											ForegroundRunner.TAG,
											"Updating notification for " + runner.spec.workerClassName
									);
							ForegroundUpdater updater = runner.updater;
							SettableResult updateFuture = new SettableResult();
							// The update runs on the updater's task executor. The runner future is
							// chained to updateFuture, so it completes when that update does.
							TaggedTask task = new TaggedTask(updater, updateFuture, runner.worker.getId(), foregroundInfo, runner.context, 1);
							updater.taskExecutor.execute(task);
							runner.future.setFuture(updateFuture);
							break;
						}
						// A null ForegroundInfo throws here, and the catch below turns it into the
						// runner future's exception.
						throw new IllegalStateException
								(
										"Worker was marked important (" + runner.spec.workerClassName + ") but did not provide ForegroundInfo"
								);
					}
					catch (Throwable th)
					{
						runner.future.setException(th);
						return;
					}
				}
				return;
			}

			case 26:
			{
				BillingCore billing = (BillingCore) owner;
				BillingResult timeout = BillingResults.SERVICE_TIMEOUT;


				// Reports the service timeout and answers with an empty list rather than null.
				billing.logResult(24, 9, timeout);
				zzco emptyList = zzco.zzl();
				((io.flutter.plugins.inapppurchase.e_2) payload).d(timeout, emptyList);
				break;
			}

			case 27:
			{
				BillingCore billing = (BillingCore) owner;
				BillingResult timeout = BillingResults.SERVICE_TIMEOUT;

				// Passes the same timeout result through notifyFailure, with null as the last
				// argument.
				billing.notifyFailure((io.flutter.plugins.inapppurchase.f_2) payload, timeout, 24, null);
				break;
			}


			case 28:
			{
				Future task = (Future) owner;
				Runnable onTimeout = (Runnable) payload;

				// A finished or already cancelled task is left untouched, and onTimeout is not
				// run.
				if (task.isDone() || task.isCancelled())
				{

				}
				else
				{
					// Cancels with interruption, logs, then runs the optional timeout callback on
					// this thread.
					task.cancel(true);
					zze.zzl("BillingClient", "Async task is taking too long, cancel it!");
					if (onTimeout != null)
					{
						onTimeout.run();
					}
				}
				break;
			}

			default:
			{
				BillingCore billing = (BillingCore) owner;
				BillingResult timeout = BillingResults.SERVICE_TIMEOUT;


				// Any kind not matched above lands here. Unlike kind 26, it hands null instead of
				// an empty list.
				billing.logResult(24, 11, timeout);
				((io.flutter.plugins.inapppurchase.f_2) payload).d(timeout, null);
				break;
			}
		}
	}

	private void runThenRelease()
	{
		// finally makes scheduleNext run even when the task throws, so the SequentialExecutor
		// still moves on to its next task.
		try
		{
			((Runnable) payload).run();
		}
		finally
		{
			synchronized (((SequentialExecutor) owner).lock)
			{
				((SequentialExecutor) owner).scheduleNext();
			}
		}
	}


	@Override
	public String toString()
	{
		// Only kind 0 gets a custom string that names the callback. Every other kind uses
		// Object.toString.
		switch (kind)
		{
			case 0:
			{
				ToStringBuilder builder =
						new ToStringBuilder
								(
										TaggedRunnable.class.getSimpleName(),
										4
								);
				Node holder = new Node(4);
				// Links the node after the current tail and then advances tail, so the callback
				// shows up as the last entry.
				builder.tail.next = holder;
				builder.tail = holder;
				holder.value = (ResultCallback) payload;
				return builder.toString();
			}

			default:
				return super.toString();
		}
	}

	// takes its arguments in reverse order; the flag only selects this overload
	public TaggedRunnable(int kind, Object payload, Object owner, boolean reversed)
	{
		// With this overload the second argument goes to payload and the third to owner. That is
		// why kinds 8 and 11 pass callbacks second: kinds 6 and 7 read LinkCallbacks from payload
		// and the data from owner.
		this.kind    = kind;
		this.payload = payload;
		this.owner   = owner;
	}
}

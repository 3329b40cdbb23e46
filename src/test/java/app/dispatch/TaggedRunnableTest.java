/*
 * Robolectric tests that drive each TaggedRunnable kind with real or recording collaborators and
 * check what it hands on. got records calls in order. calls is one dynamic proxy that implements
 * four callback interfaces. worker records "started" and returns result.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import activity.ActivityListener;
import android.app.*;
import android.content.Context;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.*;
import androidx.work.*;
import billing.*;
import coroutines.*;
import deeplinks.LinkData;
import delays.DelayedScheduler;
import events.*;
import executors.*;
import flow.*;
import fonts.TypefaceListener;
import foreground.ForegroundDispatcher;
import frames.FrameConfig;
import functional.ValueConsumer;
import futures.*;
import handlers.HandlerDispatcher;
import holders.ListenerHolder;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.inapppurchase.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.IntStream;
import limits.TaskQueue;
import linking.*;
import model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import render.SurfaceRenderer;
import signals.SignalsCallback;
import text.FontLoadHolder;
import util.ResultUtils;
import workers.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedRunnableTest
{
	/**
	 * Shared call log; assertions on indexes depend on the order of calls.
	 */
	final List<Object> got = new ArrayList<>();

	// Records each call's argument; a signals failure as "failed error"
	final Object calls = Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {ResultCallback.class, EventDispatcher.class, SignalsCallback.class, SuspendedCall.class},
			(proxy, method, args) -> args == null ? "calls" : got.add(method.getName().endsWith("Failed") ? "failed " + args[0] : args[0]));
	final Exception failure = new Exception();
	final WorkManager manager = new WorkManager();
	/**
	 * A single instance, so kinds 17 and 18 can be checked with assertSame.
	 */
	final p_2 result = new p_2();
	/**
	 * Null until kind 21's test sets it.
	 */
	j_2 info;
	final Worker worker = new Worker()
	{
		public p_2 doWork()
		{
			got.add("started");
			return result;
		}

		public j_2 getForegroundInfo()
		{
			// Until info is set, this falls back to the base method, which throws
			// IllegalStateException.
			return info == null ? super.getForegroundInfo() : info;
		}
	};

	/**
	 * Builds and runs one TaggedRunnable on this thread, then returns it so a test can run it
	 * again or print it.
	 */
	TaggedRunnable run(int kind, Object owner, Object payload)
	{
		TaggedRunnable runnable = new TaggedRunnable(kind, owner, payload);
		runnable.run();
		return runnable;
	}

	/**
	 * Returns a finished future: an Exception becomes its failure, and anything else, null
	 * included, becomes its result.
	 */
	SettableResult done(Object value)
	{
		SettableResult future = new SettableResult();
		if (value instanceof Exception)
		{
			future.setException((Exception) value);
		}
		else
		{
			future.set(value);
		}
		return future;
	}

	Throwable cause(SettableResult future)
	{
		// Only for futures that failed; any other value throws ClassCastException.
		return ((Failure) future.value).cause;
	}

	WorkerRunner runner(String id)
	{
		// Building the runner registers id as running in the shared processor.
		return new WorkerRunner(new WorkItem(id, "Job"), worker, manager.processor);
	}

	@Test
	public void kind0HandsTheOutcomeToTheCallback()
	{
		SettableResult future = new SettableResult();
		// Runs once future completes; kind 0 reads the outcome and forwards it to calls.
		future.addListener(new TaggedRunnable(0, future, calls), Runnable::run);
		future.set("value");
		future.setException(failure);   // the first completion wins
		SettableResult failed = done(failure);
		// failed is already done, so addListener runs this at once and onFailure gets the original
		// exception.
		failed.addListener(new TaggedRunnable(0, failed, calls), Runnable::run);
		Thread.currentThread().interrupt();   // waited through, and kept
		TaggedRunnable runnable = run(0, future, calls);
		assertTrue(Thread.interrupted());
		// Order: the listener's value, the failed future's cause, then the direct run's value.
		assertEquals(List.of("value", failure, "value"), got);
		// The proxy answers a call with no arguments, toString included, with "calls", so the text
		// is "TaggedRunnable{calls}".
		assertEquals("TaggedRunnable{" + calls + "}", runnable.toString());
	}

	@Test
	public void kinds1And22CallTheHeldListener()
	{
		FontLoadHolder font = new FontLoadHolder();
		run(1, font, Typeface.DEFAULT);   // no listener yet
		font.listener = (TypefaceListener) got::add;
		// With a listener set, the same call now delivers Typeface.DEFAULT.
		run(1, font, Typeface.DEFAULT);
		ListenerHolder holder = new ListenerHolder();
		holder.listener = (ActivityListener) got::add;
		Activity activity = new Activity();
		// Kind 22 takes the Activity as owner and the holder as payload, the reverse of kind 1.
		run(22, activity, holder);
		assertEquals(List.of(Typeface.DEFAULT, activity), got);
	}

	@Test
	public void kinds2_9_10_12_13_16HandTheirObjectOn()
	{
		Event event = new Event();
		ErrorEvent error = new ErrorEvent();
		Dispatcher dispatcher = new Dispatcher();
		HandlerDispatcher handler = new HandlerDispatcher();
		run(2, (ValueConsumer) got::add, "value");
		// Kinds 9, 10 and 12 take the object as owner and the proxy as payload; kind 13 swaps
		// them.
		run(9, event, calls);
		run(10, error, calls);
		run(12, dispatcher, calls);
		run(13, calls, handler);
		// The proxy records only the argument, so the list shows what each kind passed, not which
		// method received it.
		assertEquals(List.of("value", event, error, dispatcher, handler), got);
		CollectorImpl collector = new CollectorImpl();
		FlowValue value = new FlowValue();
		run(16, collector, value);
		// Kind 16 delivers to the collector, so got is unchanged.
		assertEquals(List.of(value), collector.values);
	}

	@Test
	public void kind14RunsSixteenTasksThenGoesBackToTheScheduler()
	{
		// The scheduler lambda records the worker it is handed, so a hand-back shows up in got.
		TaskQueue queue = new TaskQueue((q, worker) -> got.add(worker));
		for (int i = 1; i <= 17; i++)
		{
			int n = i;
			// Seventeen tasks, one more than a single worker run reaches.
			queue.add(() -> got.add(n));
		}
		RuntimeException thrown = new RuntimeException();
		// The first task throws, and the handler set here records it; the worker then goes on to
		// the queue.
		Thread.currentThread().setUncaughtExceptionHandler((thread, th) -> got.add(th));
		TaggedRunnable worker = run(14, (Runnable) () -> { throw thrown; }, queue);
		// Clears the handler so later tests on this thread fall back to the default.
		Thread.currentThread().setUncaughtExceptionHandler(null);
		// The 17 entries are the thrown failure, tasks 1 to 15, then the worker itself handed back
		// after sixteen runs.
		assertEquals(17, got.size());
		assertSame(thrown, got.get(0));
		assertSame(worker, got.get(16));
		got.clear();
		worker.run();   // holding the 17th task; the queue then runs dry
		// Task 16, held from the first run, goes first and 17 follows; no further hand-back is
		// recorded.
		assertEquals(List.of(16, 17), got);
	}

	@Test
	public void kind15PrefersSignalsThenTheError()
	{
		// A non-empty signals map wins, as JSON, even when an error is given.
		run(15, calls, new Pair(new HashMap<>(Map.of("a", 1)), "error"));
		// An empty map falls back to the error, which the proxy records as "failed error".
		run(15, calls, new Pair(new HashMap<>(), "error"));
		// With neither signals nor an error, the result is success with an empty string.
		run(15, calls, new Pair(new HashMap<>(), null));
		assertEquals(List.of("{\"a\":1}", "failed error", ""), got);
	}

	@Test
	public void kind20ResumesWithTheOutcome()
	{
		SettableResult cancelled = new SettableResult();
		// Cancelled is stored before kind 20 reads the future.
		cancelled.cancel(true);
		run(20, done("value"), calls);
		run(20, done(failure), calls);
		run(20, cancelled, calls);
		assertEquals("value", got.get(0));
		// A failure resumes with a Failure that wraps the original exception, not the exception
		// itself.
		assertSame(failure, ((Failure) got.get(1)).cause);
		// A cancelled future yields a CancellationException instead.
		assertTrue(got.get(2) instanceof CancellationException);
	}

	@Test
	public void kind24KeepsOrderOnAPool() throws Exception
	{
		ExecutorService pool = Executors.newFixedThreadPool(4);
		SequentialExecutor executor = new SequentialExecutor(pool);
		List<Integer> ran = Collections.synchronizedList(new ArrayList<>());
		// The test expects a throwing task not to stop the tasks queued behind it.
		executor.execute(() -> { throw new RuntimeException("a failing task"); });
		for (int i = 0; i < 200; i++)
		{
			int n = i;
			executor.execute(() -> ran.add(n));
		}
		SettableResult last = new SettableResult();
		// Queued last, so when it completes every earlier task has run.
		executor.execute(() -> last.set(null));
		// A bounded wait, so a stalled chain fails with TimeoutException instead of hanging.
		last.get(10, TimeUnit.SECONDS);
		pool.shutdown();
		// There are four pool threads, yet the numbers arrive in submission order.
		assertEquals(IntStream.range(0, 200).boxed().toList(), ran);
	}

	@Test
	public void kind17StartsTheWorkerOnceTheJobIsDone()
	{
		WorkerRunner started = runner("a");
		// A successful job future lets kind 17 start the worker, and the worker's result lands in
		// the runner's future.
		run(17, done(null), started);
		assertSame(result, started.future.value);
		WorkerRunner cancelled = runner("b");
		cancelled.future.cancel(true);
		// The runner's future is already cancelled, so the worker is not started and "started"
		// appears only once.
		run(17, done(null), cancelled);
		assertEquals(List.of("started"), got);
		WorkerRunner stopped = runner("c");
		run(17, done(failure), stopped);
		// A failed job fails the runner's future with a Throwable whose cause is the original
		// failure.
		assertSame(failure, cause(stopped.future).getCause());
	}

	@Test
	public void kind18KeepsTheResultAndEndsTheRun()
	{
		WorkerRunner kept = runner("a");
		kept.future.set(result);
		// Kind 18 copies the finished value into kept.result and ends the run.
		run(18, "work a", kept);
		assertSame(result, kept.result);
		// The item is no longer in the processor's running map.
		assertNull(manager.processor.getRunningWorkSpec("a"));
		WorkerRunner empty = runner("b");
		empty.future.set(null);
		// A null result still ends the run.
		run(18, "work b", empty);
		WorkerRunner failed = runner("c");
		failed.future.setException(failure);
		run(18, "work c", failed);
		assertNull(failed.result);
		// Levels in run order: success at DEBUG, null result at WARN, failure at ERROR.
		List<Integer> levels = ShadowLog.getLogsForTag(WorkerRunner.TAG).stream().map(item -> item.type).toList();
		assertEquals(List.of(Log.DEBUG, Log.WARN, Log.ERROR), levels);
	}

	@Test
	public void kind19HandsTheItemToTheScheduler()
	{
		WorkItem item = new WorkItem("a", "Job");
		// The DelayedScheduler's Scheduler is got::add, so the item handed over is recorded.
		run(19, item, new DelayedScheduler(got::add));
		assertEquals(List.of(item), got);
	}

	@Test
	public void kind21SetsTheForegroundInfo()
	{
		SettableResult failed = new SettableResult();
		// With info unset, getForegroundInfo throws and the future fails with that
		// IllegalStateException.
		run(21, failed, worker);
		assertTrue(cause(failed) instanceof IllegalStateException);
		info = new j_2(1, new Notification());
		SettableResult given = new SettableResult();
		run(21, given, worker);
		// Once info is set, the future's value is that same object.
		assertSame(info, given.value);
	}

	@Test
	public void kind23TracksRunningItemsWithConstraints()
	{
		ForegroundDispatcher dispatcher = new ForegroundDispatcher(manager, specs -> got.add(new HashSet<>(specs)));
		// Registers "a" as running and gives it a constraint; "b" below runs without one.
		WorkItem watched = runner("a").spec;
		watched.constraints.add("charging");
		runner("b");
		run(23, "a", dispatcher);
		run(23, "b", dispatcher);
		run(23, "c", dispatcher);   // not running
		// Only "a" is kept, under its generational id ("a", 0).
		assertEquals(Map.of(ResultUtils.generationalId(watched), watched), dispatcher.specsById);
		// The tracker was called once, with a set that holds only the watched item.
		assertEquals(List.of(Set.of(watched)), got);
	}

	@Test
	public void kind25ShowsTheNotification() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// A direct executor, so the updater's tasks run on this thread.
		ForegroundUpdater updater = new ForegroundUpdater(Runnable::run);
		Notification notification = new Notification();
		ForegroundRunner shown = new ForegroundRunner(context, new WorkItem("a", "Job"), worker, updater);
		// Foreground info with notification id 7.
		run(25, done(new j_2(7, notification)), shown);
		// Success completes the runner's future with null.
		assertNull(shown.future.get(1, TimeUnit.SECONDS));
		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		// Posted with the worker id's string as tag and 7 as id.
		assertSame(notification, shadowOf(notifications).getNotification(worker.getId().toString(), 7));
		ForegroundRunner failed = new ForegroundRunner(context, new WorkItem("b", "Job"), worker, updater);
		run(25, done(null), failed);
		// Null foreground info fails the future with IllegalStateException.
		assertTrue(cause(failed.future) instanceof IllegalStateException);
	}

	/**
	 * Builds LinkCallbacks over a channel whose invokeMethod records the method name and then its
	 * arguments, two entries per call.
	 */
	LinkCallbacks channel()
	{
		LinkPlugin plugin = new LinkPlugin();
		plugin.channel = new MethodChannel("links")
		{
			public void invokeMethod(String method, Object arguments)
			{
				got.add(method);
				got.add(arguments);
			}
		};
		return new LinkCallbacks(plugin);
	}

	@Test
	public void kind11SendsTheLinkThroughKind6()
	{
		LinkCallbacks callbacks = channel();
		LinkData link = new LinkData();
		link.deeplink = "app://open?a=1&b=2";
		link.passthrough = "through";
		link.uri = Uri.parse(link.deeplink);
		// A link with a query; kind 11 sends it through the channel on the main looper.
		run(11, callbacks, link);
		LinkData plain = new LinkData();
		plain.uri = Uri.parse("app://open");
		// With no query, the argument map carries an empty urlParameters.
		run(11, callbacks, plain);
		// Posted sends run only once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// With the channel gone, the third send records nothing, so got stays at four entries.
		callbacks.plugin.channel = null;
		run(11, callbacks, link);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, got.size());
		assertEquals("singularLinksHandlerName", got.get(0));
		// The query a=1&b=2 becomes the string values "1" and "2".
		assertEquals(Map.of("deeplink", link.deeplink, "passthrough", "through", "isDeferred", false,
				"urlParameters", Map.of("a", "1", "b", "2")), got.get(1));
		assertEquals(Map.of(), ((Map) got.get(3)).get("urlParameters"));
	}

	@Test
	public void kind8SendsAttributionAsJsonThroughKind7()
	{
		// The attribution map goes out as JSON under deviceAttributionCallbackName.
		run(8, channel(), new HashMap<>(Map.of("network", "organic")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("deviceAttributionCallbackName", "{\"network\":\"organic\"}"), got);
	}

	@Test
	public void kinds26_27AndDefaultReportTheTimeout()
	{
		BillingCore billing = new BillingCore();
		// Records the result and ignores the token.
		f_2 listener = (timeout, token) -> got.add(timeout);
		// Kind 26 passes an empty list here, so the lambda records the result itself.
		run(26, billing, (e_2) (timeout, list) -> got.add(list.isEmpty() ? timeout : list));
		run(27, billing, listener);
		run(99, billing, listener);
		// Three identical timeouts, from kinds 26 and 27 and from 99, an unknown kind.
		assertEquals(Collections.nCopies(3, BillingResults.SERVICE_TIMEOUT), got);
	}

	@Test
	public void kind28CancelsATaskThatRunsTooLong()
	{
		SettableResult running = new SettableResult();
		// An unfinished future is cancelled and then the callback runs, seeing it cancelled.
		run(28, running, (Runnable) () -> got.add(running.isCancelled()));
		SettableResult finished = done("value");
		// A future that has already finished is not cancelled, and its callback does not run.
		run(28, finished, (Runnable) () -> got.add("ran"));
		SettableResult unwatched = new SettableResult();
		// A null callback still leaves the future cancelled.
		run(28, unwatched, null);
		assertEquals(List.of(true), got);
		assertFalse(finished.isCancelled());
		assertTrue(unwatched.isCancelled());
	}

	@Test
	public void kinds3_4_5ReachTheRenderThread()
	{
		SurfaceRenderer renderer = new SurfaceRenderer();
		SurfaceHolder holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();
		SurfaceTexture texture = new SurfaceTexture(0);
		FrameConfig config = new FrameConfig();
		// Kind 4 posts a SurfaceHolder and starts the render thread on first use.
		run(4, holder, renderer);
		// The render thread has its own looper, and idling it delivers the message.
		shadowOf(SurfaceRenderer.getHandler(renderer).getLooper()).idle();
		assertSame(holder, renderer.surface);
		// Kinds 3 and 5 post a SurfaceTexture and a FrameConfig; one idle delivers both, and the
		// texture replaces the holder.
		run(3, texture, renderer);
		run(5, config, renderer);
		shadowOf(SurfaceRenderer.getHandler(renderer).getLooper()).idle();
		assertSame(texture, renderer.surface);
		assertSame(config, renderer.frameConfig);
	}
}

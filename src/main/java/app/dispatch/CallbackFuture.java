/*
 * A Future that also accepts listeners to be run on a given executor.
 */
package app.dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture extends Future
{
    void addListener(Runnable runnable, Executor executor);
}

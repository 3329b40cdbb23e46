/*
 * Holds the method channel and a Handler on the main looper, so channel calls can be posted to the
 * main thread.
 */
package linking;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public final class LinkPlugin
{
	public MethodChannel channel;   // null until the plugin is attached
	public final Handler handler = new Handler(Looper.getMainLooper());
}

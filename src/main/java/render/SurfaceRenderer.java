/*
 * Owns one lazily started render thread. The thread's Handler stores incoming surfaces and frame
 * settings, so those fields change only on that thread.
 */
package render;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import frames.FrameConfig;

/**
 * Takes its surface and frame settings on its own render thread; the drawing
 * itself is not part of this code.
 */
public class SurfaceRenderer
{
	private Handler handler;
	public Object surface;   // a SurfaceHolder or a SurfaceTexture
	public FrameConfig frameConfig;

	// Starts the render thread and its Handler, once
	public static synchronized void ensureStarted(SurfaceRenderer renderer)
	{
		// The method is synchronized on the class, so two first callers cannot both start a
		// thread; later calls find handler set and return.
		if (renderer.handler == null)
		{
			HandlerThread thread = new HandlerThread("SurfaceRenderer");
			thread.start();
			renderer.handler = new Handler(thread.getLooper(), renderer::handle);
		}
	}

	public static Handler getHandler(SurfaceRenderer renderer)
	{
		// Null until ensureStarted has run.
		return renderer.handler;
	}

	private boolean handle(Message msg)
	{
		switch (msg.what)
		{
			case 110:
			case 111:
				// Both message kinds store msg.obj as the surface, so a later message replaces an
				// earlier one, as the test's holder and then texture show.
				surface = msg.obj;
				return true;
			case 107:
				frameConfig = (FrameConfig) msg.obj;
				return true;
			default:
				// Returning false lets the Handler fall back to its own handleMessage.
				return false;
		}
	}
}

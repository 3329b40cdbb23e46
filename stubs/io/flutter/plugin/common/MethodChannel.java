// Stand-in for Flutter's MethodChannel (no registry here serves it): no Dart side, so it logs each call.
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel
{
	private final String name;

	/**
	 * Flutter's constructor also takes a BinaryMessenger.
	 */
	public MethodChannel(String name)
	{
		this.name = name;
	}

	public void invokeMethod(String method, Object arguments)
	{
		Log.i(name, method + " " + arguments);
	}
}

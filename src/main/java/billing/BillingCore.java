// Stand-in for the billing client's core: it reaches no store, and only logs failed calls and hands them on.
package billing;

import android.util.Log;

import io.flutter.plugins.inapppurchase.f_2;

public class BillingCore
{
	/**
	 * Writes one warning under the BillingClient tag. For example, operation 3 and reason 2 give
	 * "Call 3 failed (2): " followed by the debug message. Nothing is returned or thrown.
	 */
	public void logResult(int reason, int operation, BillingResult result)
	{
		Log.w("BillingClient", "Call " + operation + " failed (" + reason + "): " + result.debugMessage);
	}

	public void notifyFailure(f_2 listener, BillingResult result, int reason, String token)
	{
		// result must not be null, because its debugMessage is read before listener.d gets the
		// result and token unchanged.
		Log.w("BillingClient", "Call failed (" + reason + "): " + result.debugMessage);
		listener.d(result, token);
	}
}

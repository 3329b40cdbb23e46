/*
 * Receives a single Activity; the test's kind 22 calls it with the Activity it was given.
 */
package activity;

import android.app.Activity;

public interface ActivityListener
{
	void onActivity(Activity activity);
}

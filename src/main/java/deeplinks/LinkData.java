/*
 * Mutable holder for one deep link: its text, passthrough value, deferred flag and parsed Uri.
 */
package deeplinks;

import android.net.Uri;

import java.util.HashMap;

public final class LinkData
{
	public String deeplink;
	public String passthrough;
	public boolean isDeferred;
	public Uri uri;
	public HashMap<String, String> urlParameters;   // filled from uri on first use
}

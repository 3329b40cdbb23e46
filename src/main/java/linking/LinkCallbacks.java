/*
 * Holds the LinkPlugin whose channel the test's kinds 8 and 11 send through.
 */
package linking;

public final class LinkCallbacks
{
	public final LinkPlugin plugin;

	public LinkCallbacks(LinkPlugin plugin)
	{
		this.plugin = plugin;
	}
}

/*
 * Field-less singleton passed as the completion token to CollectorImpl.deliver.
 */
package results;

public final class Done
{
	public static final Done INSTANCE = new Done();
}

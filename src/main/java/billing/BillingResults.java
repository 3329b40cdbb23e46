/*
 * Shared result constants; SERVICE_TIMEOUT is one instance, so comparing by identity works.
 */
package billing;

public final class BillingResults
{
	public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
}

// Stand-in for the in-app-purchase plugin's obfuscated listener of a result and a token.
package io.flutter.plugins.inapppurchase;

import billing.BillingResult;

public interface f_2
{
	void d(BillingResult result, String token);
}

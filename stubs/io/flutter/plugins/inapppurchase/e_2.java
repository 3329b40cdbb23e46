// Stand-in for the in-app-purchase plugin's obfuscated listener of a result and a list.
package io.flutter.plugins.inapppurchase;

import billing.BillingResult;

import java.util.List;

public interface e_2
{
	void d(BillingResult result, List list);
}

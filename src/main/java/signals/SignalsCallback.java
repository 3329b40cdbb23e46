/*
 * Two outcomes of signal collection: a JSON string, or an error message.
 */
package signals;

public interface SignalsCallback
{
	void onSignalsCollected(String json);

	void onSignalsCollectionFailed(String error);
}

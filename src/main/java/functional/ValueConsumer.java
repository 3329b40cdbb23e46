/*
 * Single-method sink for one untyped value; kind 2 calls it with its payload.
 */
package functional;

public interface ValueConsumer
{
	void accept(Object value);
}

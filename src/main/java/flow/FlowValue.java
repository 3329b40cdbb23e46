/*
 * Empty value type carried through CollectorImpl.deliver.
 */
package flow;

public class FlowValue
{
}

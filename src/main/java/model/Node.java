/*
 * Singly linked cell used by ToStringBuilder; the flags argument is not kept.
 */
package model;

public final class Node
{
	public Node   next;
	public Object value;

	public Node(int flags)
	{
	}
}

/*
 * Joins the values of the nodes after an unprinted dummy head. For example, values 1 and null
 * under "Foo" give "Foo{1, null}".
 */
package strings;

import java.util.StringJoiner;

import model.Node;

/**
 * Builds className{value, value} from a list of Nodes.
 */
public final class ToStringBuilder
{
	private final String className;
	private final Node   head = new Node(0);
	/**
	 * Starts at head; appending means linking a Node as tail.next and then moving tail to it.
	 */
	public Node tail = head;   // the last Node

	public ToStringBuilder(String className, int flags)
	{
		this.className = className;
	}

	@Override
	public String toString()
	{
		StringJoiner text = new StringJoiner(", ", className + "{", "}");
		for (Node node = head.next; node != null; node = node.next)
		{
			text.add(String.valueOf(node.value));
		}
		return text.toString();
	}
}

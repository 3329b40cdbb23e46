/*
 * A Dispatcher subtype with no added members; resumeOnHandler takes this type.
 */
package handlers;

import coroutines.Dispatcher;

public class HandlerDispatcher extends Dispatcher
{
}

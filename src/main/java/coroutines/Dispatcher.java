/*
 * Empty base type; HandlerDispatcher extends it, and SuspendedCall resumes on either.
 */
package coroutines;

public class Dispatcher
{
}

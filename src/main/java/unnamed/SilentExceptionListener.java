/*
 * Discards every exception passed to it, without logging or rethrowing.
 */
package unnamed;

import java.beans.ExceptionListener;

public final class SilentExceptionListener implements ExceptionListener
{
    @Override
    public final void exceptionThrown(Exception e)
    {
        // do nothing
    }
}

// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (not the real event bus).
package net.minecraftforge.eventbus.api;

/**
 * Base of every event. Cancelable when the class or one of its superclasses carries @Cancelable.
 */
public class Event
{
    public enum Result
    {
        DENY, DEFAULT, ALLOW
    }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCancelable()
    {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
        {
            if (c.isAnnotationPresent(Cancelable.class))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isCanceled()
    {
        return this.canceled;
    }

    public void setCanceled(boolean cancel)
    {
        if (!isCancelable())
        {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        this.canceled = cancel;
    }

    public Result getResult()
    {
        return this.result;
    }

    public void setResult(Result value)
    {
        this.result = value;
    }
}

// Stand-in for the devil-fruit host mod's Interval, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.util;

/** Counts calls; canTick() is true once every {@code interval} calls. */
public class Interval
{
    private final int interval;
    private int counter;

    public Interval(int interval)
    {
        this.interval = Math.max(1, interval);
    }

    public boolean canTick()
    {
        this.counter++;
        if (this.counter >= this.interval)
        {
            this.counter = 0;
            return true;
        }
        return false;
    }

    /** The next canTick() call returns true. */
    public void restartIntervalToZero()
    {
        this.counter = this.interval - 1;
    }
}

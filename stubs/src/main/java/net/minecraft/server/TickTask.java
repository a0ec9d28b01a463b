// Stand-in for Minecraft's net.minecraft.server.TickTask (not the real engine).
package net.minecraft.server;

/** A task queued for the server, tagged with the tick it was queued on. */
public class TickTask implements Runnable
{
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable)
    {
        // The tick is not kept.
        this.runnable = runnable;
    }

    @Override
    public void run()
    {
        this.runnable.run();
    }
}

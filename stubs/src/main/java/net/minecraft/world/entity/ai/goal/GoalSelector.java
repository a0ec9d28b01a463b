// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector (not the real engine).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Goals by priority (lower runs first). Each tick running goals that can no longer continue stop;
 * a goal that can start takes its flags from running goals of lower priority.
 */
public class GoalSelector
{
    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal)
    {
        // The same goal added twice is kept twice here; the game's set ignores the second add.
        this.goals.add(new Entry(priority, goal));
        this.goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    public void m_25373_()
    {
        this.stopUnfit();
        for (Entry e : this.goals)
        {
            if (e.running || !this.canTake(e) || !e.goal.m_8036_()) continue;
            for (Entry other : this.goals)
            {
                if (other.running && !Collections.disjoint(other.goal.m_7684_(), e.goal.m_7684_())) other.stop();
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : this.goals)
        {
            if (e.running) e.goal.m_8037_();
        }
    }

    /** Stops the running goals that can no longer continue, as each tick starts by doing. */
    public void stopUnfit()
    {
        for (Entry e : this.goals)
        {
            if (e.running && !e.goal.m_8045_()) e.stop();
        }
    }

    private boolean canTake(Entry e)
    {
        for (Entry other : this.goals)
        {
            if (other.running && !Collections.disjoint(other.goal.m_7684_(), e.goal.m_7684_())
                    && (other.priority <= e.priority || !other.goal.m_6767_())) return false;
        }
        return true;
    }

    private static class Entry
    {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal)
        {
            this.priority = priority;
            this.goal = goal;
        }

        void stop()
        {
            this.running = false;
            this.goal.m_8041_();
        }
    }
}

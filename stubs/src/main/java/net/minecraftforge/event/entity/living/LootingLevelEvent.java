// Stand-in for Forge's net.minecraftforge.event.entity.living.LootingLevelEvent (not the real Forge).
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Posted when a dying entity's drops are rolled; the looting level may be changed. */
public class LootingLevelEvent extends LivingEvent
{
    @Nullable
    private final DamageSource damageSource;
    private int lootingLevel;

    public LootingLevelEvent(LivingEntity entity, @Nullable DamageSource damageSource, int lootingLevel)
    {
        super(entity);
        this.damageSource = damageSource;
        this.lootingLevel = lootingLevel;
    }

    @Nullable
    public DamageSource getDamageSource()
    {
        return this.damageSource;
    }

    public int getLootingLevel()
    {
        return this.lootingLevel;
    }

    public void setLootingLevel(int level)
    {
        this.lootingLevel = level;
    }
}

// Replacement for akumalib's ProduceItemAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Makes an item and hands it to the user (into the inventory, dropped at their feet when full),
 * with a sound, then starts the cooldown kept in {@link #cooldown}.
 */
public abstract class ProduceItemAbility extends Ability
{
    /** Cooldown in ticks, set by the subclass. */
    protected float cooldown;

    public ProduceItemAbility(AbilityCore<?> core)
    {
        super(core);
        this.addUseEvent(this::produce);
    }

    private void produce(LivingEntity entity, IAbility ability)
    {
        ItemStack stack = this.getProducedItem(entity);
        if (stack.m_41619_())
        {
            return;
        }
        if (!entity.m_9236_().f_46443_)
        {
            if (!(entity instanceof Player player) || !player.m_36356_(stack))
            {
                entity.m_19983_(stack);
            }
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), this.getProduceSound(), SoundSource.PLAYERS, 1.0F, this.getProducePitch());
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }

    protected abstract ItemStack getProducedItem(LivingEntity entity);

    protected abstract SoundEvent getProduceSound();

    protected float getProducePitch()
    {
        return 1.0F;
    }
}

// Stand-in for the devil-fruit host mod's FlyAbility, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Passive flight for players: while it runs the player may fly at its speed, but cannot rise
 * more than its height difference above the ground. Disabling it grounds the player.
 */
public class FlyAbility extends PassiveAbility
{
    public FlyAbility(AbilityCore<?> core)
    {
        super(core);
        this.addDuringPassiveEvent(this::fly);
    }

    @Nullable
    public Supplier<ParticleEffect<?>> getParticleEffects()
    {
        return null;
    }

    /** How high above the ground the player may fly. */
    public int getHeightDifference(Player player)
    {
        return 20;
    }

    public float getSpeed(Player player)
    {
        return 0.05F;
    }

    private void fly(LivingEntity entity)
    {
        if (!(entity instanceof Player player) || AbilityHelper.isInCreativeOrSpectator(player))
        {
            return;
        }
        player.m_150110_().f_35936_ = true;
        player.m_150110_().m_35943_(this.getSpeed(player));
        Vec3 motion = player.m_20184_();
        if (player.m_150110_().f_35935_ && motion.f_82480_ > 0 && AbilityHelper.getDifferenceToFloor(player) >= this.getHeightDifference(player))
        {
            AbilityHelper.setDeltaMovement(player, motion.f_82479_, 0, motion.f_82481_);
        }
    }

    @Override
    public void tick(LivingEntity entity)
    {
        super.tick(entity);
        if (this.isAbilityDisabled() && entity instanceof Player player && !AbilityHelper.isInCreativeOrSpectator(player))
        {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
        }
    }
}

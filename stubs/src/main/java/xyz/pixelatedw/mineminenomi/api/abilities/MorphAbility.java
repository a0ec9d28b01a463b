// Stand-in for the devil-fruit host mod's MorphAbility (a transformation toggled by its key), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * A press starts the transformation (for {@link #getContinuityHoldTime} ticks, 0 meaning until
 * stopped), a second press ends it. Its stat modifiers are on while it runs; its cooldown of
 * {@link #getCooldownTicks} starts when it ends.
 */
public abstract class MorphAbility extends Ability
{
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);
    protected final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    public MorphAbility(AbilityCore<?> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.statsComponent);
        this.continuousComponent.addStartEvent(this::onMorphStart).addEndEvent(this::onMorphEnd);
        this.addUseEvent(this::onUseEvent);
    }

    /** An entity has one form at a time: taking on this form first ends any other form it is in. */
    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (!this.continuousComponent.isContinuous())
        {
            IAbilityData data = AbilityCapability.get(entity).orElse(null);
            for (IAbility other : data == null ? List.<IAbility>of() : data.getEquippedAbilities())
            {
                if (other != this && other instanceof MorphAbility morph && morph.continuousComponent.isContinuous())
                {
                    morph.continuousComponent.stopContinuity(entity);
                }
            }
        }
        this.continuousComponent.triggerContinuity(entity, this.getContinuityHoldTime());
    }

    private void onMorphStart(LivingEntity entity, IAbility ability)
    {
        this.statsComponent.applyModifiers(entity);
        entity.m_6210_();
    }

    private void onMorphEnd(LivingEntity entity, IAbility ability)
    {
        this.statsComponent.removeModifiers(entity);
        entity.m_6210_();
        if (this.getCooldownTicks() > 0)
        {
            this.cooldownComponent.startCooldown(entity, this.getCooldownTicks());
        }
    }

    /** The form this ability turns the entity into. */
    public abstract MorphInfo getTransformation();

    public float getContinuityHoldTime()
    {
        return 0;
    }

    public float getCooldownTicks()
    {
        return 0;
    }
}

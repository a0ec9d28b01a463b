/*
 * Registers the Shita Muchi ability. On use, it launches a ShitaMuchiProjectile that holds a
 * reference to this ability, plays a sound and starts the cooldown. The static INSTANCE builds the
 * ability core once at registration, and its tooltip reads the same COOLDOWN, REACH and DAMAGE
 * constants as the runtime, so editing a constant changes both. damage() exposes the scaled damage
 * shown in the tooltip to callers outside this class. Use is gated by KeroKeroHelper.HEAVY_POINT.
 */
package com.garrezo.inofruits.abilities.kerokero;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.ShitaMuchiProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Shita Muchi — lashes the tongue out as a blunt projectile that damages
 * whatever it hits without pulling it.
 *
 * <p>Usable only while the {@link KeroKeroHelper#HEAVY_POINT} check passes.
 */
public class ShitaMuchiAbility extends Ability {

    /**
     * Read only by the tooltip line in this class; nothing here passes it to the projectile or to
     * rangeComponent, so changing it alone changes the displayed reach.
     */
    private static final float REACH = 48.0F;
    /**
     * Raw base value; every use in this class passes it through AkumaAbilityHelper.scaledDamage
     * first, so the hearts figure is the unscaled one.
     */
    private static final float DAMAGE = 9.0F;        // 4.5 hearts
    /**
     * Ticks, at 20 per second; the same constant feeds both the tooltip and startCooldown, keeping
     * them in step.
     */
    private static final float COOLDOWN = 80.0F;     // 4 seconds

    /**
     * The lambda receives the registered id and display name and runs once to build the core; the
     * description text is registered under the "inofruits" namespace with that id.
     */
    public static final RegistryObject<AbilityCore<ShitaMuchiAbility>> INSTANCE = InoRegistry.registerAbility("shita_muchi", "Shita Muchi",
            (abilityId, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Whips the tongue out, hurting whatever it hits without pulling it.", null));

                // The source type and haki nature set here describe the damage for the framework;
                // the projectile deals the hit, so these are the only damage metadata in this
                // class.
                return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, ShitaMuchiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/shita_muchi.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    /**
     * Recomputed on every call rather than cached, so it always reflects whatever scaledDamage
     * returns at that moment.
     */
    public static float damage() {
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    /**
     * Added as a component but not read anywhere in this class.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);

    public ShitaMuchiAbility(AbilityCore<ShitaMuchiAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent);
        // Use is refused while the HEAVY_POINT check fails, before onUseEvent is reached.
        this.addCanUseCheck(KeroKeroHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Same early-exit test KizaHelper.spend uses to stay server side, so the projectile, sound
        // and cooldown below happen only once, on one side.
        if (entity.m_9236_().f_46443_)
            return;

        // Spawn the tongue projectile; the hit itself is handled by the projectile.
        entity.m_9236_().m_7967_(new ShitaMuchiProjectile(entity.m_9236_(), entity, this));
        // Same sound event as Tobitsuki but pitched up to 1.25 (Tobitsuki uses 0.85), so the two
        // tongue moves sound different.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215697_, SoundSource.PLAYERS, 1.0F, 1.25F);
        // Cooldown starts at launch, whether or not the projectile later hits anything.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}

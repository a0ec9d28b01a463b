/*
 * Registers the Tobitsuki ability, which launches a TobitsukiProjectile that holds a reference to
 * this ability, plays a sound and starts a cooldown. The pull is not applied in onUseEvent.
 * Instead pullToward is public, so whichever caller has the point to pull to invokes it, and it
 * uses the shared PULL profile. AkumaMotion.pullToward reports whether a pull happened, and the
 * sound plays only then. Use is gated by KeroKeroHelper.HEAVY_POINT.
 */
package com.garrezo.inofruits.abilities.kerokero;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inofruits.entities.projectiles.TobitsukiProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Tobitsuki — the tongue sticks onto a target or block and the user is pulled
 * to it.
 *
 * <p>Usable only while the {@link KeroKeroHelper#HEAVY_POINT} check passes.
 */
public class TobitsukiAbility extends Ability {

    /**
     * Used only for the tooltip line in this class; nothing here hands it to the projectile.
     */
    private static final float REACH = 48.0F;
    /**
     * With a linear per-block pull, 3.80 / 0.44 ≈ 8.6, so beyond roughly 8.6 blocks the MAX_SPEED
     * cap would take over; for example, 5 blocks would give 0.44 × 5 = 2.2.
     */
    private static final double PULL_SCALE = 0.44;    // pull per block of distance
    private static final double MAX_SPEED = 3.80;     // speed cap of the pull
    private static final double LIFT = 0.45;          // extra upward kick

    /**
     * Built once when the class loads and shared by every TobitsukiAbility instance, so a change
     * here affects all users of the ability.
     */
    private static final PullProfile PULL = PullProfile.builder()
            .perBlock(PULL_SCALE).max(MAX_SPEED).lift(LIFT).build();

    /**
     * 120 ticks at 20 per second; shared by the tooltip and startCooldown.
     */
    private static final float COOLDOWN = 120.0F;     // 6 seconds

    public static final RegistryObject<AbilityCore<TobitsukiAbility>> INSTANCE = InoRegistry.registerAbility("tobitsuki", "Tobitsuki",
            (abilityId, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Sticks the tongue onto a target or block and pulls the user to it", null));

                // No damage or source-type lines, since nothing in this class deals damage.
                return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, TobitsukiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/tobitsuki.png"))
                        .build("inofruits");
            });

    /**
     * Added as a component but not read in this class.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);

    public TobitsukiAbility(AbilityCore<TobitsukiAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent);
        // Use is refused while HEAVY_POINT fails, before onUseEvent runs.
        this.addCanUseCheck(KeroKeroHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Same early-exit guard as ShitaMuchiAbility, so the spawn, sound and cooldown happen
        // once.
        if (entity.m_9236_().f_46443_)
            return;

        // Spawn the tongue projectile; sticking and pulling are driven from it.
        entity.m_9236_().m_7967_(new TobitsukiProjectile(entity.m_9236_(), entity, this));
        // Pitch 0.85, lower than Shita Muchi's 1.25 for the same sound event.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215697_, SoundSource.PLAYERS, 1.0F, 0.85F);
        // The cooldown starts at launch, so a tongue that never sticks still costs the full 6
        // seconds.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Pulls the user toward the given point using {@link #PULL} and plays a
     * sound if a pull was applied.
     */
    public void pullToward(LivingEntity entity, Vec3 target) {
        // The pullToward check has no side guard, so the caller decides which side invokes it;
        // when AkumaMotion reports no pull, the method returns silently.
        if (!AkumaMotion.pullToward(entity, target, PULL))
            return;

        // Plays at the user's position after the pull, so only an applied pull is audible.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 0.9F, 1.3F);
    }
}

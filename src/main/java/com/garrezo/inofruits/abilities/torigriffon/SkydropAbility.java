package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Throws down the enemy held in the talons. It takes damage when landing: the longer it has fallen
 * (up to 12 blocks), the more damage, and never less than 16.
 *
 * <p>The thrown enemy is recorded with its release height so the landing damage can be computed
 * later. An ally in the talons is released instead, without being thrown.
 */
public class SkydropAbility extends Ability {

    private static final float BASE_DAMAGE = 16.0F;
    private static final float DAMAGE_PER_BLOCK = 2.0f;
    private static final float MAX_DAMAGE = 40.0f;
    public static final int FULL_HEIGHT = 12;
    /**
     * Cooldown in ticks: 60 is 3 seconds.
     */
    private static final float COOLDOWN = 60.0f;
    /**
     * How long a throw record stays valid: 200 ticks, 10 seconds; set-down allies are spared fall
     * damage for just as long.
     */
    private static final int MARK_TICKS = 200;
    private static final double THROW_SPEED = 1.1;
    private static final String KEY_EMPTY = "ability.inofruits.skydrop.empty_talons";

    /** A pending throw: who threw, the height it was released at and the game time the entry lasts until. */
    public record Drop(UUID owner, double fromY, long until) {}

    /**
     * Keyed by the thrown entity's UUID; a new throw of the same entity replaces the older record.
     */
    public static final ServerScopedMap<UUID, Drop> FALLING = ServerScopedMap.create();

    public static final RegistryObject<AbilityCore<SkydropAbility>> INSTANCE = InoRegistry
            .registerAbility("skydrop", "Skydrop", (abilityName, name) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", abilityName,
                        ImmutablePair.of("Throws down the enemy held in the talons. It takes damage when landing, the damage is higher the longer it fell, up to 12 blocks.",
                                null),
                        ImmutablePair.of("An ally is released instead and takes no fall damage", null));
                return new AbilityCore.Builder<SkydropAbility>(abilityName, name, AbilityCategory.DEVIL_FRUITS,
                        SkydropAbility::new).addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BASE_DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/skydrop.png"))
                        .setSourceType(SourceType.PHYSICAL, SourceType.BLUNT)
                        .setSourceHakiNature(SourceHakiNature.HARDENING).build("inofruits");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public SkydropAbility(AbilityCore<SkydropAbility> core) {
        super(core);

        this.addCanUseCheck(GriffonHelper.EITHER_POINT);
        // On the client this always passes, as it cannot see the talons; the server repeats the
        // check.
        this.addCanUseCheck(SkydropAbility::holdsSomething);

        this.addComponents(this.dealDamageComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private static Result holdsSomething(LivingEntity entity, IAbility ability) {
        // Only the server knows what the talons hold.
        if (!entity.m_9236_().f_46443_ && GriffonHelper.carried(entity) == null)
            return Result.fail(Component.m_237115_(KEY_EMPTY));
        return Result.success();
    }

    /** The 16–40 damage when falling from the given height; the full 12 blocks reach the top. */
    static float damage(double height) {
        // Clamped to 16..40: each block adds 2, so 12 blocks gives 16 + 24 = 40, and a negative
        // height counts as 0 and gives 16.
        return Mth.m_14036_(BASE_DAMAGE + DAMAGE_PER_BLOCK * (float) Math.max(0, height), BASE_DAMAGE,
                MAX_DAMAGE);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().f_46443_)
            return;

        TalonGrabAbility talon = GriffonHelper.talonGrab(entity);
        // Read before release, since release may clear what carriesAlly depends on.
        boolean wasPlayer = talon != null && talon.carriesAlly();

        // No talon ability, or empty talons, both come out as null and share the short cooldown
        // below.
        LivingEntity dropped = talon == null ? null : talon.release(entity);

        // Nothing held: only a short cooldown.
        if (dropped == null) {
            // Half a second, so a failed press does not cost the full cooldown.
            this.cooldownComponent.startCooldown(entity, 0.5f * 20.0f);
            return;
        }

        if (wasPlayer) {
            // An ally is just let go, not thrown.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.GRIFFON_WINGS.get(), SoundSource.PLAYERS, 0.8f, 1.2f);
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            return;
        }

        // Remember the thrower and the release height for the landing damage.
        FALLING.put(dropped.m_20148_(), new Drop(entity.m_20148_(), dropped.m_20186_(), entity.m_9236_().m_46467_() + MARK_TICKS));
        // A straight downward push with no horizontal drift, so the target falls beneath the user.
        AbilityHelper.setDeltaMovement(dropped, 0.0, -THROW_SPEED, 0.0);
        // Fall distance is reset so damage comes from the recorded height, not from vanilla's
        // distance so far.
        dropped.f_19789_ = 0.0f;

        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.GRIFFON_SCREECH.get(), SoundSource.PLAYERS, 1.0f, 0.8f);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Spares the set-down entity its fall damage for a while. */
    public static void setDown(LivingEntity thrower, LivingEntity target) {
        // The thrower is not used; the target is simply spared for MARK_TICKS.
        SparedFalls.spare(target, MARK_TICKS);
    }

    /** Deals the landing damage for the given fall height and plays the impact effects. */
    public void land(LivingEntity thrower, LivingEntity target, double height) {
        // Damage is taken from the thrower, so kill credit and scaling go to the one who threw.
        AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, thrower, target, AkumaAbilityHelper.scaledDamage(SkydropAbility.damage(height)));
        target.m_9236_().m_5594_(null, target.m_20183_(), InoSounds.GRIFFON_IMPACT.get(), SoundSource.PLAYERS, 1.4f, 0.9f);
        if (target.m_9236_() instanceof ServerLevel level) {
            // The landing crater.
            BlockState under = level.m_8055_(target.m_20183_().m_7495_());
            // Air has no particles to show, so the block burst appears only when something solid
            // is underneath.
            if (!under.m_60795_()) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, under), target.m_20185_(), target.m_20186_() + 0.1, target.m_20189_(),
                        30, 0.6, 0.1, 0.6, 0.15);
            }
            level.m_8767_(ParticleTypes.f_123796_, target.m_20185_(), target.m_20186_() + 0.2, target.m_20189_(), 12, 0.5, 0.1, 0.5, 0.03);
        }
    }

}

/*
 * Fires a spread of bone shard projectiles each time the ability is used. The use event starts an
 * arm animation and picks 5 shards, or 7 while the Hone Hone morph is active. It fans them evenly
 * in yaw across a 40 degree cone and alternates them above and below the aim line, then plays a
 * sound and starts the cooldown. Each shard is built through createProjectile, which stamps it
 * with the current amplified flag. AmplifiedPresentation holds the separate normal and amplified
 * icon and name.
 */
package com.garrezo.inofruits.abilities.honehone;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.BoneShardProjectile;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class BoneShardsAbility extends Ability implements IAmplifiableAbility {

    /**
     * Passed to both the tooltip and startCooldown, so the displayed and real cooldowns stay
     * equal.
     */
    private static final float COOLDOWN = 100;
    /**
     * Both shard counts must stay above 1, because spreadStep divides by shardCount - 1.
     */
    private static final int SHARD_COUNT = 5;
    private static final int AMPLIFIED_SHARD_COUNT = 7;
    /**
     * Half-width of the cone: shards run from 20 degrees left of the look yaw to 20 degrees right.
     */
    private static final float CONE_DEGREES = 20;
    /**
     * Each shard is offset by exactly this much up or down, never zero; see pitchFor.
     */
    private static final float PITCH_SCATTER_DEGREES = 6;
    private static final float PROJECTILE_SPEED = 2f;
    private static final float PROJECTILE_INACCURACY = 2f;
    private static final int ANIMATION_TICKS = 12;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/bone_shards.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/bone_shards_amplified.png");
    private static final net.minecraft.network.chat.Component AMPLIFIED_NAME = Component
            .m_237115_(InoRegistry.registerAbilityName("bone_shards_amplified", "Ossified Bone Shards"));

    /**
     * The lambda builds the core once at registration, with projectile and slash source types and
     * imbuing haki nature. Instance fields below also read INSTANCE to build the presentation.
     */
    public static final RegistryObject<AbilityCore<BoneShardsAbility>> INSTANCE = InoRegistry.registerAbility("bone_shards", "Bone Shards",
            (name, displayName) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", name,
                        ImmutablePair.of("Shoots a burst of bone splinters in a short cone, which break apart at range", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, BoneShardsAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                        .setIcon(NORMAL_ICON)
                        .setSourceType(SourceType.PROJECTILE, SourceType.SLASH)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .build("inofruits");
            });

    /**
     * The component is given createProjectile as its factory, so every shard it produces is a
     * BoneShardProjectile.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    /**
     * Switches between the NORMAL and AMPLIFIED modes, each with its own icon, and uses
     * AMPLIFIED_NAME for the amplified mode.
     */
    private final AmplifiedPresentation<HoneHoneHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE, HoneHoneHelper.Mode.class,
            HoneHoneHelper.Mode.NORMAL, HoneHoneHelper.Mode.AMPLIFIED, NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BoneShardsAbility(AbilityCore<BoneShardsAbility> core) {
        super(core);
        this.addComponents(this.projectileComponent, this.amplified.component(), this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public void setAmplified(net.minecraft.world.entity.LivingEntity entity, boolean amplified) {
        this.amplified.setAmplified(entity, amplified);
    }

    private NuProjectileEntity createProjectile(LivingEntity entity) {
        // The amplified flag is read when the shard is created, so each shard keeps the mode it
        // was fired in.
        return new BoneShardProjectile(entity.m_9236_(), entity, this, HoneHoneHelper.isAmplified(entity));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, ANIMATION_TICKS);

        // Shards are spread evenly across the cone, centered on the look direction
        int shardCount = HoneHoneHelper.isAmplified(entity) ? AMPLIFIED_SHARD_COUNT : SHARD_COUNT;
        // The middle index: 2.0 for 5 shards and 3.0 for 7. With an odd count, one shard sits
        // exactly on the look yaw.
        float centerIndex = (shardCount - 1) / 2f;
        // The total cone is split into equal gaps. For 5 shards this is 40 / 4 = 10 degrees; for 7
        // it is 40 / 6, about 6.67 degrees.
        float spreadStep = CONE_DEGREES * 2f / (shardCount - 1);

        for (int i = 0; i < shardCount; i++) {
            // Each iteration asks the component for a fresh projectile, so every shard is a
            // separate entity.
            var nuProjectile = this.projectileComponent.getNewProjectile(entity);
            float pitch = entity.m_146909_() + pitchFor(i);
            // For example, with 5 shards, i = 0 gives (0 - 2) * 10 = -20 degrees and i = 4 gives
            // +20.
            float yaw = entity.m_146908_() + (i - centerIndex) * spreadStep;
            this.projectileComponent.shoot(nuProjectile, entity, pitch, yaw, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        }

        // Plays a sound once for the whole burst, not once per shard. SpareBoneAbility uses the
        // same event.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11708_, SoundSource.PLAYERS, 1.0f, 0.8f);
        // The cooldown starts only after every shard has been shot.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // Alternates shards slightly above and below the aim line
    private float pitchFor(int index) {
        // Even indices get -6 and odd ones +6. With 5 shards, indices 0, 2 and 4 go one way and 1
        // and 3 the other, so the centre shard is also off the aim line.
        float side = index % 2 == 0 ? -1.0f : 1.0f;
        return side * PITCH_SCATTER_DEGREES;
    }

}

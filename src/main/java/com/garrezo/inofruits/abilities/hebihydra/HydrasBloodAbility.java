/*
 * Implements an active ability that sprays blood from the heads over enemies in a cone in front of
 * the user. One use poses the heads, plays a sound and draws one particle line per head. It then
 * hurts each enemy found in the cone and gives it the hydra blood effect. The effect lasts longer
 * the more heads there are, and the cooldown starts at the end. The tooltip and the effect both
 * take their duration from ticks, so the two always agree for the same head count.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class HydrasBloodAbility extends Ability {

    /**
     * Base damage. It goes through AkumaAbilityHelper.scaledDamage both for the tooltip and for
     * the hit.
     */
    private static final float DAMAGE = 3f;
    /**
     * Base reach. AkumaTargeting.sizedRange turns it into the range that is actually used for the
     * search box, the distance check and the spray length.
     */
    private static final float RANGE = 6f;
    /**
     * Used both to pick targets and to fan out the spray, so the drawn lines stay inside the cone
     * that is hit.
     */
    private static final float HALF_ANGLE = 35f;

    /** 4 seconds plus a second per head. */
    static int ticks(int heads) {
        // Result in ticks at 20 per second. For example, 5 heads give 80 + 100 = 180 ticks; the
        // tooltip divides by 20 and shows 9 seconds.
        return 80 + 20 * heads;
    }

    private static final float COOLDOWN = 240f;
    private static final int POSE_TICKS = 14;

    /**
     * Heads with an even index use this colour and odd ones use BLOOD_DARK. BLOOD_DARK also makes
     * the splash where each line lands.
     */
    public static final DustParticleOptions BLOOD = new DustParticleOptions(new Vector3f(0.36f, 0.60f, 0.14f), 1.6f);
    public static final DustParticleOptions BLOOD_DARK = new DustParticleOptions(new Vector3f(0.20f, 0.36f, 0.10f),
            1.9f);

    public static final RegistryObject<AbilityCore<HydrasBloodAbility>> INSTANCE = InoRegistry.registerAbility(
            "hydras_blood",
            "Hydra's Blood",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.<String, Object[]>of(
                                "The heads spit the blood of the hydra on the enemies in front of the user. It deals little damage but stops them from healing, it lasts longer with more heads",
                                null));
                return new AbilityCore.Builder<HydrasBloodAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                        HydrasBloodAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .addAdvancedDescriptionLine(HydraHelper.now("ability.inofruits.hydra.now.no_healing",
                                h -> HydraHelper.figure(ticks(h) / 20f)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/hydras_blood.png"))
                        .setSourceType(SourceType.INTERNAL)
                        .setSourceElement(SourceElement.POISON)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public HydrasBloodAbility(AbilityCore<HydrasBloodAbility> core) {
        super(core);
        // Use is refused unless the HydraHelper.EITHER_POINT check passes.
        this.addCanUseCheck(HydraHelper.EITHER_POINT);
        this.addComponents(dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        double range = AkumaTargeting.sizedRange(entity, RANGE);
        HydraHelper.pose(entity, 4, POSE_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_BREATH.get(),
                SoundSource.PLAYERS, 1.2f, 0.9f);
        // Drawn before the targets are gathered and apart from them, so the spray appears even
        // when nobody is hit.
        this.spray(entity, range, HydraHelper.heads(entity));

        AABB bb = entity.m_20191_().m_82400_(range);
        // The box from the inflated bounding box is only a coarse search. The squared-distance
        // test then cuts its corners down to a sphere of radius range, and the cone and
        // line-of-sight tests narrow it further.
        List<LivingEntity> targets = entity.m_9236_().m_6443_(LivingEntity.class, bb, e -> e != entity
                && e.m_6084_()
                && AkumaTargeting.isEnemy(entity, e)
                && e.m_20280_(entity) <= range * range
                && AkumaTargeting.inCone(entity, e, HALF_ANGLE)
                && entity.m_142582_(e));
        // The head count is read once, so every target gets the same duration.
        int ticks = ticks(HydraHelper.heads(entity));
        for (LivingEntity target : targets) {
            // Immune targets take neither the damage nor the effect.
            if (HydraHelper.isPoisonImmune(target)) {
                continue;
            }
            AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
            // Amplifier 0, not ambient, with visible effect particles.
            target.m_7292_(new MobEffectInstance(InoEffects.HYDRA_BLOOD.get(), ticks, 0, false, true));
        }
        // The full cooldown starts even when the list was empty or every target was immune.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Each head spits a line of blood from its mouth to a point in front of the user, the points
     * fanned out sideways and alternating between the two blood colours, with a splash of drops
     * where each line lands.
     */
    private void spray(LivingEntity entity, double range, int heads) {
        // Particles are sent only from a server level; on the client side the spray draws nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 eye = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        // Turns the look vector's horizontal part by 90 degrees to get a sideways axis. When
        // looking straight up or down this is near zero, so the x axis is used instead.
        Vec3 sideways = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        if (sideways.m_82556_() < 1.0E-4) {
            sideways = new Vec3(1.0, 0.0, 0.0);
        }
        sideways = sideways.m_82541_();
        // Sets the widest sideways offset at 80% of the cone's half-width at full range. For
        // example, range 6 gives 6 × tan 35° × 0.8 ≈ 3.36.
        double spread = range * Math.tan(Math.toRadians(HALF_ANGLE)) * 0.8;
        for (int head = 0; head < heads; head++) {
            // Integer division pairs the heads symmetrically: head 0 lands at 0, heads 1 and 2 at
            // ∓spread/4, heads 3 and 4 at ∓spread/2, and head 8 at +spread.
            double side = (head % 2 == 0 ? 1.0 : -1.0) * ((head + 1) / 2) / 4.0 * spread;
            Vec3 hit = eye.m_82549_(look.m_82490_(range)).m_82549_(sideways.m_82490_(side));
            // Starts from the head's mouth in the breath pose and steps 0.5 blocks along the line.
            HydraMouths.line(level, head % 2 == 0 ? BLOOD : BLOOD_DARK, HydraMouths.mouth(entity, head, HydraMouths.Pose.BREATH), hit, 0.5);
            level.m_8767_(BLOOD_DARK, hit.f_82479_, hit.f_82480_, hit.f_82481_, 4, 0.5, 0.4, 0.5, 0.0);
        }
    }
}

/*
 * Releases the whole battery as a burst around the user. The use event starts the animation, reads
 * the fill ratio, and runs release only off the client. It then starts a cooldown lerped from that
 * ratio, which is read first because release drains the battery. release captures the ratio again,
 * drains, and damages each living entity within RADIUS except the user. It pushes only the
 * entities the damage call reports as hurt, then spawns particles and a sound at the user.
 */
package com.garrezo.inofruits.abilities.chikuchiku;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

// Kaiho — a forced release: the whole battery bursts outward at once. Unlike the
// directed moves it hits everything nearby except the user, with force scaling
// with the charge, and every use leaves the user empty. The payoff for banking up:
// a full tank clears a crowd.
public class KaihoAbility extends Ability {
    /**
     * Full-charge values; damage and knockback are each multiplied by the fill ratio.
     */
    private static final float MAX_DAMAGE = 30f;
    private static final float RADIUS = 6f;
    private static final double MAX_KNOCKBACK = 1.4;

    /**
     * Lerped cooldown: a half charge gives 60 + 240 * 0.5 = 180.
     */
    private static final float MIN_COOLDOWN = 60;
    private static final float MAX_COOLDOWN = 300;

    /**
     * The tooltip shows the cooldown range, damage up to the scaled MAX_DAMAGE, and the AOE
     * radius. Hits are typed as indirect shockwave damage with the special haki nature.
     */
    public static final RegistryObject<AbilityCore<KaihoAbility>> INSTANCE = InoRegistry.registerAbility("kaiho", "Kaiho",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, KaihoAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, Pair.of("Releases all the stored force at once in every direction around the user.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                            DealDamageComponent.getTooltip(0, AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/kaiho.png"))
                    .setSourceType(SourceType.INDIRECT)
                    .setSourceElement(SourceElement.SHOCKWAVE)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .build("inofruits"));

    private static final int ANIMATION_TICKS = 14;

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KaihoAbility(AbilityCore<KaihoAbility> core) {
        super(core);

        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);

        // Refuses the cast while the battery holds no force.
        this.addCanUseCheck(ChikuChikuHelper::requiresCharge);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.BODY_ROTATION_WIDE_ARMS, ANIMATION_TICKS);

        // Read before release, because release drains the battery and a later read would size the
        // cooldown from the drained value.
        float fillRatio = ChikuChikuHelper.getFillRatio(entity);

        // f_46443_ is the level's client-side flag, so damage, drain and push happen only on the
        // server. Both sides still reach the cooldown line.
        if (!entity.m_9236_().f_46443_) {
            this.release(entity);
        }

        // If there is no battery, getFillRatio gives 0 and release returns early, so the cooldown
        // is the 60 minimum.
        this.cooldownComponent.startCooldown(entity, ChikuChikuHelper.cooldownFor(fillRatio, MIN_COOLDOWN, MAX_COOLDOWN));
    }

    private void release(LivingEntity entity) {
        ChikusekiAbility battery = ChikuChikuHelper.getBattery(entity);
        if (battery == null) {
            return;
        }

        // Captured before the drain; on the server this matches the ratio read in onUseEvent.
        float fillRatio = battery.getFillRatio();
        battery.drain(entity);

        // The area query can return the user, hence the explicit skip.
        for (LivingEntity target : this.rangeComponent.<LivingEntity>getTargetsInArea(entity, RADIUS)) {
            if (target == entity) {
                continue;
            }
            // Damage is MAX_DAMAGE times the ratio before scaling (15 at ratio 0.5). The push
            // follows only when hurtBurst returns true, so entities it reports as not hurt are not
            // moved.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(MAX_DAMAGE * fillRatio))) {
                push(entity, target, fillRatio);
            }
        }

        spawnBlast(entity, fillRatio);
    }

    private static void push(LivingEntity entity, LivingEntity target, float fillRatio) {
        // The vector from the user to the target sets the push direction.
        Vec3 away = target.m_20182_().m_82546_(entity.m_20182_());
        // A squared length under 1.0E-4 means the two are within 0.01 blocks, where normalizing
        // has no usable direction. The target is launched straight up instead.
        if (away.m_82556_() < 1.0E-4) {
            target.m_5997_(0, MAX_KNOCKBACK * fillRatio, 0);
            return;
        }
        // At full charge, a target 3 blocks east at the same height gets a direction of (1.4, 0,
        // 0).
        Vec3 dir = away.m_82541_().m_82490_(MAX_KNOCKBACK * fillRatio);
        // abs keeps the vertical part upward even for targets below the user. The extra 0.3 *
        // ratio lift makes the example above (1.4, 0.3, 0).
        target.m_5997_(dir.f_82479_, Math.abs(dir.f_82480_) + 0.3 * fillRatio, dir.f_82481_);
        target.f_19864_ = true;
    }

    private void spawnBlast(LivingEntity entity, float fillRatio) {
        if (!(entity.m_9236_() instanceof ServerLevel server)) {
            return;
        }

        // The particle spread grows with the charge: 1.5 at ratio 0.5, 0 at ratio 0. The vertical
        // spread is 60% of that.
        double spread = 3.0 * fillRatio;
        // Spawned at the user's mid-height. The +1 and +4 ensure some particles even at ratio 0;
        // at ratio 0.5 the counts are 7 and 24.
        server.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5,
                entity.m_20189_(), (int) (12 * fillRatio) + 1, spread, spread * 0.6, spread, 0);
        server.m_8767_(ParticleTypes.f_123759_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5,
                entity.m_20189_(), (int) (40 * fillRatio) + 4, spread, spread * 0.6, spread, 0.15);

        // Volume rises from 0.6 to 1.2 with the charge, at a fixed high pitch of 1.4.
        server.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS,
                0.6f + 0.6f * fillRatio, 1.4f);
    }
}

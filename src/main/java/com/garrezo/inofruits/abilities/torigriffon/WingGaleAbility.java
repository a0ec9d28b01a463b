package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.api.abilities.GustAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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

/**
 * One-flap cone gust that hits foes, turns back projectiles, and pushes an airborne wielder
 * opposite to their look, to be partly undone after RECOIL_TICKS.
 */
public class WingGaleAbility extends GustAbility {

    // Raw damage of the flap.
    private static final float DAMAGE = 12.0F;
    // Tip-to-tip reach of the flap, grown with the akuma's size.
    private static final float RANGE = 8.0F;
    // Width of the fan, thrown both sides of the center line.
    private static final float HALF_ANGLE = 45.0F;
    // Push strength given to struck enemies.
    private static final double PUSH = 1.7;
    // Small lift so the drive does not drag the foe along the ground.
    private static final double LIFT = 0.45;
    // Speed of the throwback imparted to the wielder.
    private static final double RECOIL = 0.6;
    // Ticks before the throwback is taken back from the wielder.
    private static final int RECOIL_TICKS = 8;
    // Cooldown in ticks (10 seconds).
    private static final float COOLDOWN = 200.0F;

    public static final RegistryObject<AbilityCore<WingGaleAbility>> INSTANCE = InoRegistry.registerAbility("wing_gale",
            "Wing Gale", (id, name) -> {
                Component[] descriptions = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of(
                                "The user flaps their wings once, damaging and pushing back the enemies in front and sending projectiles back.",
                                null),
                        ImmutablePair.of(
                                "While in the air it also pushes the user in the opposite direction, looking down launches the user up",
                                null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WingGaleAbility::new)
                        .addDescriptionLine(descriptions)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/wing_gale.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    // Throwback given to the wielder on an airborne flap and the game time when it is taken back.
    private Vec3 recoil = Vec3.f_82478_;
    private long recoilEnd = -1L;
    /**
     * Set only by the tick event; gustRange reads it, so it stays null until the first tick has
     * run.
     */
    private LivingEntity user;

    public WingGaleAbility(AbilityCore<WingGaleAbility> core) {
        super(core);
        this.addCanUseCheck(GriffonHelper.EITHER_POINT);
        // The tick event both records the wielder for gustRange and ends the throwback.
        this.addTickEvent(this::takeBack);
    }

    @Override
    protected float gustRange() {
        // Depends on user having been set by takeBack before the gust asks for its range.
        return AkumaTargeting.sizedRange(this.user, RANGE);
    }

    @Override
    protected float gustHalfAngle() {
        return HALF_ANGLE;
    }

    @Override
    protected float gustDamage() {
        return DAMAGE;
    }

    @Override
    protected float gustCooldown() {
        return COOLDOWN;
    }

    @Override
    protected double gustPush() {
        return PUSH;
    }

    @Override
    protected double gustLift() {
        return LIFT;
    }

    @Override
    protected boolean mayStrike(LivingEntity living, LivingEntity target) {
        // Only living enemies are struck.
        return target.m_6084_() && AkumaTargeting.isEnemy(living, target);
    }

    @Override
    protected boolean turnsBack(LivingEntity living, Projectile projectile) {
        // Own shots and shots already at rest are left alone.
        return projectile.m_19749_() != living && !Shots.atRest(projectile);
    }

    @Override
    protected void turnBack(Projectile projectile, LivingEntity living) {
        Shots.turnBack(projectile, living);
    }

    @Override
    protected void onGust(ServerLevel level, LivingEntity living) {
        double range = AkumaTargeting.sizedRange(living, RANGE);
        Vec3 look = living.m_20154_();
        Vec3 eye = living.m_146892_();
        level.m_5594_(null, living.m_20183_(), InoSounds.GRIFFON_WINGS.get(), SoundSource.PLAYERS,
                1.5F, 1.0F);
        // Particles widening along the gust's cone.
        double spread = Math.tan(Math.toRadians(HALF_ANGLE));
        // One particle burst every 0.8 blocks from 1 block out to the full range, with more
        // particles farther out.
        for (double dist = 1.0; dist <= range; dist += 0.8) {
            Vec3 point = eye.m_82549_(look.m_82490_(dist));
            // Half the cone's true radius at that distance; at 45 degrees tan is 1, so at 4 blocks
            // the radius is 2.
            double radius = dist * spread * 0.5;
            level.m_8767_(ParticleTypes.f_123796_, point.f_82479_, point.f_82480_ - 0.3,
                    point.f_82481_, 2 + (int) dist, radius, radius * 0.4, radius, 0.02);
        }
        if (GriffonHelper.isAirborne(living)) {
            // Opposite of the look, so looking down pushes the wielder upward.
            this.recoil = look.m_82490_(-RECOIL);
            // Game time when takeBack may subtract the throwback; setting it again replaces any
            // pending one.
            this.recoilEnd = level.m_46467_() + RECOIL_TICKS;
            AbilityHelper.setDeltaMovement(living, living.m_20184_().m_82549_(this.recoil));
            // Resets the fall distance so the throwback does not add fall damage.
            living.f_19789_ = 0.0F;
        }
    }

    /**
     * Takes the throwback back from the wielder once its time is over, if they have no gravity.
     *
     * @param user    the wielder
     * @param ability the ability being ticked
     */
    private void takeBack(LivingEntity user, IAbility ability) {
        this.user = user;
        // Skips when nothing is pending, on the client, or before the set time is reached.
        if (this.recoilEnd < 0 || user.m_9236_().f_46443_ || user.m_9236_().m_46467_() < this.recoilEnd) {
            return;
        }
        // Cleared before the check below, so the throwback is taken back at most once even when
        // the wielder has gravity.
        this.recoilEnd = -1L;
        if (user.m_20068_()) {
            // Subtracts the stored vector only for a wielder without gravity, whose push would
            // otherwise keep drifting; others lose it to normal drag and gravity.
            AbilityHelper.setDeltaMovement(user, user.m_20184_().m_82546_(this.recoil));
        }
    }
}

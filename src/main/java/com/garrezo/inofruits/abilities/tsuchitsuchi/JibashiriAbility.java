package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.api.abilities.WaveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Jibashiri — a ridge of earth sent skimming along the ground, launching whatever it reaches and
 * throwing up dirt blocks along its way.
 *
 * <p>Built on {@link WaveAbility}; only the settings below differ.</p>
 *
 * <p>When amplified the ridge runs longer, is wider, hits harder and flings more earth.</p>
 *
 * @see JisuberiAbility
 */
public class JibashiriAbility extends WaveAbility implements IAmplifiableAbility {
    /** Damage of the normal wave. */
    private static final float DAMAGE = 12.0f;
    /** How far the head moves each tick. */
    private static final double SPEED = 2.0;
    /** How long it runs; {@code SPEED * HOLD_TIME} is the reach. */
    private static final int HOLD_TIME = 8;
    /** Half width of the wave. */
    private static final float WIDTH = 1.6f;
    /** Barely a nudge forward. */
    private static final double PUSH = 0.3;
    /** Upward launch given to anything hit. */
    private static final double LAUNCH = 0.55;
    /**
     * Shared by both modes; the tooltip shows the same cooldown for normal and amplified.
     */
    private static final float COOLDOWN = 180.0f;
    /** How much earth a wave kicks up at its head each tick. */
    private static final int FRONT_PARTICLES = 14;

    // --- Amplified (Dai-Jibashiri) ---
    private static final float AMPLIFIED_DAMAGE = 16.0f;
    /**
     * Reach is SPEED times this: 2.0 * 12 = 24 blocks, against 2.0 * 8 = 16 for the normal wave,
     * matching the description text.
     */
    private static final int AMPLIFIED_HOLD_TIME = 12;
    /**
     * A half width, so the amplified ridge is 5.6 blocks across against 3.2 normally.
     */
    private static final float AMPLIFIED_WIDTH = 2.8f;
    private static final int AMPLIFIED_FRONT_PARTICLES = 24;
    /** How many dirt blocks are flung per tick on a normal wave, and on the amplified one. */
    private static final int FLYING_BLOCKS = 2;
    /**
     * Only blocks that land on an air cell are spawned, so this is an upper bound per tick, not a
     * count.
     */
    private static final int AMPLIFIED_FLYING_BLOCKS = 4;

    /**
     * Base upward speed of a flung block; up to 0.2 more is added at random.
     */
    private static final double FLING_UP = 0.45;
    /**
     * Forward speed of a flung block along the wave's heading, with up to plus or minus 0.06 of
     * random sideways jitter on each horizontal axis.
     */
    private static final double FLING_OUT = 0.22;
    /**
     * Full width of the square around the head where blocks may appear, before it is scaled by
     * waveScale().
     */
    private static final double FLING_SPREAD = 1.4;
    private static final int ANIMATION_TICKS = 12;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/jibashiri.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/jibashiri_amplified.png");
    /**
     * The amplified display name is registered under its own key here, at class load.
     */
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("jibashiri_amplified", "Dai-Jibashiri"));

    public static final RegistryObject<AbilityCore<JibashiriAbility>> INSTANCE = InoRegistry.registerAbility("jibashiri", "Jibashiri",
            (abilityId, name) -> {
                // Index 0 is the normal-mode text and index 1 the amplified one; the two tooltip
                // lines below read them in that order.
                Component[] components = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Sends a ridge of earth along the ground, launching anything it reaches up", null),
                        ImmutablePair.of("The ridge goes 24 blocks instead of 16, hits harder and is wider.", null));

                return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, JibashiriAbility::new)
                        .addAdvancedDescriptionLine(
                                // Normal mode
                                (entity, ability) -> TsuchiHelper.NORMAL_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (entity, ability) -> components[0],
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip((float) (SPEED * HOLD_TIME), RangeComponent.RangeType.LINE))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                // Amplified (Dai-Jibashiri)
                                (entity, ability) -> TsuchiHelper.GOLEM_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (entity, ability) -> components[1],
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(AMPLIFIED_DAMAGE)),
                                RangeComponent.getTooltip((float) (SPEED * AMPLIFIED_HOLD_TIME), RangeComponent.RangeType.LINE))
                        .setIcon(NORMAL_ICON)
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    /**
     * Holds every block this cast has flung so onEnd can remove them; cleared when a wave starts
     * and when it ends.
     */
    private final List<FallingBlockEntity> thrown = new ArrayList<>();
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Last entity seen by the tick event; it stays null until the first tick.
     */
    private LivingEntity user;

    public JibashiriAbility(AbilityCore<JibashiriAbility> core) {
        super(core);
        // The amplified field is declared further down, but field initializers run before this
        // constructor body, so it is already set here.
        this.addComponents(this.amplified.component(), this.animationComponent);
        // Without this end event the flung falling blocks would outlive the wave and land as real
        // dirt.
        this.continuousComponent.addEndEvent(this::onEnd);
        // Track the user so the getters below know which mode applies.
        this.addTickEvent((user, ability) -> this.user = user);
    }

    @Override
    protected int runTicks() {
        // Read each time, so a mode switch during a running wave can change how long it runs.
        return this.amplifiedNow() ? AMPLIFIED_HOLD_TIME : HOLD_TIME;
    }

    @Override
    protected double halfWidth() {
        return this.amplifiedNow() ? AMPLIFIED_WIDTH : WIDTH;
    }

    @Override
    protected float waveDamage() {
        return this.amplifiedNow() ? AMPLIFIED_DAMAGE : DAMAGE;
    }

    @Override
    protected float waveCooldown() {
        return COOLDOWN;
    }

    @Override
    protected double waveSpeed() {
        return SPEED;
    }

    @Override
    protected double wavePush() {
        return PUSH;
    }

    @Override
    protected double waveLift() {
        return LAUNCH;
    }

    @Override
    protected boolean mayHit(LivingEntity user, LivingEntity target) {
        // Only enemies as judged by AkumaTargeting are launched or damaged.
        return AkumaTargeting.isEnemy(user, target);
    }

    /**
     * Whether the tracked user is currently amplified. Falls back to the normal wave when no user
     * has been tracked yet.
     */
    private boolean amplifiedNow() {
        // Before the first tick this stays false, so anything read that early uses normal values.
        return this.user != null && TsuchiHelper.isAmplified(this.user);
    }

    @Override
    protected void onWaveStart(LivingEntity user, Vec3 from, Vec3 direction) {
        // The arms swing out low, along the ground.
        this.animationComponent.start(user, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);
        // Drops references left from an earlier cast so onEnd only removes blocks of this one.
        this.thrown.clear();

        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.2f, 0.6f);
    }

    @Override
    protected void onWaveTick(ServerLevel level, LivingEntity user, Vec3 head, Vec3 direction) {
        // Read once so particles and flung blocks agree within one tick.
        boolean amplifiedNow = this.amplifiedNow();

        // The head hugs the ground and throws dust up as it goes.
        level.m_8767_(new SimpleParticleData(InoParticles.TSUCHI.get()), head.f_82479_, head.f_82480_ + 0.4, head.f_82481_,
                amplifiedNow ? AMPLIFIED_FRONT_PARTICLES : FRONT_PARTICLES, 0.6, 0.35, 0.6, 0.08);
        // Sound plays at the block the head is in, not at the user, so it follows the ridge.
        level.m_5594_(null, BlockPos.m_274446_(head), SoundEvents.f_11997_, SoundSource.PLAYERS, 0.9f, 0.5f);

        // Block count follows the mode; spread follows waveScale().
        this.fling(level, head, amplifiedNow ? AMPLIFIED_FLYING_BLOCKS : FLYING_BLOCKS);
    }

    /**
     * Spawns falling dirt blocks in free space just above the head and flings them onward along the
     * wave's heading. They drop nothing, and any still around when the wave ends are removed.
     */
    private void fling(ServerLevel level, Vec3 head, int count) {
        // With waveScale() at 1 the blocks land within 0.7 blocks of the head on each horizontal
        // axis.
        double spread = FLING_SPREAD * this.waveScale();

        for (int i = 0; i < count; i++) {
            double x = head.f_82479_ + (level.f_46441_.m_188500_() - 0.5) * spread;
            double z = head.f_82481_ + (level.f_46441_.m_188500_() - 0.5) * spread;
            // One block above the head, only where there is air.
            BlockPos at = BlockPos.m_274561_(x, head.f_82480_ + 1.0, z);

            // Only air positions get a block; an occupied position is skipped, not retried.
            if (level.m_8055_(at).m_60795_()) {
                FallingBlockEntity block = FallingBlockEntity.m_201971_(level, at, Blocks.f_50493_.m_49966_());
                // Marks the falling block so it drops nothing and never places itself when it
                // lands.
                block.m_272001_();
                // heading() is read per block; vertical speed comes only from FLING_UP plus noise,
                // never from the heading.
                block.m_20334_(this.heading().f_82479_ * FLING_OUT + (level.f_46441_.m_188500_() - 0.5) * 0.12,
                        FLING_UP + level.f_46441_.m_188500_() * 0.2,
                        this.heading().f_82481_ * FLING_OUT + (level.f_46441_.m_188500_() - 0.5) * 0.12);
                this.thrown.add(block);
            }
        }
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        // Blocks that already landed or vanished are in the list too; discarding them again is
        // harmless.
        for (FallingBlockEntity block : this.thrown)
            block.m_146870_();
        this.thrown.clear();
    }

    // ---- Amplified (Dai-Jibashiri) ----

    private final AmplifiedPresentation<TsuchiHelper.Mode> amplified = AmplifiedPresentation.of(
            this, INSTANCE, TsuchiHelper.Mode.class,
            // logic
            TsuchiHelper.Mode.NORMAL, TsuchiHelper.Mode.AMPLIFIED,
            // presentation
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    /**
     * Forwards to the shared amplified presentation, which swaps mode, icon and name together.
     */
    public void setAmplified(LivingEntity entity, boolean isAmplified) {
        this.amplified.setAmplified(entity, isAmplified);
    }
}

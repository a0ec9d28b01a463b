/*
 * Raises a temporary wall of blocks in front of the user, sized by amplified mode and the user's
 * body scale, and lowers it again when the continuous hold ends. Using the ability starts a hold;
 * its start event places the blocks, and its end event removes them and starts the cooldown. Each
 * wall's positions go into a set shared by every instance, per level, which KabeWallHandler can
 * query and prune through the two static methods. Each instance also keeps its own list of
 * positions, so that only its own entries are dropped when its wall goes.
 */
package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class KabeAbility extends Ability implements IAmplifiableAbility {

    private static final int HALF_WIDTH = 2;
    private static final int HEIGHT = 4;
    private static final double OFFSET = 2.0;
    private static final int HOLD_TIME = 240;
    private static final float COOLDOWN = 300F;

    private static final int AMPLIFIED_HALF_WIDTH = 4;
    private static final int AMPLIFIED_HEIGHT = 6;
    private static final double AMPLIFIED_OFFSET = 5.0;

    private static final int MOST = 24;
    private static final int ANIMATION_TICKS = 12;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/kabe.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/kabe_amplified.png");
    /**
     * Mode name shown while amplified, handed to the amplified presentation below together with
     * the amplified icon.
     */
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("kabe_amplified", "Dai-Kabe"));

    public static final RegistryObject<AbilityCore<KabeAbility>> INSTANCE = InoRegistry.registerAbility("kabe", "Kabe",
            (id, name) -> {
        // The two texts are registered in order, so components[0] is the normal-mode line and
        // components[1] the amplified one used in the tooltip lines below.
        Component[] components = AbilityHelper.registerDescriptionText("inofruits", id, new Pair[] {
            ImmutablePair.of("Raises a wall of packed earth 5 wide and 4 tall, which sinks back down after 12 seconds.", null),
            ImmutablePair.of("The wall is 9 wide and 6 tall and appears 5 blocks away instead of 2.", null)
        });
        return new AbilityCore.Builder<KabeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KabeAbility::new)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                (entity, ability) -> TsuchiHelper.NORMAL_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                (entity, ability) -> components[0],
                CooldownComponent.getTooltip(COOLDOWN),
                ContinuousComponent.getTooltip(HOLD_TIME)
            }).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                AbilityDescriptionLine.NEW_LINE,
                (entity, ability) -> TsuchiHelper.GOLEM_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                (entity, ability) -> components[1],
                CooldownComponent.getTooltip(COOLDOWN),
                ContinuousComponent.getTooltip(HOLD_TIME)
            })
            .setIcon(KabeAbility.NORMAL_ICON)
            .build("inofruits");
    });

    /**
     * Placement rule for wall blocks, built from the library's air rule with the grief flag
     * bypassed, passed to every placement in onStart.
     */
    private static final BlockProtectionRule WALL_RULE =
            new BlockProtectionRule.Builder(DefaultProtectionRules.AIR).setBypassGriefFlag().build();

    /**
     * The hold's start event builds the wall and its end event tears it down, so a wall lasts at
     * most the hold time.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);

    /**
     * Group holding this instance's placed blocks; null before the first start and after each end.
     */
    @Nullable
    private TemporaryBlocks.Group wall;
    /**
     * Wall blocks still standing, per level, so KabeWallHandler can tell them from other blocks a
     * player breaks. Each ability also keeps its own blocks, to forget them when its wall sinks.
     */
    private static final Map<Level, Set<BlockPos>> RAISED_WALLS = new WeakHashMap<>();
    /**
     * Positions this instance added to RAISED_WALLS, kept so forgetWall removes exactly these and
     * leaves other walls' entries alone.
     */
    private final List<BlockPos> raised = new ArrayList<>();
    /**
     * Level the raised positions belong to, needed to find the right set in RAISED_WALLS when
     * forgetting.
     */
    @Nullable
    private Level wallLevel;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KabeAbility(AbilityCore<KabeAbility> core) {
        super(core);
        // Field initialisers run before the constructor body, so the amplified field, though
        // declared further down, is already set here.
        this.addComponents(this.continuousComponent, this.amplified.component(), this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    /**
     * Runs on both sides for the animation, but every block change after the level check happens
     * only on the server.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // A previous wall still standing is removed and its positions forgotten before a new group
        // opens, so restarting never leaves an orphaned wall.
        if (this.wall != null) this.wall.remove();
        this.forgetWall();
        this.wall = TemporaryBlocks.open(entity);
        this.wallLevel = level;

        // Horizontal facing; falls back to the yaw when looking straight up or down
        Vec3 look = entity.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        Vec3 dir = flat.m_82556_() < 1.0E-4 ? Vec3.m_82498_(0, entity.m_146908_()) : flat.m_82541_();
        // Horizontal perpendicular to the facing: facing (1,0,0) gives side (0,0,1), so the wall
        // runs across the user's line of sight.
        Vec3 side = new Vec3(-dir.f_82481_, 0, dir.f_82479_);

        boolean amplified = TsuchiHelper.isAmplified(entity);
        // Scales below 1 are raised to 1, so a small body never shrinks the wall below its base
        // size.
        float body = Math.max(1.0F, AkumaSpawnSize.body(entity, this));
        // Example: normal mode with body 1.5 gives round(2 × 1.5) = 3, i.e. 7 columns; the cap of
        // 24 limits it to 49 columns.
        int halfWidth = Math.min(Math.round((amplified ? AMPLIFIED_HALF_WIDTH : HALF_WIDTH) * body), MOST);
        // Example: normal mode with body 1.5 gives round(4 × 1.5) = 6 layers; the cap is 48.
        int height = Math.min(Math.round((amplified ? AMPLIFIED_HEIGHT : HEIGHT) * body), MOST * 2);
        Vec3 center = entity.m_20182_().m_82549_(dir.m_82490_(AkumaSpawnSize.before(entity, this,
                amplified ? AMPLIFIED_OFFSET : OFFSET)));
        BlockState earth = Blocks.f_50493_.m_49966_();

        // Columns run from -halfWidth to +halfWidth, so there are 2 × halfWidth + 1 of them,
        // centred on the point in front of the user.
        for (int i = -halfWidth; i <= halfWidth; i++) {
            Vec3 column = center.m_82549_(side.m_82490_(i));
            // Layers start at the user's own Y, not at the ground under the centre point, so the
            // wall is anchored to the user's height.
            for (int y = 0; y < height; y++) {
                BlockPos pos = BlockPos.m_274561_(column.f_82479_, entity.m_20186_() + y, column.f_82481_);
                // Only positions whose current state passes this check get a block, so the wall
                // never overwrites what is already there and may come out with gaps.
                if (level.m_8055_(pos).m_60795_()) {
                    this.wall.place(entity, pos, earth, WALL_RULE);
                    // The shared per-level set is created on first use and gets every placed
                    // position.
                    RAISED_WALLS.computeIfAbsent(level, l -> new HashSet<>()).add(pos);
                    this.raised.add(pos);
                }
            }
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_, SoundSource.PLAYERS, 1.4F, 0.5F);
    }

    /**
     * The lowering sound plays only if the group still holds blocks, so it is skipped when every
     * block was already removed.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.wall != null && !this.wall.isEmpty() && entity.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11993_, SoundSource.PLAYERS, 1.0F, 0.6F);
        }
        if (this.wall != null) {
            this.wall.remove();
            this.wall = null;
        }
        this.forgetWall();
        // The cooldown starts only when the hold ends, not when the ability is used.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Clears the shared entries for this instance's positions; on the client, or before any start,
     * wallLevel is null and only the local list is reset.
     */
    private void forgetWall() {
        if (this.wallLevel != null && RAISED_WALLS.containsKey(this.wallLevel)) {
            RAISED_WALLS.get(this.wallLevel).removeAll(this.raised);
        }
        this.raised.clear();
        this.wallLevel = null;
    }

    /**
     * True only while the position is recorded as part of a wall standing in that level.
     */
    public static boolean isRaisedWall(Level level, BlockPos pos) {
        return RAISED_WALLS.containsKey(level) && RAISED_WALLS.get(level).contains(pos);
    }

    /**
     * Drops a single position, for example when one wall block is broken; the later removeAll in
     * forgetWall then finds nothing to remove for it.
     */
    public static void forgetRaisedWall(Level level, BlockPos pos) {
        if (RAISED_WALLS.containsKey(level)) {
            RAISED_WALLS.get(level).remove(pos);
        }
    }

    /**
     * Switches between the normal and amplified icon and name according to the Tsuchi mode.
     */
    private final AmplifiedPresentation<TsuchiHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE,
            TsuchiHelper.Mode.class, TsuchiHelper.Mode.NORMAL, TsuchiHelper.Mode.AMPLIFIED,
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    @Override
    public void setAmplified(LivingEntity entity, boolean amplified) {
        this.amplified.setAmplified(entity, amplified);
    }
}

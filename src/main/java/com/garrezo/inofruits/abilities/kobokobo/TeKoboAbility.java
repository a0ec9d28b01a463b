/*
 * Fires a straight line from the user, and the first living target within RANGE and WIDTH along it
 * has its held stack removed and thrown out as an item that cannot be collected for PICKUP_DELAY
 * ticks. A use runs onUseEvent. It looks up the target once and, on the server, draws the particle
 * line to that target or to the end of the range. It then hands the target to spillHand and starts
 * the pointing animation and the cooldown. No per-use state is kept; the only fields are the two
 * components built in the constructor.
 */
package com.garrezo.inofruits.abilities.kobokobo;

import com.garrezo.inofruits.util.InoTargeting;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.CloneEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Te Kobo - aim at the first living thing in the way; whatever it holds in its main hand
 * is knocked out and dropped on the floor, and cannot be picked up again for a short while.
 */
public class TeKoboAbility extends Ability {

    /**
     * RANGE and WIDTH together give the length and thickness of the line searched by firstInLine.
     */
    private static final float RANGE = 8.0F;
    private static final float WIDTH = 1.5F;

    /**
     * Ticks before the thrown stack can be picked up; at 20 ticks per second, 60 gives the 3
     * seconds named in the description.
     */
    private static final int PICKUP_DELAY = 60;
    private static final double SPILL_SPEED = 0.35;

    private static final float COOLDOWN = 200.0F;
    private static final int ANIMATION_TICKS = 10;

    /**
     * The cooldown and range tooltips read COOLDOWN and RANGE directly, so changing those
     * constants changes what the tooltip shows.
     */
    public static final RegistryObject<AbilityCore<TeKoboAbility>> INSTANCE = InoRegistry.registerAbility("te_kobo", "Te Kobo",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TeKoboAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            new Pair[]{ImmutablePair.of("Forces the first target in the way to let go of whatever they're holding for 3 seconds", null)}))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/te_kobo.png"))
                    .build("inofruits"));

    private final RangeComponent rangeComponent;
    private final AnimationComponent animationComponent;

    public TeKoboAbility(AbilityCore<TeKoboAbility> core) {
        super(core);

        this.rangeComponent = new RangeComponent(this);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.rangeComponent, this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The target is found once and shared by the particle line and spillHand, so the drawn
        // beam and the disarmed entity always agree.
        var firstInLine = InoTargeting.firstInLine(this.rangeComponent, entity, RANGE, WIDTH);

        if (entity.m_9236_() instanceof ServerLevel level) {
            // With a target, the line ends 0.55 of its m_20206_ value above m_20182_, partway up
            // the body. On a miss it runs out to the end of RANGE.
            Vec3 end = firstInLine.map(target -> target.m_20182_().m_82520_(0, target.m_20206_() * 0.55, 0))
                    .orElseGet(() -> KoboKoboHelper.rangeEnd(entity, RANGE));
            KoboKoboHelper.drawLine(level, entity, end, ParticleTypes.f_123810_);
        }

        firstInLine.ifPresent(this::spillHand);

        // Animation and cooldown start whether or not anything was hit, so a miss still costs the
        // full 200 ticks.
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void spillHand(LivingEntity entity) {
        // Targets in creative or spectator and clone entities keep their items.
        if (AbilityHelper.isInCreativeOrSpectator(entity) || entity instanceof CloneEntity) {
            return;
        }

        ItemStack held = entity.m_21205_();
        if (held.m_41619_()) {
            return;
        }

        // The stack for the drop is taken from held before the main-hand slot is emptied, so the
        // item entity is built from what was held.
        ItemStack dropped = held.m_41777_();
        entity.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);

        ItemEntity thrown = new ItemEntity(entity.m_9236_(),
                entity.m_20185_(),
                entity.m_20188_() - 0.3,
                entity.m_20189_(),
                dropped);
        thrown.m_32010_(PICKUP_DELAY);
        // The throw velocity keeps the x and z of the m_20154_ vector scaled by SPILL_SPEED, drops
        // its y, then adds a fixed 0.15 lift. A target facing straight along +x gives (0.35, 0.15,
        // 0).
        thrown.m_20256_(entity.m_20154_().m_82542_(SPILL_SPEED, 0, SPILL_SPEED).m_82520_(0, 0.15, 0));
        entity.m_9236_().m_7967_(thrown);

        if (entity.m_9236_() instanceof ServerLevel level) {
            // Twelve item particles burst from the same point where the item was spawned.
            KoboKoboHelper.spillItem(level, new Vec3(entity.m_20185_(), entity.m_20188_() - 0.3, entity.m_20189_()), dropped, 12);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12016_, SoundSource.PLAYERS, 1.0F, 0.8F);
    }
}

/*
 * Runs as a periodic passive that, only for a server-side player in either griffon form, scans a
 * cube around the user. It highlights every visible enemy that is within a sphere of RANGE and
 * inside a forward cone. Each pass renews a short highlight, so marks stay on only while targets
 * remain in view.
 */
package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * While either griffon form is out, visible enemies in a wide cone ahead are highlighted from far away.
 * <p>
 * {@link #look} only marks what the user can <b>see</b> ({@code hasLineOfSight}) and skips invisible targets.
 */
public class KeenEyesAbility extends PassiveAbility {

    /**
     * Passed to setTickRate in the constructor to set how often look runs.
     */
    private static final float TICK_RATE = 10;

    /**
     * Used both to inflate the search box and, squared to 2304, as the spherical distance limit.
     */
    private static final double RANGE = 48.0;

    /**
     * Half-angle of the forward cone, so the cone spans 120 degrees in total.
     */
    private static final float HALF_ANGLE = 60;

    /**
     * Each highlight lasts 25 ticks, which is longer than TICK_RATE of 10. A pass can therefore
     * renew a target's highlight before it lapses, and a target that drops out of view fades
     * shortly after.
     */
    private static final int MARK_TICKS = 25;

    public static final RegistryObject<AbilityCore<KeenEyesAbility>> INSTANCE = InoRegistry.registerAbility("keen_eyes", "Keen Eyes",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KeenEyesAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("While in either griffon form, enemies the user can see are highlighted "
                                    + "from very far away.", null)))
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.GRIFFON_FLY, InoMorphs.GRIFFON_ASSAULT))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/keen_eyes.png"))
                    .build("inofruits"));

    public KeenEyesAbility(AbilityCore<KeenEyesAbility> core) {
        super(core);
        // The tick rate is set before the passive event is registered, so look is scheduled at
        // this rate from the start.
        this.setTickRate(TICK_RATE);
        this.addDuringPassiveEvent(KeenEyesAbility::look);
    }

    private static void look(LivingEntity user) {
        // Only a ServerPlayer can be given highlights through EntityHighlights.mark, so other
        // users and the client side do nothing.
        if (!(user instanceof ServerPlayer player)) {
            return;
        }
        
        if (!GriffonHelper.isTransformed(user)) {
            return;
        }

        // The inflated box is a cube. The squared-distance check below trims its corners: a target
        // 40 blocks away along x and 30 along z lies inside the box, but 1600 plus 900 makes 2500,
        // which is over 2304, so it is skipped.
        AABB box = user.m_20191_().m_82400_(RANGE);
        for (LivingEntity entity : user.m_9236_().m_6443_(LivingEntity.class, box, target ->
                target != user && target.m_6084_() && !target.m_20145_()
                        && AkumaTargeting.isEnemy(user, target)
                        && target.m_20280_(user) <= RANGE * RANGE
                        && AkumaTargeting.inCone(user, target, HALF_ANGLE)
                        && user.m_142582_(target))) {
            // Nothing is cleared here; a target that stops qualifying keeps its last highlight
            // until its 25 ticks run out.
            EntityHighlights.mark(player, entity, MARK_TICKS);
        }
    }
}

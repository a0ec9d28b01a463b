/*
 * Defines and registers the Baizo ability, which duplicates the user's own Bai Bai clones. A
 * can-use check fails with a translated message when no such clone is found within reach; where
 * f_46443_ is true it passes without searching. Each use on a server level searches again and
 * copies up to a config-capped number of clones beside their originals. Each copy inherits its
 * original's remaining ticks, a success or limit sound plays, and the cooldown then starts on
 * every use.
 */
package com.garrezo.inofruits.abilities.baibai;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.inofruits.InoFruitsMod;
import com.garrezo.inofruits.config.InoCommonConfig;
import com.garrezo.inofruits.entities.mobs.BaiBaiCloneEntity;
import com.garrezo.inofruits.init.InoMobs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Baizo: each of the user's Bai Bai clones within range splits once more,
 * up to the configured clone limit.
 */
public class BaizoAbility extends Ability
{

    public static final RegistryObject<AbilityCore<BaizoAbility>> INSTANCE = InoRegistry.registerAbility("baizo", "Baizo",
            (abilityId, abilityName) -> {
                Component[] descriptionText = AbilityHelper.registerDescriptionText(InoFruitsMod.MODID, abilityId,
                        ImmutablePair.of("Every clone next to the user splits again up to a limit, "
                                + "the new ones lasting as long as the old ones had left.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, BaizoAbility::new)
                        .addDescriptionLine(descriptionText)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (entity, ability) ->
                                CooldownComponent.getTooltip(InoCommonConfig.BAIZO_COOLDOWN.get()).expand(entity, ability))
                        .setIcon(new ResourceLocation(InoFruitsMod.MODID, "textures/abilities/baizo.png"))
                        .build(InoFruitsMod.MODID);
            });

    /**
     * Grows the user's bounding box by 32 blocks on every side, so the search box is about 64
     * blocks wider than the user.
     */
    private static final double SEARCH_RADIUS = 32.0D;
    /**
     * Applied on the x axis only, with the sign alternating per clone.
     */
    private static final double SPAWN_OFFSET = 1.2D;

    public BaizoAbility(AbilityCore<BaizoAbility> core)
    {
        super(core);

        this.addCanUseCheck(BaizoAbility::requiresClones);
        this.addUseEvent(this::onUseEvent);
    }

    private static Result requiresClones(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().f_46443_) {
            return Result.success();
        }
        return findClones(entity).isEmpty()
                ? Result.fail(Component.m_237115_("ability.inofruits.baizo.no_clones"))
                : Result.success();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.doubleCohort(level, entity);
        }
        this.cooldownComponent.startCooldown(entity, InoCommonConfig.BAIZO_COOLDOWN.get());
    }

    private void doubleCohort(ServerLevel level, LivingEntity entity)
    {
        List<BaiBaiCloneEntity> clones = findClones(entity);
        // Clones can vanish between the can-use check and this point; an empty list then ends the
        // use with no sound, though the cooldown still starts.
        if (clones.isEmpty()) {
            return;
        }

        int max = InoCommonConfig.BAIZO_MAX_CLONES.get();
        int room = max - clones.size();
        // With a limit of 8 and 5 clones, room is 3 and count is 3. With 10 and 3 clones, room is
        // 7 and count is 3, so every clone doubles. With 4 and 5 clones, room is -1 and the clamp
        // gives 0.
        int count = Mth.m_14045_(Math.min(clones.size(), room), 0, clones.size());
        if (count <= 0) {
            // A quieter, lower-pitched sound than the success one marks that the limit is already
            // reached.
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 0.6F, 0.5F);
            return;
        }

        // Copies go to the first count clones in list order; the new clones are not in this list,
        // so none splits again during the same use.
        for (int i = 0; i < count; i++) {
            BaiBaiCloneEntity original = clones.get(i);
            // Even indices go to the +x side and odd ones to -x, so clones 0 and 1 get offsets of
            // +1.2 and -1.2.
            double offset = i % 2 == 0 ? SPAWN_OFFSET : -SPAWN_OFFSET;
            double x = original.m_20185_() + offset;
            double y = original.m_20186_();
            double z = original.m_20189_();

            // No room beside the original: the new clone spawns at its position instead.
            if (!level.m_45772_(InoMobs.BAI_BAI_CLONE.get().m_20585_(x, y, z))) {
                x = original.m_20185_();
                z = original.m_20189_();
            }

            // The copy's owner is the user, not the original, so later findClones calls pick it up
            // as well.
            BaiBaiCloneEntity clone = new BaiBaiCloneEntity(level, entity, original.getRemainingTicks());
            clone.m_7678_(x, y, z, original.m_146908_(), original.m_146909_());
            level.m_7967_(clone);
            level.m_8767_(ParticleTypes.f_123796_, x, y + 1.0D, z, 10, 0.25D, 0.5D, 0.25D, 0.02D);
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    /**
     * Matches only clones for which m_6084_ is true and whose owner is this exact entity, compared
     * by reference.
     */
    private static List<BaiBaiCloneEntity> findClones(LivingEntity entity)
    {
        AABB aabb = entity.m_20191_().m_82400_(SEARCH_RADIUS);
        return AbilityContext.fixed(() -> entity.m_9236_().m_6443_(BaiBaiCloneEntity.class, aabb,
                clone -> clone.m_6084_() && clone.getOwner() == entity));
    }

}

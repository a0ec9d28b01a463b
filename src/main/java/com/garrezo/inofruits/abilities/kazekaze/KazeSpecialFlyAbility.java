/*
 * Registers a passive devil-fruit flight ability built on FlyAbility and supplies the values it
 * asks for. It provides a wind particle effect and a fixed height figure of 30 for any player. Its
 * flight speed rises by 30% whenever WyHelper reports the player is not in combat.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.FlyAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class KazeSpecialFlyAbility extends FlyAbility
{
    private static final int CEILING = 30;
    private static final float BASE_SPEED = 0.262F;
    private static final float OUT_OF_COMBAT_BONUS = 0.3F;

    /**
     * Registration builds the description text under the inofruits namespace and marks the ability
     * PASSIVE. The description's promise of faster flight out of combat is carried out only by
     * getSpeed below.
     */
    public static final RegistryObject<AbilityCore<KazeSpecialFlyAbility>> INSTANCE = InoRegistry.registerAbility(
            "kaze_special_fly",
            "Kaze Special Fly",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inofruits",
                        id,
                        new Pair[]{ImmutablePair.of("Allows the user to fly, going faster when not in combat", null)});

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KazeSpecialFlyAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kaze_special_fly.png"))
                        .build("inofruits");
            });

    public KazeSpecialFlyAbility(AbilityCore<KazeSpecialFlyAbility> core)
    {
        super(core);
    }

    public Supplier<ParticleEffect<?>> getParticleEffects()
    {
        return InoParticles.KAZE_FLY;
    }

    /**
     * The player argument is ignored, so every player gets CEILING.
     */
    public int getHeightDifference(Player player)
    {
        return CEILING;
    }

    /**
     * Recomputed on each call from the current combat state, so the bonus switches on and off as
     * combat starts and ends.
     */
    public float getSpeed(Player player)
    {
        float speed = BASE_SPEED;
        if (!WyHelper.isInCombat(player))
        {
            // The bonus is a fraction of the base, not a fixed amount: 0.262 + 0.262 * 0.3 =
            // 0.3406 out of combat, and 0.262 in combat.
            speed += speed * OUT_OF_COMBAT_BONUS;
        }
        return speed;
    }
}

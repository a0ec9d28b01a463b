package com.garrezo.inofruits.abilities.kutsukutsu;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Shared Kutsu Kutsu logic: which sole an entity wears, the soles' attribute modifiers and walking on fluids.
 */
public class KutsuKutsuHelper {

    private record SoleModifier(Supplier<Attribute> attribute, UUID uuid, double amount, AttributeModifier.Operation operation) {
    }

    /**
     * Only soles listed here carry attribute modifiers; the other soles work through their own
     * handlers. An EnumMap iterates in Sole declaration order.
     */
    private static final Map<Sole, List<SoleModifier>> MODIFIERS = new EnumMap<>(Sole.class);

    /** Within this many blocks below the fluid surface, the soles catch and the walker stands on the surface. */
    private static final double SURFACE_CATCH = 0.6;
    /** Upward velocity of a Spring Soles jump. */
    public static final double SPRING_JUMP = 1.1;

    static {
        // Each modifier keeps a fixed UUID so it can be found again, tested for and removed
        // without stacking. A UUID must never be shared between two modifiers or they would
        // overwrite each other.
        MODIFIERS.put(Sole.WEIGHTED, List.of(
                new SoleModifier(() -> Attributes.f_22278_, UUID.fromString("7a3e9c21-5b4d-4f1a-8e62-1d0c9b7f3a45"), 1.0, AttributeModifier.Operation.ADDITION),
                new SoleModifier(() -> Attributes.f_22279_, UUID.fromString("c41b7e08-2f9a-4d3c-b5e1-6a8d0f2c9b17"), -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL)));

        MODIFIERS.put(Sole.SKATE, List.of(
                new SoleModifier(ModAttributes.FRICTION, UUID.fromString("3f6c8b1d-a2e4-4c97-9d05-8e1f7a2b6c40"), 0.97, AttributeModifier.Operation.ADDITION),
                new SoleModifier(() -> Attributes.f_22279_, UUID.fromString("a9d4e2c7-1b58-4f36-8c0e-5d7b3f1a6e92"), 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL)));
    }

    private KutsuKutsuHelper() {}

    // ---------------------------------------------------------------------
    //  Reading the persisted state
    // ---------------------------------------------------------------------

    @Nullable
    public static Sole wornSole(LivingEntity entity) {
        // Entities without the ability capability wear nothing.
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null) {
            return null;
        }
        // Soles are checked in Sole declaration order, so when two are worn at once, the one
        // declared earlier wins.
        for (Map.Entry<Sole, RegistryObject<AbilityCore<SoleAbility>>> entry : KutsuSoles.ALL.entrySet()) {
            IAbility equipped = data.getEquippedAbility(entry.getValue().get());
            // If more than one sole is worn, the first one found is reported.
            if (equipped instanceof SoleAbility sole && sole.isWorn()) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static boolean isWearing(LivingEntity entity, Sole sole) {
        return wornSole(entity) == sole;
    }

    /** One pair of feet: putting a sole on takes the others off. */
    public static void takeOffOthers(LivingEntity entity, Sole sole) {
        // The chosen sole is skipped, so this never stops the sole being put on. Does nothing for
        // entities without the capability.
        AbilityCapability.get(entity).ifPresent(data -> {
            for (Map.Entry<Sole, RegistryObject<AbilityCore<SoleAbility>>> entry : KutsuSoles.ALL.entrySet()) {
                if (entry.getKey() == sole) {
                    continue;
                }
                IAbility equipped = data.getEquippedAbility(entry.getValue().get());
                if (equipped instanceof SoleAbility other) {
                    other.takeOff(entity);
                }
            }
        });
    }

    // ---------------------------------------------------------------------
    //  Attribute modifiers
    // ---------------------------------------------------------------------

    public static void applyModifiers(LivingEntity entity, @Nullable Sole worn) {
        // Every sole's modifiers are reconciled in one pass: the worn sole's are attached and all
        // others are detached. Passing null detaches everything.
        for (Map.Entry<Sole, List<SoleModifier>> entry : MODIFIERS.entrySet()) {
            for (SoleModifier modifier : entry.getValue()) {
                // Entities lacking an attribute are skipped for that modifier rather than failing.
                AttributeInstance instance = entity.m_21051_(modifier.attribute().get());
                if (instance == null) {
                    continue;
                }

                // Checking by UUID before adding keeps this idempotent, so it can run every tick;
                // adding the same UUID twice would be rejected.
                boolean attached = instance.m_22111_(modifier.uuid()) != null;
                if (entry.getKey() == worn) {
                    if (!attached) {
                        instance.m_22118_(new AttributeModifier(modifier.uuid(), "Kutsu Kutsu: " + entry.getKey().displayName, modifier.amount(), modifier.operation()));
                    }
                } else if (attached) {
                    instance.m_22120_(modifier.uuid());
                }
            }
        }
    }

    /**
     * Soles with no modifiers fall through to an empty list, so any sole may be passed.
     */
    public static void removeModifiers(LivingEntity entity, Sole sole) {
        for (SoleModifier modifier : MODIFIERS.getOrDefault(sole, List.of())) {
            AttributeInstance instance = entity.m_21051_(modifier.attribute().get());
            if (instance != null) {
                instance.m_22120_(modifier.uuid());
            }
        }
    }

    // ---------------------------------------------------------------------
    //  Water walking
    // ---------------------------------------------------------------------

    /**
     * Holds the walker on the surface of the fluid under their feet. The block at the feet and the one below are both
     * tried; when the feet are within the catch window of the surface, the walker is set exactly on the surface and
     * their downward motion is stopped.
     */
    public static void walkOnFluid(LivingEntity entity) {
        // Crouching sinks.
        if (entity.m_6144_()) {
            return;
        }
        Level level = entity.m_9236_();
        // The position is floored to block coordinates, so feet a little inside a fluid block
        // resolve to that block.
        BlockPos feet = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        BlockPos fluid = topFluid(level, feet);
        if (fluid == null) {
            // When the feet are already just above the surface, the fluid block sits one below
            // them.
            fluid = topFluid(level, feet.m_7495_());
        }
        if (fluid == null) {
            return;
        }

        // The surface is taken as the top of the fluid block, ignoring partial fluid heights.
        double surface = fluid.m_123342_() + 1.0;
        double y = entity.m_20186_();

        // Catch window below the surface, widened by the current falling speed.
        double window = SURFACE_CATCH + Math.max(0.0, -entity.m_20184_().f_82480_);
        // The 0.01 upper margin lets a walker already standing on the surface count as caught.
        // Example: falling at 0.5 per tick gives a window of 1.1 blocks below the surface.
        if (y > surface + 0.01 || y < surface - window) {
            return;
        }

        // Only downward motion is cleared, so jumping off the surface still works.
        entity.m_6034_(entity.m_20185_(), surface, entity.m_20189_());
        Vec3 vel = entity.m_20184_();
        if (vel.f_82480_ < 0.0) {
            entity.m_20334_(vel.f_82479_, 0.0, vel.f_82481_);
        }
        // Marking the walker as on ground and resetting fall distance stops fall damage from
        // building up while standing on fluid.
        entity.m_6853_(true);
        entity.m_183634_();
    }

    @Nullable
    private static BlockPos topFluid(Level level, BlockPos feet) {
        // Only the top fluid block qualifies: an empty fluid at the position, or fluid above it,
        // returns null, so the walker is never caught partway down a deep body of fluid.
        if (level.m_6425_(feet).m_76178_() || !level.m_6425_(feet.m_7494_()).m_76178_()) {
            return null;
        }
        return feet;
    }
}

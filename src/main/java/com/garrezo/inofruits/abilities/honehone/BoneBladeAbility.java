/*
 * Grants a bone sword as an item ability and changes its presentation between a normal and an
 * amplified form. AmplifiedPresentation holds the icon and name for each HoneHoneHelper mode. Its
 * component is registered in the constructor, and setAmplified forwards to it. When a sword stack
 * is built, it is enchanted at level AMPLIFIED_SHARPNESS only if HoneHoneHelper reports the user
 * as amplified at that moment.
 */
package com.garrezo.inofruits.abilities.honehone;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.inofruits.init.InoItems;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.ItemAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Bone Blade — grows a sword of bone out of the user's arm and wields it.
 * A {@link ItemAbility} that hands the user a bone-sword item.
 *
 * <p>Amplified: the blade is forged with Sharpness II.
 */
public class BoneBladeAbility extends ItemAbility implements IAmplifiableAbility {
    /**
     * Enchantment level added to the sword in amplified mode.
     */
    private static final int AMPLIFIED_SHARPNESS = 2;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/bone_blade.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/bone_blade_amplified.png");
    /**
     * Translation key for the amplified name, registered when the class loads and shown by the
     * presentation in amplified mode.
     */
    private static final Component AMPLIFIED_NAME = Component.m_237115_(
            InoRegistry.registerAbilityName("bone_blade_amplified", "Ossified Bone Blade"));

    public static final RegistryObject<AbilityCore<BoneBladeAbility>> INSTANCE =
            InoRegistry.registerAbility("bone_blade", "Bone Blade", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BoneBladeAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                                    ImmutablePair.of("Grows a long bone blade out of the user's arm that can be "
                                            + "used as a sword.", null)))
                            .setIcon(NORMAL_ICON)
                            .setSourceType(SourceType.SLASH)
                            .setSourceHakiNature(SourceHakiNature.IMBUING)
                            .build("inofruits"));

    /**
     * Pairs the NORMAL and AMPLIFIED modes with their icons, and the AMPLIFIED mode with its name,
     * for this ability.
     */
    private final AmplifiedPresentation<HoneHoneHelper.Mode> amplified = AmplifiedPresentation.of(this,
            INSTANCE, HoneHoneHelper.Mode.class, HoneHoneHelper.Mode.NORMAL, HoneHoneHelper.Mode.AMPLIFIED,
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public BoneBladeAbility(AbilityCore<BoneBladeAbility> core) {
        super(core);
        // Without this registration, the presentation's component would not take part in the
        // ability's component handling.
        this.addComponents(this.amplified.component());
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean amplified) {
        // Mode switching goes only through the presentation, so icon and name stay in step with
        // the mode it stores.
        this.amplified.setAmplified(entity, amplified);
    }

    @Override
    public ItemStack createItemStack(LivingEntity entity) {
        ItemStack sword = new ItemStack(InoItems.BONE_BLADE.get());

        // Amplification is read when the stack is built. This method leaves stacks that were
        // already built unchanged.
        if (HoneHoneHelper.isAmplified(entity)) {
            sword.m_41663_(Enchantments.f_44977_, AMPLIFIED_SHARPNESS);
        }

        return sword;
    }
}

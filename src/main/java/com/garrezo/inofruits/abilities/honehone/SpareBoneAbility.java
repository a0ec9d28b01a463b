/*
 * Gives the user an item stack through ProduceItemAbility: one item normally, or three while the
 * Hone Hone morph is active. The count is decided each time getProducedItem is called, by reading
 * HoneHoneHelper.isAmplified. The cooldown, sound and pitch are supplied through an inherited
 * field and overrides. AmplifiedPresentation holds the separate normal and amplified icons and
 * name, and setAmplified updates only that presentation.
 */
package com.garrezo.inofruits.abilities.honehone;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.api.abilities.ProduceItemAbility;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class SpareBoneAbility extends ProduceItemAbility implements IAmplifiableAbility {

    /**
     * Written into the inherited cooldown field in the constructor and shown in the tooltip, so
     * both read the same value.
     */
    private static final float COOLDOWN = 10;
    /**
     * The stack size while amplified; otherwise it is 1.
     */
    private static final int AMPLIFIED_COUNT = 3;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/spare_bone.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/spare_bone_amplified.png");
    private static final net.minecraft.network.chat.Component AMPLIFIED_NAME = Component
            .m_237115_(InoRegistry.registerAbilityName("spare_bone_amplified", "Ossified Spare Bone"));

    /**
     * Unlike the projectile abilities, the core sets no source types, haki nature or projectile
     * tooltips, only the description, a cooldown tooltip and the icon.
     */
    public static final RegistryObject<AbilityCore<SpareBoneAbility>> INSTANCE = InoRegistry.registerAbility("spare_bone", "Spare Bone",
            (name, displayName) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", name,
                        ImmutablePair.of("The user grows a spare bone and drops it in their hand", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, SpareBoneAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(NORMAL_ICON)
                        .build("inofruits");
            });

    /**
     * Pairs the NORMAL and AMPLIFIED modes with their icons and the amplified name.
     */
    private final AmplifiedPresentation<HoneHoneHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE, HoneHoneHelper.Mode.class,
            HoneHoneHelper.Mode.NORMAL, HoneHoneHelper.Mode.AMPLIFIED, NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public SpareBoneAbility(AbilityCore<SpareBoneAbility> core) {
        super(core);
        // Sets the inherited cooldown after super(core), so the cooldown applied is this constant.
        this.cooldown = COOLDOWN;
        // The presentation's component is the only one this class adds itself.
        this.addComponents(this.amplified.component());
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean amplified) {
        // Changes only the presentation; the item count comes from the morph check in
        // getProducedItem.
        this.amplified.setAmplified(entity, amplified);
    }

    @Override
    protected ItemStack getProducedItem(LivingEntity user) {
        // A new stack is built on every call, with a count of 3 if the morph is active and 1
        // otherwise.
        return new ItemStack(Items.f_42500_, HoneHoneHelper.isAmplified(user) ? AMPLIFIED_COUNT : 1);
    }

    @Override
    protected SoundEvent getProduceSound() {
        // The same sound event that BoneShardsAbility plays.
        return SoundEvents.f_11708_;
    }

    @Override
    protected float getProducePitch() {
        // Pitch for the produce sound, higher than the 0.8 BoneShardsAbility uses for the same
        // event.
        return 1.4f;
    }

}

/*
 * Produces an item stack from the user through the ProduceItemAbility base, which decides when
 * getProducedItem and getProduceSound are called. The count is three while the Wata Yoroi morph is
 * active and one otherwise, read at production time. The icon and name switch separately through
 * AmplifiedPresentation when the amplified flag is pushed.
 */
package com.garrezo.inofruits.abilities.watawata;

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

public class WatazumiAbility extends ProduceItemAbility implements IAmplifiableAbility {

    /**
     * 2 × 20 = 40, shown in the tooltip and assigned to the inherited cooldown field in the
     * constructor.
     */
    private static final float COOLDOWN = 2.0F * 20.0F;
    private static final int AMPLIFIED_COUNT = 3;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/watazumi.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/watazumi_amplified.png");
    private static final Component AMPLIFIED_NAME =
            Component.m_237115_(InoRegistry.registerAbilityName("watazumi_amplified", "Wata Karitori"));

    public static final RegistryObject<AbilityCore<WatazumiAbility>> INSTANCE =
            InoRegistry.registerAbility("watazumi", "Watazumi", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Pulls some cotton off the user and turns it into white wool.", null),
                        ImmutablePair.of("With the armor on there is more cotton, giving three wool instead of one", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WatazumiAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(NORMAL_ICON)
                        .build("inofruits");
            });

    /**
     * Same BARE/PADDED presentation setup as WatahoAbility, with this ability's icons and
     * amplified name.
     */
    private final AmplifiedPresentation<WataHelper.Mode> amplified =
            AmplifiedPresentation.of(this, INSTANCE, WataHelper.Mode.class,
                    WataHelper.Mode.BARE, WataHelper.Mode.PADDED,
                    NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public WatazumiAbility(AbilityCore<WatazumiAbility> core) {
        super(core);
        // Sets the inherited cooldown field to the same 40 the tooltip shows.
        this.cooldown = COOLDOWN;
        this.addComponents(this.amplified.component());
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean active) {
        this.amplified.setAmplified(entity, active);
    }

    @Override
    protected ItemStack getProducedItem(LivingEntity entity) {
        // With the morph active this gives a stack of 3, otherwise 1.
        int count = WataHelper.isAmplified(entity) ? AMPLIFIED_COUNT : 1;
        return new ItemStack(Items.f_41870_, count);
    }

    @Override
    protected SoundEvent getProduceSound() {
        return SoundEvents.f_12344_;
    }
}

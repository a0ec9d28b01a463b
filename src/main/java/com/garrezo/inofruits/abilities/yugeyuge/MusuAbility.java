/*
 * Turns every smokable stack in a player's inventory into its smoker result, keeping the stack
 * size. The use event runs only for players on the server side; it converts the inventory and,
 * when something was converted, shows steam particles, plays a sound and starts the cooldown. When
 * nothing converts, the player sees an action-bar message and no cooldown is spent.
 */
package com.garrezo.inofruits.abilities.yugeyuge;

import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class MusuAbility extends Ability {

    private static final float COOLDOWN = 1200.0F;      // 1 minute
    private static final int PARTICLE_COUNT = 45;
    public static final RegistryObject<AbilityCore<MusuAbility>> INSTANCE = InoRegistry.registerAbility("musu", "Musu", (name, core) -> {
        final Component[] description = AbilityHelper.registerDescriptionText("inofruits", name, ImmutablePair.of("Fills the user's inventory with hot steam, cooking all the raw food in it.", null));
        return new AbilityCore.Builder<>(name, core, AbilityCategory.DEVIL_FRUITS, MusuAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/musu.png"))
                .build("inofruits");
    });

    public MusuAbility(AbilityCore<MusuAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The conversion needs an inventory, so entities that aren't players do nothing.
        if (!(entity instanceof Player player)) return;
        // Returning on the client means the inventory changes once, on the server.
        if (entity.m_9236_().f_46443_) return;
        final int cooked = steamInventory(player);
        // This returns before the cooldown starts, so a use that cooks nothing costs nothing.
        if (cooked == 0) {
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("ability.inofruits.musu.nothing_to_cook").m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131140_(net.minecraft.ChatFormatting.GRAY)), true);
            return;
        }
        if (entity.m_9236_() instanceof final ServerLevel s) {
            s.m_8767_(new SimpleParticleData(InoParticles.YUGE.get()), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), PARTICLE_COUNT, 0.6, 0.8, 0.6, 0.04);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 1.2F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Walks the player's inventory and replaces every smokable stack with its smoked result.
     *  Returns how many stacks were converted. */
    private static int steamInventory(final Player player) {
        final Level level = player.m_9236_();
        final Inventory inv = player.m_150109_();
        int converted = 0;

        for (int slot = 0; slot < inv.m_6643_(); slot++) {
            final ItemStack stack = inv.m_8020_(slot);
            if (stack.m_41619_()) continue;

            // Looking up the recipe with a single item makes the match depend only on the item
            // type, not on the stack size.
            final SimpleContainer input = new SimpleContainer(new ItemStack(stack.m_41720_(), 1));
            final Optional<SmokingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44110_, input, level);
            if (recipe.isEmpty()) continue;

            // The recipe's own output count isn't used; the count is replaced below.
            final ItemStack cooked = recipe.get().m_8043_(level.m_9598_());
            if (cooked.m_41619_()) continue;
            // Stacks larger than the cooked item's max stack size are left raw, e.g. 64 raw items
            // whose cooked form stacks to 16 are skipped.
            if (stack.m_41613_() > cooked.m_41741_()) continue;

            final ItemStack result = cooked.m_41777_();
            // The output keeps the input's count, so 12 raw items become 12 cooked ones.
            result.m_41764_(stack.m_41613_());
            inv.m_6836_(slot, result);
            converted++;
        }
        return converted;
    }
}

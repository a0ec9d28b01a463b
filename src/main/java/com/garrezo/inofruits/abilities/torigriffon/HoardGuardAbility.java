/*
 * Lets a user mark up to three container blocks as hoards and reacts when an enemy opens or breaks
 * one. A use picks the block the user is facing. If it is a container, that spot is marked or
 * unmarked; otherwise the user is told where the marked hoards are. Positions are normalised by
 * spot(), so both halves of a double chest share one entry. onTouched slows and highlights the
 * intruder and drops a broken hoard. The list survives reloads through saveAdditional and
 * loadAdditional, which keep the oldest-first order that MAX_HOARDS eviction depends on.
 */
package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class HoardGuardAbility extends Ability {
    /**
     * Base pick distance for the facing test in onUseEvent, before half of user.m_20205_() is
     * added to it.
     */
    private static final double REACH = 5.0;

    /** How long someone who touched a hoard stays highlighted for the user: a minute. */
    public static final int SHOWN_TICKS = 20 * 60;

    /** How many hoards can be marked at once; the oldest falls away to make room. */
    public static final int MAX_HOARDS = 3;

    /** How long an opener is slowed. */
    private static final int SLOWED_TICKS = 20 * 5;

    /**
     * The full cooldown is used only for marking or releasing a hoard. The none and where reports
     * use a shorter cooldown of 10.
     */
    private static final float COOLDOWN = 60;

    /**
     * Prefix of every translation key used here; the suffixes are released, marked, none, where,
     * broken and opened.
     */
    private static final String KEY = "ability.inofruits.hoard_guard.";

    public static final RegistryObject<AbilityCore<HoardGuardAbility>> INSTANCE = InoRegistry.registerAbility("hoard_guard", "Hoard Guard",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HoardGuardAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Marks the chest or container the user is looking at as a hoard, up to 3 hoards. "
                                            + "Anyone who opens or breaks one is slowed for 5 seconds "
                                            + "and can be seen by the user through walls for a minute.", null),
                            ImmutablePair.of("Using it on a hoard again removes the mark, "
                                            + "using it anywhere else shows where the hoards are. "
                                            + "A fourth hoard replaces the oldest one", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/hoard_guard.png"))
                    .build("inofruits"));

    /**
     * Kept in insertion order, so index 0 is always the oldest hoard, the one evicted when a
     * fourth is added. Adding trims the list and loading stops at MAX_HOARDS, so neither path
     * leaves it longer than that.
     */
    private final List<GlobalPos> hoards = new ArrayList<>();

    public HoardGuardAbility(AbilityCore<HoardGuardAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the given spot currently guards a hoard. */
    public boolean guards(GlobalPos pos) {
        // Matches by GlobalPos equality, dimension included. A double chest is stored only under
        // the half chosen by spot(), so the other half's raw position matches only after it is
        // passed through spot().
        return this.hoards.contains(pos);
    }

    /** Read-only view of the marked hoards. */
    public List<GlobalPos> hoards() {
        // Callers can't change the list through this view, but later marks and removals still show
        // through it.
        return Collections.unmodifiableList(this.hoards);
    }
    /** The spot of a container block. Connected chests count as whichever half has the lower block pos, so double chests don't get marked twice. */
    public static GlobalPos spot(ServerLevel level, BlockPos pos) {
        // For a connected chest, the neighbouring half is found and the two positions are compared
        // as packed longs. The smaller one is kept, so looking at either half yields the same
        // spot. A single chest or any other container keeps its own position.
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof ChestBlock && state.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE) {
            BlockPos other = pos.m_121945_(ChestBlock.m_51584_(state));
            if (other.m_121878_() < pos.m_121878_()) {
                pos = other;
            }
        }
        // Including the dimension key keeps equal coordinates in different dimensions apart as
        // separate hoards.
        return GlobalPos.m_122643_(level.m_46472_(), pos);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // On the client nothing happens, not even a cooldown; all marking and messaging is done on
        // the server.
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The pick distance is REACH plus half of user.m_20205_(); for example, a value of 2.0
        // gives 6.0.
        HitResult hit = user.m_19907_(REACH + user.m_20205_() * 0.5, 1.0F, false);
        // Only a block hit yields a position. A miss or any other hit leaves pos null, which sends
        // the use to the report branch below.
        BlockPos pos = hit instanceof BlockHitResult block && hit.m_6662_() == HitResult.Type.BLOCK
                ? block.m_82425_() : null;

        // Facing a container: toggles whether THIS spot guards a hoard.
        if (pos != null && level.m_7702_(pos) instanceof Container) {
            GlobalPos spot = spot(level, pos);

            // remove returns true only if the spot was already marked, so a second use on the same
            // hoard, from either half of a double chest, releases it.
            if (this.hoards.remove(spot)) {
                tell(user, Component.m_237115_(KEY + "released"));
            } else {
                // Appending and then trimming index 0 drops the oldest hoard. With A, B and C
                // marked, marking D gives A, B, C, D, which is four and more than MAX_HOARDS, so A
                // falls away and B, C, D remain.
                this.hoards.add(spot);
                if (this.hoards.size() > MAX_HOARDS) {
                    this.hoards.remove(0);
                }

                // The coordinates shown are the block looked at, which for a double chest can
                // differ from the stored spot. The count is taken after trimming, so it reads at
                // most 3 of 3.
                tell(user, Component.m_237110_(KEY + "marked",
                        pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), this.hoards.size(), MAX_HOARDS));

                level.m_8767_(ParticleTypes.f_175828_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.6, pos.m_123343_() + 0.5,
                        18, 0.45, 0.45, 0.45, 0.0);

                level.m_5594_(null, pos, InoSounds.GRIFFON_SCREECH.get(), SoundSource.PLAYERS, 0.6F, 1.3F);
            }

            // Both marking and releasing start the full cooldown. The return stops a container use
            // from also producing a hoard report.
            this.cooldownComponent.startCooldown(user, COOLDOWN);
            return;
        }

        // Anywhere else: report where the hoards are.
        if (this.hoards.isEmpty()) {
            // No hoards: the user is told so, and only the short cooldown applies.
            tell(user, Component.m_237115_(KEY + "none"));
            this.cooldownComponent.startCooldown(user, 10);
            return;
        }

        // Only coordinates are listed, without the dimension. Two hoards read as "10, 64, -3 |
        // 200, 70, 15".
        StringJoiner where = new StringJoiner(" | ");
        for (GlobalPos hoard : this.hoards) {
            where.add(hoard.m_122646_().m_123341_() + ", " + hoard.m_122646_().m_123342_() + ", " + hoard.m_122646_().m_123343_());
        }
        tell(user, Component.m_237110_(KEY + "where", where.toString()));

        this.cooldownComponent.startCooldown(user, 10);
    }

    // ---------------------------------------------------------------------------------------------
    // THE HOARD IS OPENED.
    // ---------------------------------------------------------------------------------------------

    /**
     * Called when someone opens or breaks one of the user's hoards. Enemies are highlighted, slowed and reported.
     */
    public void onTouched(ServerPlayer user, LivingEntity opener, GlobalPos hoard, boolean broken) {
        // The user touching their own hoard, or any non-enemy doing so, triggers nothing: no
        // highlight, slowness, message or removal.
        if (opener == user || !AkumaTargeting.isEnemy(user, opener)) {
            return;
        }

        // The user sees them through walls for a minute.
        EntityHighlights.mark(user, opener, SHOWN_TICKS);

        // Amplifier 1, the effect's second level, for SLOWED_TICKS (100 ticks), shown with its
        // particles.
        opener.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOWED_TICKS, 1, false, true));

        user.m_5661_(
        		Component.m_237110_(KEY + (broken ? "broken" : "opened"), opener.m_5446_()),
        		false);
        // The same screech as marking, but at full volume and a lower pitch (0.7 against 1.3),
        // played to the user.
        user.m_6330_(InoSounds.GRIFFON_SCREECH.get(), SoundSource.PLAYERS, 1.0F, 0.7F);

        // A broken hoard is no longer guarded. An opened one stays marked.
        if (broken) {
            this.hoards.remove(hoard);
        }
    }

    /**
     * A user that isn't a Player gets no message, though the cooldowns above still start.
     */
    private static void tell(LivingEntity user, Component message) {
        if (user instanceof Player player) {
            player.m_5661_(message, true);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // PERSISTENCE.
    // ---------------------------------------------------------------------------------------------

    public void saveAdditional(CompoundTag tag) {
        // Each hoard becomes a compound holding its dimension id as a string and its position as a
        // packed long. List order is kept, so the oldest hoard is still first after a reload.
        ListTag list = new ListTag();
        for (GlobalPos hoard : this.hoards) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("dimension", hoard.m_122640_().m_135782_().toString());
            entry.m_128356_("pos", hoard.m_122646_().m_121878_());
            list.add(entry);
        }

        tag.m_128365_("hoards", list);
    }

    public void loadAdditional(CompoundTag tag) {
        // Clearing first makes a load replace the current marks rather than add to them.
        this.hoards.clear();
        // Tag type 10 is the NBT compound type, so only compound entries are read back.
        ListTag list = tag.m_128437_("hoards", 10);

        // Stops at MAX_HOARDS, so a saved list with more entries loads only its first three.
        for (int index = 0; index < list.size() && this.hoards.size() < MAX_HOARDS; index++) {
            CompoundTag entry = list.m_128728_(index);
            ResourceLocation dimension = ResourceLocation.m_135820_(entry.m_128461_("dimension"));
            // An entry whose dimension string doesn't parse is skipped and doesn't count toward
            // the cap.
            if (dimension == null) {
                continue;
            }

            this.hoards.add(GlobalPos.m_122643_(
                    ResourceKey.m_135785_(Registries.f_256858_, dimension),
                    BlockPos.m_122022_(entry.m_128454_("pos"))));
        }
    }

}

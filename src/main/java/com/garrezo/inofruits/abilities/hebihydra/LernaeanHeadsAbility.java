package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * Lernaean Heads. A hit that deals a tenth of the user's max health or more
 * cuts off a head, which absorbs part of the hit; two heads grow back after a
 * delay. A stump cauterised by fire stays bare for 30 seconds. Out of combat
 * the head count drifts back toward three.
 *
 * <p>It carries its own stump and pose state and serialises them itself. The
 * pose fields only drive the presentation.
 */
public class LernaeanHeadsAbility extends GaugePassiveAbility {

	public static final int MAX_HEADS = 9;
	public static final int STARTING_HEADS = 3;
	/** A hit must carry at least this share of the user's max health to take a head. */
	public static final float SEVER_SHARE = 0.10f;
	/** Share of a threatening hit that dies with the head that took it. */
	public static final float ABSORB_SHARE = 0.30f;
	/** That share is also capped at this share of the user's max health per head. */
	public static final float ABSORB_CAP_SHARE = 0.15f;
	/**
	 * Minimum ticks between two cuts by trySever; a hit inside this window takes no head. The
	 * out-of-combat shed also stamps severAt, so it restarts this window too.
	 */
	public static final int SEVER_LOCK = 30;
	/** Ticks from a head coming off to two growing back. */
	public static final int REGROW_TICKS = 8 * 20;
	/** A burnt stump stays bare this long. */
	public static final int CAUTERISED_TICKS = 30 * 20;
	/** Catching fire within this window after a cut cauterises the stump. */
	public static final int BURN_WINDOW = 3 * 20;
	private static final int OUT_OF_COMBAT = 10 * 20;
	/** Out of combat, the heads drift toward 3 at this pace. */
	private static final int SHED_EVERY = 20 * 20, MEND_EVERY = 10 * 20;
	/** Lengths of the sever and sprout animations, in ticks. */
	public static final int SEVER_ANIMATION = 8, SPROUT_ANIMATION = 20;

	/** Current action pose ids, shared with the model. */
	public static final int POSE_NONE = 0, POSE_STRIKE = 1, POSE_COIL = 2, POSE_GUARD = 3,
			POSE_BREATH = 4, POSE_FEAST = 5, POSE_FRENZY = 6, POSE_NINE_HEADS = 7, POSE_PRESS = 8;

	/** Placeholder tick for "never happened". */
	private static final long LOCKED = -4611686018427387904L;

	public static final RegistryObject<AbilityCore<LernaeanHeadsAbility>> INSTANCE = InoRegistry.registerAbility(
			"lernaean_heads", "Lernaean Heads", (abilityId, abilityName) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityId,
						ImmutablePair.of("The hydra has 3 heads and can have up to 9. While transformed, a hit "
								+ "that deals a tenth of the user's health or more cuts off a head which absorbs "
								+ "part of the hit, then 2 heads grow back after a few seconds.", null),
						ImmutablePair.of("A head cut off by fire or while the user is burning does not grow "
								+ "back for 30 seconds", null));

				return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
						AbilityType.PASSIVE, LernaeanHeadsAbility::new)
								.addDescriptionLine(desc)
								.setIcon(new ResourceLocation("inofruits",
										"textures/abilities/lernaean_heads.png"))
								.build("inofruits");
			});

	/** One missing head and the reason it is missing. */
	private static final class Neck {

		long cutAt;
		long due;
		boolean burnt;
	}

	// ===== capability state =====
	private final List<Neck> necks = new ArrayList<>();
	private long severAt = LOCKED, sproutAt = LOCKED;
	/**
	 * Default of 2 matches a paired regrowth. A save without this key falls back to it.
	 */
	private int sproutCount = 2;
	private long lastHurt = LOCKED, lastDrift = LOCKED;

	// ===== pose state (presentation only) =====
	private int pose = POSE_NONE;
	private long poseAt = LOCKED;
	private int poseTicks;

	// Set by a feed with no plain stump pending; halves the next plain regrowth once.
	private boolean fed;
	// Until this tick the heads do not drift back toward three.
	private long spentUntil = LOCKED;

	public LernaeanHeadsAbility(AbilityCore<LernaeanHeadsAbility> core) {
		super(core, MAX_HEADS, STARTING_HEADS, "heads");

		this.addDuringPassiveEvent(this::everyTick);
	}

	// ===== derived state =====

	public int heads() {
		// The gauge value is a float. It is rounded and clamped to 1..9, so the rest of the class
		// never sees zero or more than nine heads.
		return Mth.m_14045_(Math.round(this.getValue()), 1, MAX_HEADS);
	}

	public int burntStumps() {
		int n = 0;
		for (Neck neck : this.necks)
			if (neck.burnt)
				n++;
		return n;
	}

	public int plainNecks() {
		return this.necks.size() - this.burntStumps();
	}

	/**
	 * Returns ticks until the soonest stump regrows, 0 if one is already due, or -1 when there are
	 * no stumps. The HUD only shows a timer when the value is 0 or more.
	 */
	public int nextRegrowth(long now) {
		long min = Long.MAX_VALUE;
		for (Neck neck : this.necks)
			min = Math.min(min, neck.due);
		return min == Long.MAX_VALUE ? -1 : (int) Math.max(0, min - now);
	}

	public long severAt() {
		return this.severAt;
	}

	public long sproutAt() {
		return this.sproutAt;
	}

	public int sproutCount() {
		return this.sproutCount;
	}

	// ===== pose hooks (presentation only) =====

	public int pose() {
		return this.pose;
	}

	public long poseAt() {
		return this.poseAt;
	}

	public int poseTicks() {
		return this.poseTicks;
	}

	public void pose(LivingEntity entity, int pose, int ticks) {
		this.pose = pose;
		this.poseAt = entity.m_9236_().m_46467_();
		this.poseTicks = ticks;
		this.sync(entity);
	}

	/**
	 * Only ends the pose if it is still the one asked for, so a newer pose is not cut short.
	 * Setting poseTicks to the elapsed time makes the pose read as finished now.
	 */
	public void endPose(LivingEntity entity, int pose) {
		if (this.pose == pose) {
			this.poseTicks = (int) Math.max(0, entity.m_9236_().m_46467_() - this.poseAt);
			this.sync(entity);
		}
	}

	// ===== the bite-off =====

	public void markHurt(LivingEntity entity) {
		this.lastHurt = entity.m_9236_().m_46467_();
	}

	/**
	 * Cuts off a head when a hit deals a tenth of the user's max health or more,
	 * at most once per {@link #SEVER_LOCK} ticks and never the last head. Returns
	 * the share of the hit the head absorbs.
	 */
	public float trySever(LivingEntity entity, float incoming, boolean burning) {
		long now = entity.m_9236_().m_46467_();
		// The checks run in this order: keep the last head, then SEVER_LOCK, then the size of the
		// hit. A 20-health user needs a hit of at least 2.
		if (this.heads() <= 1 || now - this.severAt < SEVER_LOCK
				|| incoming < entity.m_21233_() * SEVER_SHARE)
			return 0f;

		this.cut(entity, burning || entity.m_6060_());
		// Absorbed amount, with 20 max health: a 10 hit gives min(3, 3) = 3 and a 4 hit gives
		// min(1.2, 3) = 1.2.
		return Math.min(incoming * ABSORB_SHARE, entity.m_21233_() * ABSORB_CAP_SHARE);
	}

	/**
	 * Cuts off one head unless only one is left. A {@code burnt} cut is
	 * cauterised and stays bare for {@link #CAUTERISED_TICKS}; otherwise the stump
	 * regrows after {@link #REGROW_TICKS}, halved once if the user has fed.
	 */
	public boolean cut(LivingEntity entity, boolean burnt) {
		if (this.heads() <= 1)
			return false;

		long now = entity.m_9236_().m_46467_();
		Neck neck = new Neck();
		neck.cutAt = now;
		neck.burnt = burnt;
		// A burnt cut ignores fed and keeps it for a later plain cut. A plain cut uses fed up,
		// waiting 80 ticks instead of 160.
		neck.due = now + (burnt ? CAUTERISED_TICKS : this.fed ? REGROW_TICKS / 2 : REGROW_TICKS);
		if (!burnt)
			this.fed = false;
		this.necks.add(neck);
		this.severAt = now;

		// The count is lowered after the neck is recorded, so the HUD and sync see the stump and
		// the lost head together.
		this.setValue(entity, this.heads() - 1);
		this.sync(entity);

		this.play(entity, InoSounds.HYDRA_SEVER.get(), 0.9f);
		if (entity.m_9236_() instanceof ServerLevel server) {
			server.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
					ParticleTypes.f_123794_, Blocks.f_50451_.m_49966_()),
					entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.9,
					entity.m_20189_(), 24, 0.4, 0.3, 0.4, 0.1);
		}

		if (burnt)
			this.sear(entity);
		return true;
	}

	// ===== ticking =====

	private void everyTick(LivingEntity entity) {
		// Timers only run server-side; clients get state through sync.
		if (entity.m_9236_().f_46443_)
			return;

		long now = entity.m_9236_().m_46467_();
		boolean dirty = false;

		// Catching fire soon after a cut cauterises the fresh stumps.
		if (entity.m_6060_()) {
			for (Neck neck : this.necks)
				if (!neck.burnt && now - neck.cutAt <= BURN_WINDOW) {
					neck.burnt = true;
					// A burnt stump's timer counts from the cut, not from catching fire. Every
					// fresh plain stump sears, and each one plays the effect.
					neck.due = neck.cutAt + CAUTERISED_TICKS;
					dirty = true;
					this.sear(entity);
				}
		}

		// Heads grow back in pairs.
		int grew = 0;
		// Goes backwards so removing by index does not skip entries. Each due stump gives two
		// heads, capped at nine inside grow.
		for (int i = this.necks.size() - 1; i >= 0; i--) {
			if (now >= this.necks.get(i).due) {
				this.necks.remove(i);
				grew += 2;
			}
		}
		if (grew > 0) {
			this.grow(entity, grew);
			// grow already synced, so the flag is cleared to avoid a second packet.
			dirty = false;
		}

		// Out of combat, with no stumps pending, the head count drifts back toward three.
		boolean active = !this.necks.isEmpty() || now - this.lastHurt < OUT_OF_COMBAT
				|| this.heads() == STARTING_HEADS || now < this.spentUntil;
		if (active) {
			this.lastDrift = now;
		} else if (this.heads() > STARTING_HEADS && now - this.lastDrift >= SHED_EVERY) {
			this.lastDrift = now;
			this.severAt = now;
			this.setValue(entity, this.heads() - 1);
			dirty = true;
		} else if (this.heads() < STARTING_HEADS && now - this.lastDrift >= MEND_EVERY) {
			this.lastDrift = now;
			this.grow(entity, 1);
			dirty = false;
		}

		if (dirty)
			this.sync(entity);
	}

	// ===== callbacks from the other moves =====

	/**
	 * Halves the time left on the soonest plain stump, or marks the next plain cut
	 * to regrow twice as fast if there is none.
	 */
	public void feed(LivingEntity entity) {
		long now = entity.m_9236_().m_46467_();
		Neck best = null;
		for (Neck neck : this.necks)
			if (!neck.burnt && (best == null || neck.due < best.due))
				best = neck;
		if (best == null)
			this.fed = true;
		else {
			// Halves only the time left, from now. A stump already due stays due now.
			best.due = now + Math.max(0, best.due - now) / 2;
			this.sync(entity);
		}
	}

	/** Clears all stumps and grows the full nine heads at once. */
	public void allNine(LivingEntity entity) {
		this.necks.clear();
		this.spentUntil = LOCKED;
		this.grow(entity, MAX_HEADS);
	}

	/** Drops to a single head and holds off the drift back to three for the given ticks. */
	public void exhaust(LivingEntity entity, int remaining) {
		long now = entity.m_9236_().m_46467_();
		this.necks.clear();
		this.fed = false;
		this.spentUntil = now + remaining;
		// Pushing lastDrift forward as well means the first mend waits MEND_EVERY past the end of
		// the hold, not right at it.
		this.lastDrift = now + remaining;

		if (this.heads() > 1) {
			this.severAt = now;
			this.setValue(entity, 1);
		}
		this.sync(entity);
	}

	public void grow(LivingEntity entity, int by) {
		int before = this.heads();
		int after = Math.min(MAX_HEADS, before + by);
		// Sprout data and sound change only on a real gain. The sync still always runs.
		if (after > before) {
			this.sproutAt = entity.m_9236_().m_46467_();
			this.sproutCount = after - before;
			this.setValue(entity, after);
			this.play(entity, InoSounds.HYDRA_REGROW.get(), 1f);
		}
		this.sync(entity);
	}

	/** Restores the starting three heads and clears the stumps and timers. */
	public void reset(LivingEntity entity) {
		this.necks.clear();
		this.fed = false;
		this.spentUntil = LOCKED;
		this.severAt = LOCKED;
		this.sproutAt = LOCKED;
		this.setValue(entity, STARTING_HEADS);
		this.sync(entity);
	}

	private void sear(LivingEntity entity) {
		this.play(entity, InoSounds.HYDRA_CAUTERISE.get(), 0.9f);
		if (entity.m_9236_() instanceof ServerLevel server) {
			double y = entity.m_20186_() + entity.m_20206_() * 0.9;
			server.m_8767_(ParticleTypes.f_123762_, entity.m_20185_(), y,
					entity.m_20189_(), 14, 0.3, 0.25, 0.3, 0.02);
			server.m_8767_(ParticleTypes.f_123744_, entity.m_20185_(), y,
					entity.m_20189_(), 6, 0.25, 0.2, 0.25, 0.01);
		}
	}

	private void play(LivingEntity entity, SoundEvent sound, float pitch) {
		entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(),
				entity.m_20189_(), sound, SoundSource.PLAYERS, 1f, pitch);
	}

	public void sync(LivingEntity entity) {
		// Only the server sends state, to trackers and to the user.
		if (!entity.m_9236_().f_46443_)
			ModNetwork.sendToAllTrackingAndSelf(new SUpdateAbilityNBTPacket(entity, this), entity);
	}

	// ===== HUD =====

	protected String gaugeText() {
		return this.heads() + "/" + MAX_HEADS;
	}

	protected int gaugeColour() {
		return this.burntStumps() > 0 ? EMBER : Color.WHITE.getRGB();
	}

	private static final int EMBER = new Color(0xFF, 0x7A, 0x1A).getRGB(),
			LIVE = new Color(0x54, 0xC4, 0x60).getRGB(),
			GROWING = new Color(0x96, 0x96, 0x96).getRGB(),
			EMPTY = new Color(0x22, 0x22, 0x26).getRGB(),
			FRAME = new Color(0x00, 0x00, 0x00).getRGB();

	@OnlyIn(value = Dist.CLIENT)
	protected void drawGauge(Player player, GuiGraphics gui, int x, int y) {
		String text = this.gaugeText();
		int until = this.nextRegrowth(player.m_9236_().m_46467_());
		if (until >= 0)
			text += " " + ((until + 19) / 20) + "s";
		AkumaGauge.draw(this, gui, x, y, text, this.gaugeColour());

		// Nine pips. Live heads, then cauterised stumps, then necks that will grow.
		int live = this.heads(), stumps = Math.min(this.burntStumps(), MAX_HEADS - live),
				growing = Math.min(this.plainNecks(), MAX_HEADS - live - stumps);

		int px = x - 2, py = y - 12;
		gui.m_280509_(px - 1, py - 1, px + MAX_HEADS * 4, py + 5, FRAME);
		for (int i = 0; i < MAX_HEADS; i++) {
			int colour = i < live ? LIVE
					: i < live + stumps ? EMBER
							: i < live + stumps + growing ? GROWING : EMPTY;
			gui.m_280509_(px + i * 4, py, px + i * 4 + 3, py + 4, colour);
		}
	}

	protected void onValueChanged(LivingEntity entity, float previous, float now) {
		if (!(entity instanceof ServerPlayer player))
			return;
		// Compares rounded values so the cue plays once, on crossing to nine or down to one, and
		// not on every change.
		if (Math.round(now) >= MAX_HEADS && Math.round(previous) < MAX_HEADS)
			player.m_6330_(InoSounds.HYDRA_NINE.get(), SoundSource.PLAYERS, 1f, 1f);
		else if (Math.round(now) <= 1 && Math.round(previous) > 1)
			player.m_6330_(InoSounds.HYDRA_LAST_HEAD.get(), SoundSource.PLAYERS, 1f, 1f);
	}

	// ===== persistence =====

	@Override
	public void saveAdditional(CompoundTag nbt) {
		super.saveAdditional(nbt);
		// Neck fields go into three parallel arrays of the same length and order.
		long[] cut = new long[this.necks.size()], due = new long[this.necks.size()];
		byte[] burnt = new byte[this.necks.size()];
		for (int i = 0; i < cut.length; i++) {
			Neck neck = this.necks.get(i);
			cut[i] = neck.cutAt;
			due[i] = neck.due;
			burnt[i] = (byte) (neck.burnt ? 1 : 0);
		}
		nbt.m_128388_("neckCut", cut);
		nbt.m_128388_("neckDue", due);
		nbt.m_128382_("neckBurnt", burnt);
		nbt.m_128356_("severAt", this.severAt);
		nbt.m_128356_("sproutAt", this.sproutAt);
		nbt.m_128405_("sproutCount", this.sproutCount);
		nbt.m_128405_("pose", this.pose);
		nbt.m_128356_("poseAt", this.poseAt);
		nbt.m_128405_("poseTicks", this.poseTicks);
		nbt.m_128356_("spentUntil", this.spentUntil);
	}

	@Override
	public void loadAdditional(CompoundTag nbt) {
		super.loadAdditional(nbt);
		this.necks.clear();
		long[] cut = nbt.m_128467_("neckCut"), due = nbt.m_128467_("neckDue");
		byte[] burnt = nbt.m_128463_("neckBurnt");
		// Reads only as many necks as the shortest array holds, so missing or uneven arrays load
		// fewer stumps instead of failing.
		for (int i = 0; i < cut.length && i < due.length && i < burnt.length; i++) {
			Neck neck = new Neck();
			neck.cutAt = cut[i];
			neck.due = due[i];
			neck.burnt = burnt[i] != 0;
			this.necks.add(neck);
		}
		// Missing keys fall back to LOCKED, so an older save behaves as if nothing has happened.
		this.severAt = nbt.m_128441_("severAt") ? nbt.m_128454_("severAt") : LOCKED;
		this.sproutAt = nbt.m_128441_("sproutAt") ? nbt.m_128454_("sproutAt") : LOCKED;
		this.sproutCount = nbt.m_128441_("sproutCount") ? nbt.m_128451_("sproutCount") : 2;
		this.pose = nbt.m_128451_("pose");
		this.poseAt = nbt.m_128441_("poseAt") ? nbt.m_128454_("poseAt") : LOCKED;
		this.poseTicks = nbt.m_128451_("poseTicks");
		this.spentUntil = nbt.m_128441_("spentUntil") ? nbt.m_128454_("spentUntil") : LOCKED;
	}
}

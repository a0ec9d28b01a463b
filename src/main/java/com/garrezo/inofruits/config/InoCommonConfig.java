package com.garrezo.inofruits.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Settings that are authoritative on the server and read-only on the client.
 */
public class InoCommonConfig
{
	/** 24 hours in ticks. */
	private static final int MAX_COOLDOWN_TICKS = 20 * 60 * 60 * 24;

	/**
	 * Built once in the static block below; every value field must be assigned before build() or
	 * it stays null.
	 */
	public static final ForgeConfigSpec SPEC;

	// --- Bai Bai no Mi ----------------------------------------------------------

	/**
	 * Cooldown after Fukusei, which copies the item in the user's main hand.
	 * Default is 5 minutes.
	 */
	public static final ForgeConfigSpec.IntValue FUKUSEI_COOLDOWN;

	/**
	 * Cooldown after Bai Bunshin. The split lasts 30 seconds and the default
	 * cooldown is four times that.
	 */
	public static final ForgeConfigSpec.IntValue BAI_BUNSHIN_COOLDOWN;

	/** Cooldown after Baizo, which is pressed while the clones are already out. */
	public static final ForgeConfigSpec.IntValue BAIZO_COOLDOWN;

	/**
	 * Hard ceiling on standing clones.
	 *
	 * Doubling is exponential, and every clone adds pathfinding load to the
	 * server, so this is a server cost limit rather than a balance number.
	 */
	public static final ForgeConfigSpec.IntValue BAIZO_MAX_CLONES;

	// --- Yuge Yuge no Mi --------------------------------------------------------

	/**
	 * How long Kumori withholds a Devil Fruit user's fruit powers, in ticks.
	 * Set to 0 to disable the suppression.
	 */
	public static final ForgeConfigSpec.IntValue KUMORI_SUPPRESSION;

	// --- Oki Oki no Mi -----------------------------------------------------------

	/**
	 * Radius of the law zone, in blocks.
	 */
	public static final ForgeConfigSpec.IntValue OKI_RADIUS;

	static
	{
		// Each push() opens a TOML section named after a fruit and must be matched by a pop()
		// before the next push, or later keys nest inside it.
		final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
		builder.comment("InoFruits - Common (Server) Configuration").push("bai_bai_no_mi");

		// Range 0 to MAX_COOLDOWN_TICKS, 24 * 3600 * 20 = 1,728,000 ticks; 6000 ticks is 6000 / 20
		// = 300 seconds.
		FUKUSEI_COOLDOWN = builder
						.comment("Cooldown of Fukusei, in ticks (20 ticks = 1 second).",
										"Fukusei makes ONE permanent copy of the item in the user's main hand, so this",
										"number decides how fast a world gains items it did not have. It is the single",
										"most economy-affecting value in this addon.",
										"Devil Fruits and containers holding other items are refused in code and are not",
										"affected by this setting.",
										"Set to 0 for no cooldown at all - a creative or testing server only.",
										"Default: 6000 (5 minutes)")
						.defineInRange("fukuseiCooldown", 6000, 0, MAX_COOLDOWN_TICKS);

		// 2400 is four times the 600-tick split, leaving the ability down for 1800 of every 2400
		// ticks.
		BAI_BUNSHIN_COOLDOWN = builder
						.comment("Cooldown of Bai Bunshin, in ticks (20 ticks = 1 second).",
										"Bai Bunshin spawns three copies of the user for 600 ticks (30 seconds). The",
										"default is four times that window, so the ability is unavailable for three",
										"quarters of any fight; lowering it towards 600 makes the clones permanent in",
										"practice, which is a different fruit and a heavier server.",
										"Default: 2400 (2 minutes)")
						.defineInRange("baiBunshinCooldown", 2400, 0, MAX_COOLDOWN_TICKS);

		BAIZO_COOLDOWN = builder
						.comment("Cooldown of Baizo, in ticks (20 ticks = 1 second).",
										"Baizo doubles the clones already standing, and the new ones inherit what",
										"their parents had left rather than a fresh term - so it multiplies how many,",
										"never how long. Shorter than Bai Bunshin's on purpose: it can only be pressed",
										"when a split is already out, so it is bounded by that cooldown anyway.",
										"Default: 1800 (90 seconds)")
						.defineInRange("baizoCooldown", 1800, 0, MAX_COOLDOWN_TICKS);

		// Minimum 1 so the ceiling can never forbid every clone; 64 caps the doubling at 3, 6, 12,
		// 24, 48, 64.
		BAIZO_MAX_CLONES = builder
						.comment("Hard ceiling on how many clones one player may have standing at once.",
										"This is a SERVER COST limit, not a balance number. Doubling is exponential",
										"and these are pathfinding mobs with combat goals and copied equipment: three",
										"becomes six becomes twelve, and the fruit is a lag machine long before it is",
										"overpowered. At the default, Bai Bunshin's three become six and a second",
										"Baizo reaches eight, after which the ability spends its cooldown and spawns",
										"nothing.",
										"Default: 8")
						.defineInRange("baizoMaxClones", 8, 1, 64);

		builder.pop();

		builder.push("yuge_yuge_no_mi");

		// Capped at 600 ticks (30 seconds); 0 keeps the soak and drops only the suppression.
		KUMORI_SUPPRESSION = builder
						.comment("How long Kumori switches off a soaked Devil Fruit user's powers, in ticks",
										"(20 ticks = 1 second).",
										"This is the hardest crowd control in the addon: for this many ticks the target",
										"cannot use any DEVIL_FRUITS-category ability at all. Haki, Rokushiki and every",
										"fighting style are untouched, and it only ever affects somebody who has a fruit.",
										"It is the same call the base mod makes when anybody walks into the sea.",
										"",
										"It is in this file, and no other combat number is, because whether one player",
										"may switch another player's fruit off is a policy question about a server rather",
										"than a tuning question about a fruit - and some servers will answer no.",
										"Set to 0 to remove the suppression entirely; Kumori then only soaks, which the",
										"rest of the kit still needs.",
										"Default: 60 (3 seconds)")
						.defineInRange("kumoriSuppression", 60, 0, 600);
		builder.pop();

		builder.push("oki_oki_no_mi");

		// Range 8 to 64 blocks; at 32 the searched box spans 65 blocks on each side.
		OKI_RADIUS = builder
						.comment("Radius of the Oki Oki no Mi's law zone, in blocks, around the user.",
										"Everyone inside obeys the law in force, the user included.",
										"The cost of a larger zone is the number of bodies inside it, looked up twice a",
										"second - not the radius itself. Past about 48 blocks, players no longer see the",
										"entities the law acts on (the server's tracking range), so 64 is the ceiling.",
										"Default: 32")
						.defineInRange("okiRadius", 32, 8, 64);

		builder.pop();

		SPEC = builder.build();
	}

	/**
	 * Holds only static settings; never instantiated.
	 */
	private InoCommonConfig()
	{

	}
}

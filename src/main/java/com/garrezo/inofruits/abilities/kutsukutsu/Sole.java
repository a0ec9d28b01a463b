/*
 * Lists the six soles, each carrying the registry key, display name and tooltip text that
 * KutsuSoles uses to register its ability. Declaration order is the EnumMap iteration order, so it
 * decides which sole is reported when more than one is worn.
 */
package com.garrezo.inofruits.abilities.kutsukutsu;

/**
 * The six soles, each with its ability key, display name and description.
 */
public enum Sole {
    WATER("water_soles", "Water Soles", "The user can walk on water and lava like on solid ground. Crouching makes the user sink."),
    WALL("wall_soles", "Wall Soles", "The user can climb walls by walking into them, stay on them and hang from ceilings. "
            + "Crouching makes the user let go"),
    SILENT("silent_soles", "Silent Soles", "The user makes no footsteps and no vibrations, mobs only notice the user from a quarter of the normal distance."),
    WEIGHTED("weighted_soles", "Weighted Soles", "The user becomes very heavy, they take no knockback but walk slower. "
            + "Stomp hits harder and wider while this is active."),
    SPRING("spring_soles", "Spring Soles", "The user jumps about 7 blocks high and takes no fall damage. Crouching makes the user jump normally"),
    SKATE("skate_soles", "Skate Soles", "The user skates fast on any ground and slides for a while before stopping.");

    /**
     * Also names the icon file, so each key needs a matching texture.
     */
    public final String key;
    /**
     * Also goes into the name of the sole's attribute modifiers, e.g. Kutsu Kutsu: Weighted Soles.
     */
    public final String displayName;
    public final String description;

    Sole(String key, String displayName, String description) {
        this.key = key;
        this.displayName = displayName;
        this.description = description;
    }
}

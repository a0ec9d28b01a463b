package com.garrezo.inofruits.abilities.okioki;

/**
 * The patterns of a Diable Jamble zone: one ability per rule, each its own slot,
 * its own cooldown and its own duration. Casting one opens a zone of that law
 * around the user; the id, cooldown and duration here are the single source of
 * truth for both the ability core and its behaviour.
 */
public enum LawRule {
    /**
     * Arguments are id, display name, duration in ticks, cooldown in ticks; HALT lasts 100 ticks
     * and then waits 800.
     */
    HALT("halt", "Halt", 100, 800),
    GROUNDED("grounded", "Grounded", 240, 500),
    LEVITATE("levitate", "Levitate", 120, 600),
    TRUCE("truce", "Truce", 200, 800),
    CEASEFIRE("ceasefire", "Ceasefire", 300, 500),
    SILENCE("silence", "Silence", 160, 1200),
    NO_HEALING("no_healing", "No Healing", 300, 600),
    NO_ESCAPE("no_escape", "No Escape", 300, 600),
    DISARM("disarm", "Disarm", 200, 800),
    NO_HAKI("no_haki", "No Haki", 200, 900),
    REVEAL("reveal", "Reveal", 400, 600),
    RETRIBUTION("retribution", "Retribution", 200, 800),
    INVERSION("inversion", "Inversion", 160, 1000),
    BLINDNESS("blindness", "Blindness", 120, 700),
    NO_BUILDING("no_building", "No Building", 600, 600),
    WALK("walk", "Walk", 300, 500);

    /**
     * The id forms the registry key, texture path and translation keys, so changing it breaks
     * saved slots and assets.
     */
    public final String id;
    public final String displayName;
    public final int duration;
    public final int cooldown;

    LawRule(String id, String displayName, int duration, int cooldown) {
        this.id = id;
        this.displayName = displayName;
        this.duration = duration;
        this.cooldown = cooldown;
    }

    /** The registry key of this rule's ability, {@code law_<id>}. */
    public String key() {
        // For example NO_HAKI gives "law_no_haki".
        return "law_" + this.id;
    }
}

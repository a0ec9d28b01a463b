// Stand-in for Minecraft's net.minecraft.tags.TagLoader (not the real engine): reads data/<ns>/tags/<kind>/<path>.json from the class path.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.resources.ResourceLocation;

public class TagLoader
{
    private static final Pattern VALUES = Pattern.compile("\"values\"\\s*:\\s*\\[(.*?)]", Pattern.DOTALL);
    /** Every string in turn; group 2 is set when the string is an object key. */
    private static final Pattern ENTRY = Pattern.compile("\"([^\"]*)\"(\\s*:)?");
    private static final Pattern REPLACE = Pattern.compile("\"replace\"\\s*:\\s*true");
    /**
     * Contents of the vanilla tags, and of Forge's (keyed forge:), that the mod and the stand-ins
     * read, nested tags expanded to the ids there are here (neither data pack is on the class path).
     */
    private static final Map<String, String> VANILLA = Map.ofEntries(
        Map.entry("damage_type/bypasses_armor", "on_fire in_wall cramming drown fly_into_wall generic wither dragon_breath starve fall freeze stalagmite magic indirect_magic out_of_world generic_kill sonic_boom outside_border"),
        Map.entry("damage_type/is_fire", "in_fire on_fire lava hot_floor unattributed_fireball fireball"),
        Map.entry("damage_type/is_projectile", "arrow trident mob_projectile unattributed_fireball fireball wither_skull thrown"),
        Map.entry("damage_type/is_explosion", "fireworks explosion player_explosion bad_respawn_point"),
        Map.entry("damage_type/is_freezing", "freeze"),
        Map.entry("fluid/water", "water flowing_water"),
        Map.entry("block/mineable/pickaxe", "stone coal_ore diamond_ore"),
        Map.entry("block/needs_iron_tool", "diamond_ore"),
        Map.entry("block/forge:ores", "coal_ore diamond_ore"),
        Map.entry("block/forge:ores/coal", "coal_ore"),
        Map.entry("block/forge:ores/diamond", "diamond_ore"));
    /**
     * Filled once and never cleared; Minecraft rebuilds tags on a data pack reload.
     */
    private static final Map<String, Set<ResourceLocation>> CACHE = new HashMap<>();

    /** Whether a tag file (or built-in vanilla contents) exists for the tag. */
    public static boolean isKnown(TagKey<?> tag)
    {
        return values(tag) != null;
    }

    /** Whether the id is in the tag, nested tags included. */
    public static boolean contains(TagKey<?> tag, ResourceLocation id)
    {
        Set<ResourceLocation> values = values(tag);
        return values != null && values.contains(id);
    }

    /** The ids in the tag with nested tags expanded, or null when no file defines it. */
    public static synchronized Set<ResourceLocation> values(TagKey<?> tag)
    {
        String kind = folder(tag.f_203867_().m_135782_().m_135815_());
        return load(kind, tag.f_203868_(), new LinkedHashSet<>());
    }

    private static Set<ResourceLocation> load(String kind, ResourceLocation id, Set<String> seen)
    {
        String key = kind + "|" + id;
        if (CACHE.containsKey(key) || !seen.add(key))
        {
            return CACHE.get(key);
        }
        Set<ResourceLocation> out = null;
        String vanilla = VANILLA.get(kind.replaceAll("s$", "") + "/" + (id.m_135827_().equals("minecraft") ? "" : id.m_135827_() + ":") + id.m_135815_());
        if (vanilla != null)
        {
            out = new LinkedHashSet<>();
            for (String v : vanilla.split(" "))
            {
                out.add(new ResourceLocation("minecraft", v));
            }
        }
        try
        {
            Enumeration<URL> files = TagLoader.class.getClassLoader().getResources("data/" + id.m_135827_() + "/tags/" + kind + "/" + id.m_135815_() + ".json");
            while (files.hasMoreElements())
            {
                String json;
                try (InputStream in = files.nextElement().openStream())
                {
                    json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                if (out == null || REPLACE.matcher(json).find())
                {
                    out = new LinkedHashSet<>();
                }
                Matcher values = VALUES.matcher(json);
                if (!values.find())
                {
                    continue;
                }
                Matcher entry = ENTRY.matcher(values.group(1));
                while (entry.find())
                {
                    String value = entry.group(1);
                    // The "required" flag is ignored, so an optional id Minecraft would drop is
                    // still added.
                    if (entry.group(2) != null)
                    {
                        continue;
                    }
                    if (value.startsWith("#"))
                    {
                        Set<ResourceLocation> nested = load(kind, new ResourceLocation(value.substring(1)), seen);
                        // A missing or cyclic nested tag adds nothing here; Minecraft reports an
                        // error.
                        if (nested != null)
                        {
                            out.addAll(nested);
                        }
                    }
                    else
                    {
                        out.add(new ResourceLocation(value));
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Could not read tag " + id, e);
        }
        CACHE.put(key, out);
        return out;
    }

    /** The tag folder of a registry: the old plural names for the five legacy kinds. */
    private static String folder(String registry)
    {
        return switch (registry)
        {
            case "block", "item", "entity_type", "fluid", "game_event" -> registry + "s";
            default -> registry;
        };
    }
}

// Stand-in for Minecraft's net.minecraft.resources.RegistryDataLoader (not the real engine): builds the data-pack registries.
package net.minecraft.resources;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class RegistryDataLoader
{
    private static final Pattern MESSAGE_ID = Pattern.compile("\"message_id\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern EXHAUSTION = Pattern.compile("\"exhaustion\"\\s*:\\s*([-0-9.eE]+)");

    /**
     * The damage type registry: the vanilla types, then every data/<ns>/damage_type/<name>.json on
     * the class path (message_id and exhaustion read from it).
     */
    public static RegistryAccess load()
    {
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.f_268580_);
        DamageTypes.bootstrap((key, type) -> damageTypes.m_255290_(key.m_135782_(), type));
        try
        {
            Enumeration<URL> roots = RegistryDataLoader.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements())
            {
                URI root = roots.nextElement().toURI();
                FileSystem fs = root.getScheme().equals("jar") ? FileSystems.newFileSystem(root, Collections.emptyMap()) : null;
                try (Stream<Path> files = Files.walk(Path.of(root)))
                {
                    for (Path file : (Iterable<Path>) files::iterator)
                    {
                        List<String> parts = List.of(Path.of(root).relativize(file).toString().replace('\\', '/').split("/"));
                        // Only files directly under damage_type count; the game also loads ones in
                        // subfolders, naming each with its folder path.
                        if (parts.size() == 3 && parts.get(1).equals("damage_type") && parts.get(2).endsWith(".json"))
                        {
                            String json = Files.readString(file, StandardCharsets.UTF_8);
                            Matcher msg = MESSAGE_ID.matcher(json);
                            Matcher exhaustion = EXHAUSTION.matcher(json);
                            String name = parts.get(2).substring(0, parts.get(2).length() - 5);
                            // Missing fields fall back to the file name as message id and 0 as
                            // exhaustion, whereas the game's codec requires message_id, scaling
                            // and exhaustion and decodes the other fields too.
                            damageTypes.m_255290_(new ResourceLocation(parts.get(0), name), new DamageType(msg.find() ? msg.group(1) : name, exhaustion.find() ? Float.parseFloat(exhaustion.group(1)) : 0.0F));
                        }
                    }
                }
                finally
                {
                    if (fs != null)
                    {
                        fs.close();
                    }
                }
            }
        }
        catch (IOException | java.net.URISyntaxException e)
        {
            throw new IllegalStateException("Could not read the damage types", e);
        }
        RegistryAccess access = new RegistryAccess();
        access.add(damageTypes);
        return access;
    }
}

// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec (not the real Forge); the toml file is read and written by night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * A config file's layout: sections, values with defaults, ranges and comments. Loading reads the
 * file, replaces every missing or invalid value (wrong type, out of range) with its default, and
 * writes the file back when anything had to be corrected or the file did not exist.
 */
public class ForgeConfigSpec
{
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments)
    {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Loads every value from the toml file, writing defaults for what is missing or invalid. */
    public void load(Path file)
    {
        try
        {
            Files.createDirectories(file.toAbsolutePath().getParent());
            boolean changed = !Files.exists(file);
            try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build())
            {
                config.load();
                for (ConfigValue<?> value : this.values)
                {
                    if (value.load(config.get(value.path)))
                    {
                        config.set(value.path, value.defaultValue);
                        changed = true;
                    }
                    config.setComment(value.path, value.comment);
                }
                this.sectionComments.forEach(config::setComment);
                if (changed)
                {
                    config.save();
                }
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot load config " + file, e);
        }
    }

    public static class Builder
    {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        /** The comment of the next value or section. */
        public Builder comment(String... comment)
        {
            this.comment = String.join("\n", comment);
            return this;
        }

        /** Opens a section; values defined until the matching pop() go inside it. */
        public Builder push(String path)
        {
            this.currentPath.add(path);
            if (this.comment != null)
            {
                this.sectionComments.put(List.copyOf(this.currentPath), this.comment);
                this.comment = null;
            }
            return this;
        }

        public Builder pop()
        {
            if (this.currentPath.isEmpty())
            {
                throw new IllegalArgumentException("Attempted to pop a section when none is open");
            }
            this.currentPath.remove(this.currentPath.size() - 1);
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(V value)
        {
            this.values.add(value);
            this.comment = null;
            return value;
        }

        private List<String> path(String name)
        {
            List<String> path = new ArrayList<>(this.currentPath);
            path.add(name);
            return List.copyOf(path);
        }

        private String comment(String range)
        {
            return this.comment == null ? range : this.comment + "\n" + range;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max)
        {
            return add(new IntValue(path(path), defaultValue, comment("Range: " + min + " ~ " + max),
                    raw -> (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max
                            ? ((Number) raw).intValue() : null));
        }

        public ForgeConfigSpec build()
        {
            if (!this.currentPath.isEmpty())
            {
                throw new IllegalStateException("Missing pop() for section " + this.currentPath);
            }
            return new ForgeConfigSpec(List.copyOf(this.values), this.sectionComments);
        }
    }

    /** A value of the spec; get() fails until the config file has been loaded. */
    public static class ConfigValue<T> implements Supplier<T>
    {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> reader)
        {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
        }

        /** Takes the raw value from the file; true when it was missing or invalid and the default was used. */
        private boolean load(Object raw)
        {
            T read = this.reader.apply(raw);
            this.value = read == null ? this.defaultValue : read;
            return read == null;
        }

        @Override
        public T get()
        {
            if (this.value == null)
            {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", this.path));
            }
            return this.value;
        }
    }

    public static class IntValue extends ConfigValue<Integer>
    {
        IntValue(List<String> path, Integer defaultValue, String comment, Function<Object, Integer> reader)
        {
            super(path, defaultValue, comment, reader);
        }
    }
}

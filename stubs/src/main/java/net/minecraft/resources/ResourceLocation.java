// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation (not the real engine).
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation>
{
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path)
    {
        // Characters go unchecked here; Minecraft throws on invalid ones.
        this.namespace = namespace;
        this.path = path;
    }

    /** "ns:path", or "minecraft:path" when no namespace is given. */
    public ResourceLocation(String id)
    {
        // ":x" gives an empty namespace here, where Minecraft gives minecraft:x.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    /** tryParse */
    public static ResourceLocation m_135820_(String id)
    {
        return id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? new ResourceLocation(id) : null;
    }

    /** getPath */
    public String m_135815_()
    {
        return this.path;
    }

    /** getNamespace */
    public String m_135827_()
    {
        return this.namespace;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceLocation r && r.namespace.equals(this.namespace) && r.path.equals(this.path);
    }

    @Override
    public int hashCode()
    {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o)
    {
        int c = this.path.compareTo(o.path);
        return c != 0 ? c : this.namespace.compareTo(o.namespace);
    }

    @Override
    public String toString()
    {
        return this.namespace + ":" + this.path;
    }
}

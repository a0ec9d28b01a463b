// Stand-in for Minecraft's net.minecraft.network.chat.Component (not the real engine).
package net.minecraft.network.chat;

import java.util.List;

public interface Component
{
    /** The plain text: literal text, or a translation key (no language is loaded on this side) with its arguments. */
    String getString();

    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** copy */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text)
    {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key)
    {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args)
    {
        return new MutableComponent(null, key, args);
    }
}

// Stand-in for Minecraft's net.minecraft.network.chat.Style (not the real engine).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

/** A colour and a set of format codes; immutable. */
public class Style
{
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final Integer color;
    private final Set<ChatFormatting> formats;

    private Style(Integer color, Set<ChatFormatting> formats)
    {
        this.color = color;
        this.formats = formats;
    }

    /** withColor(ChatFormatting) */
    public Style m_131140_(ChatFormatting color)
    {
        return new Style(color.m_126665_(), this.formats);
    }

    /** applyFormat: a colour code sets the colour, a format code is added */
    public Style m_131157_(ChatFormatting f)
    {
        if (f.m_126664_())
        {
            return this.m_131140_(f);
        }
        Set<ChatFormatting> set = EnumSet.noneOf(ChatFormatting.class);
        set.addAll(this.formats);
        if (f == ChatFormatting.RESET)
        {
            return f_131099_;
        }
        set.add(f);
        return new Style(this.color, set);
    }
}

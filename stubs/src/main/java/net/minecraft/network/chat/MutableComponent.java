// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (not the real engine).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

/** Literal text or a translation key with arguments, a style, and appended siblings. */
public class MutableComponent implements Component
{
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args)
    {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** The translation key, or null for literal text. */
    public String getKey()
    {
        return this.key;
    }

    public Object[] getArgs()
    {
        return this.args;
    }

    /**
     * A translatable text gives its key followed by its arguments as " [a, b]" here, while
     * Minecraft gives the translated string, or the bare key when no translation is loaded.
     */
    @Override
    public String getString()
    {
        StringBuilder sb = new StringBuilder();
        if (this.key == null)
        {
            sb.append(this.text);
        }
        else
        {
            sb.append(this.key);
            for (int i = 0; i < this.args.length; i++)
            {
                Object a = this.args[i];
                sb.append(i == 0 ? " [" : ", ").append(a instanceof Component c ? c.getString() : String.valueOf(a));
            }
            sb.append(this.args.length > 0 ? "]" : "");
        }
        this.siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public Style m_7383_()
    {
        return this.style;
    }

    @Override
    public List<Component> m_7360_()
    {
        return this.siblings;
    }

    @Override
    public MutableComponent m_6881_()
    {
        MutableComponent copy = new MutableComponent(this.text, this.key, this.args);
        copy.style = this.style;
        copy.siblings.addAll(this.siblings);
        return copy;
    }

    /** setStyle */
    public MutableComponent m_6270_(Style style)
    {
        this.style = style;
        return this;
    }

    /** append(Component) */
    public MutableComponent m_7220_(Component sibling)
    {
        this.siblings.add(sibling);
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String text)
    {
        return this.m_7220_(Component.m_237113_(text));
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting f)
    {
        this.style = this.style.m_131157_(f);
        return this;
    }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... fs)
    {
        for (ChatFormatting f : fs)
        {
            this.m_130940_(f);
        }
        return this;
    }

    @Override
    public String toString()
    {
        return this.getString();
    }
}

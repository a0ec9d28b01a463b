// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional (not the real Forge).
package net.minecraftforge.common.util;

import java.util.function.Function;
import java.util.function.Supplier;

/** An optional value whose supplier runs the first time it is needed. */
public final class LazyOptional<T>
{
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private T resolved;

    private LazyOptional(Supplier<T> supplier)
    {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier)
    {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty()
    {
        return (LazyOptional<T>) EMPTY;
    }

    private T getValue()
    {
        // A supplier that returns null is run again on each call here, while Forge throws instead.
        if (this.resolved == null && this.supplier != null)
        {
            this.resolved = this.supplier.get();
        }
        return this.resolved;
    }

    public boolean isPresent()
    {
        return getValue() != null;
    }

    /**
     * Applies the mapper at once, while Forge defers it.
     */
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper)
    {
        T value = getValue();
        if (value == null)
        {
            return empty();
        }
        U mapped = mapper.apply(value);
        return mapped == null ? empty() : of(() -> mapped);
    }

    public T orElse(T other)
    {
        T value = getValue();
        return value != null ? value : other;
    }
}

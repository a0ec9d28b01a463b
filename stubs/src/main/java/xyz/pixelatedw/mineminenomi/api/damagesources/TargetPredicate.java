// Stand-in for the devil-fruit host mod's TargetPredicate, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

import java.util.function.BiPredicate;

import net.minecraft.world.entity.LivingEntity;

/** Decides whether {@code target} may be picked by an area check run by {@code user}. */
public class TargetPredicate
{
    /** No filter at all (the user too can be picked). */
    public static final TargetPredicate EVERYTHING = new TargetPredicate((user, target) -> true);
    /** Living targets other than the user and its allies. */
    public static final TargetPredicate DEFAULT_AREA_CHECK = new TargetPredicate(
            (user, target) -> target != user && target.m_6084_() && (user == null || !user.m_7307_(target)));

    private final BiPredicate<LivingEntity, LivingEntity> check;

    public TargetPredicate(BiPredicate<LivingEntity, LivingEntity> check)
    {
        this.check = check;
    }

    public boolean test(LivingEntity user, LivingEntity target)
    {
        return this.check.test(user, target);
    }
}

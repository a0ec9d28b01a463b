// Stand-in for the devil-fruit host mod's RangeComponent (targets in an area or a line), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;

public class RangeComponent extends AbilityComponent
{
    public enum RangeType
    {
        AOE,
        LINE,
        CONE
    }

    public RangeComponent(IAbility ability)
    {
        super(ability);
    }

    /** Living entities within {@code radius} of the entity, the entity itself and its allies left out. */
    public List<LivingEntity> getTargetsInArea(LivingEntity entity, float radius)
    {
        return this.getTargetsInArea(entity, radius, TargetPredicate.DEFAULT_AREA_CHECK);
    }

    public List<LivingEntity> getTargetsInArea(LivingEntity entity, float radius, TargetPredicate predicate)
    {
        return this.getTargetsInArea(entity, entity.m_20182_(), radius, predicate);
    }

    public List<LivingEntity> getTargetsInArea(LivingEntity entity, BlockPos center, float radius)
    {
        return this.getTargetsInArea(entity, center, radius, TargetPredicate.DEFAULT_AREA_CHECK);
    }

    /** Around the bottom centre of the block. */
    public List<LivingEntity> getTargetsInArea(LivingEntity entity, BlockPos center, float radius, TargetPredicate predicate)
    {
        return this.getTargetsInArea(entity, Vec3.m_82539_(center), radius, predicate);
    }

    private List<LivingEntity> getTargetsInArea(LivingEntity entity, Vec3 center, float radius, TargetPredicate predicate)
    {
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
        double radiusSqr = (double) radius * radius;
        return entity.m_9236_().m_6443_(LivingEntity.class, box,
                target -> target.m_20182_().m_82557_(center) <= radiusSqr && predicate.test(entity, target));
    }

    /**
     * Living entities along the entity's look, from its eyes up to {@code range} blocks, whose
     * middle is within {@code width} (plus half their own width) of that line.
     */
    public List<LivingEntity> getTargetsInLine(LivingEntity entity, float range, float width)
    {
        Vec3 start = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(range));
        AABB box = new AABB(Math.min(start.f_82479_, end.f_82479_), Math.min(start.f_82480_, end.f_82480_), Math.min(start.f_82481_, end.f_82481_),
                Math.max(start.f_82479_, end.f_82479_), Math.max(start.f_82480_, end.f_82480_), Math.max(start.f_82481_, end.f_82481_)).m_82400_(width + 2.0D);
        return entity.m_9236_().m_6443_(LivingEntity.class, box, target ->
        {
            Vec3 middle = target.m_20182_().m_82520_(0.0D, target.m_20206_() / 2.0D, 0.0D);
            double along = Math.max(0.0D, Math.min(range, middle.m_82546_(start).m_82526_(look)));
            double reach = width + target.m_20205_() / 2.0D;
            return middle.m_82557_(start.m_82549_(look.m_82490_(along))) <= reach * reach
                    && TargetPredicate.DEFAULT_AREA_CHECK.test(entity, target);
        });
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float range, RangeType type)
    {
        return getTooltip(range, range, type);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max, RangeType type)
    {
        String name = type == RangeType.AOE ? "Area" : type == RangeType.LINE ? "Distance" : "Cone";
        return (entity, ability) -> new AbilityStat.Builder(Component.m_237113_(name), min, max)
                .withUnit(Component.m_237113_("blocks")).build().getStatDescription();
    }
}

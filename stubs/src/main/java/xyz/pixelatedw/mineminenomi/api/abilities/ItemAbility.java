// Stand-in for the devil-fruit host mod's ItemAbility (an ability that puts an item in the hand), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** A press puts {@link #createItemStack} in the empty main hand; a second press (or losing the item) takes it away. */
public abstract class ItemAbility extends Ability
{
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);
    @Nullable
    private Item item;

    public ItemAbility(AbilityCore<?> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        this.continuousComponent.addStartEvent(this::giveItem).addTickEvent(this::checkItem).addEndEvent(this::takeItem);
        this.addCanUseCheck((entity, ability) -> entity.m_21205_().m_41619_() ? Result.success()
                : Result.fail(Component.m_237113_("The main hand must be empty")));
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    public abstract ItemStack createItemStack(LivingEntity entity);

    private void giveItem(LivingEntity entity, IAbility ability)
    {
        ItemStack stack = this.createItemStack(entity);
        this.item = stack.m_41720_();
        entity.m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    private void checkItem(LivingEntity entity, IAbility ability)
    {
        if (entity.m_21205_().m_41720_() != this.item)
        {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void takeItem(LivingEntity entity, IAbility ability)
    {
        if (entity.m_21205_().m_41720_() == this.item)
        {
            entity.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }
}

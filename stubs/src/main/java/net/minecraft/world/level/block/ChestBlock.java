// Stand-in for Minecraft's net.minecraft.world.level.block.ChestBlock (not the real engine).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChestBlock extends Block implements EntityBlock
{
    /** FACING */
    public static final DirectionProperty f_51478_ = DirectionProperty.m_156003_("facing");
    /** TYPE */
    public static final EnumProperty<ChestType> f_51479_ = EnumProperty.m_61587_("type", ChestType.class);

    public ChestBlock(Properties properties)
    {
        super(properties);
        // Unlike vanilla, the default state has no waterlogged property.
        this.m_49959_(this.m_49966_().m_61124_(f_51478_, Direction.NORTH).m_61124_(f_51479_, ChestType.SINGLE));
    }

    /** getConnectedDirection: where the other half of a double chest is */
    public static Direction m_51584_(BlockState state)
    {
        Direction facing = state.m_61143_(f_51478_);
        return state.m_61143_(f_51479_) == ChestType.LEFT ? facing.m_122427_() : facing.m_122428_();
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state)
    {
        return new ChestBlockEntity(pos, state);
    }
}

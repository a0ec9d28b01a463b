// Stand-in for Minecraft's net.minecraft.world.level.Level (not the real engine).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * A world of flat ground: blocks below y 0 are solid (dirt over stone over bedrock), air above
 * unless set; chunks are made on first touch. Holds the entities and the game time.
 */
public abstract class Level implements LevelAccessor
{
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final RegistryAccess registryAccess;
    private final RecipeManager recipeManager = new RecipeManager();
    protected long gameTime;
    private DamageSources damageSources;

    protected Level(boolean clientSide, RegistryAccess registryAccess)
    {
        this.f_46443_ = clientSide;
        this.registryAccess = registryAccess;
    }

    @Override
    public boolean m_5776_()
    {
        return this.f_46443_;
    }

    /** getGameTime */
    public long m_46467_()
    {
        return this.gameTime;
    }

    /** registryAccess */
    public RegistryAccess m_9598_()
    {
        return this.registryAccess;
    }

    /** damageSources */
    public DamageSources m_269111_()
    {
        if (this.damageSources == null)
        {
            this.damageSources = new DamageSources(this.registryAccess);
        }
        return this.damageSources;
    }

    /** getRandom */
    public RandomSource m_213780_()
    {
        return this.f_46441_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_()
    {
        // Always the overworld key, unlike vanilla, where each level gives its own dimension.
        return f_46428_;
    }

    /** getServer; null off the server */
    @Nullable
    public MinecraftServer m_7654_()
    {
        return null;
    }

    /** getRecipeManager */
    public RecipeManager m_7465_()
    {
        return this.recipeManager;
    }

    /** getMinBuildHeight */
    public int m_141937_()
    {
        // Fixed at -64, and the maximum at 320, where vanilla reads both from the dimension type.
        return -64;
    }

    /** getMaxBuildHeight */
    public int m_151558_()
    {
        return 320;
    }

    /** getChunk(x, z, status, load): every chunk of the flat world is available. */
    public LevelChunk m_6522_(int x, int z, ChunkStatus status, boolean load)
    {
        // Status and load are ignored and a missing chunk is made, where vanilla can give null
        // when load is false.
        return this.m_6325_(x, z);
    }

    /** getChunk(x, z) */
    public LevelChunk m_6325_(int x, int z)
    {
        return this.chunks.computeIfAbsent((long) x << 32 | z & 0xFFFFFFFFL, k -> new LevelChunk(this, x, z));
    }

    /** isOutsideBuildHeight */
    public boolean m_151570_(BlockPos pos)
    {
        return pos.m_123342_() < this.m_141937_() || pos.m_123342_() >= this.m_151558_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos)
    {
        // Outside the build height this gives plain air, where vanilla gives void air.
        return this.m_151570_(pos) ? Blocks.f_50016_.m_49966_() : this.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_8055_(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos)
    {
        return this.m_8055_(pos).m_60819_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos)
    {
        return this.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_62954_().get(pos);
    }

    /** setBlock: false outside the build height or when the state is unchanged. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags)
    {
        // The flags are ignored here, while vanilla uses them to choose neighbour updates and
        // client sync.
        return !this.m_151570_(pos) && this.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_6978_(pos.m_7949_(), state, false) != null;
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving)
    {
        // isMoving is ignored and the block becomes air, where vanilla keeps the fluid at the
        // position.
        return this.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock(pos, drop) */
    public boolean m_46961_(BlockPos pos, boolean drop)
    {
        return this.m_7740_(pos, drop, null, 512);
    }

    /** destroyBlock(pos, drop, breaker) */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker)
    {
        return this.m_7740_(pos, drop, breaker, 512);
    }

    /**
     * destroyBlock: a player breaking a block on the server first posts Forge's BreakEvent, and a
     * canceled event keeps the block. Drops the block's item when asked.
     */
    public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft)
    {
        BlockState state = this.m_8055_(pos);
        if (state.m_60795_())
        {
            return false;
        }
        if (!this.f_46443_ && breaker instanceof Player player && MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, state, player)))
        {
            return false;
        }
        BlockEntity blockEntity = this.m_7702_(pos);
        // Unlike vanilla, the block becomes air even in a fluid, no break level event is raised,
        // and recursionLeft is unused.
        if (!this.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3))
        {
            return false;
        }
        if (drop)
        {
            Block.m_49881_(state, this, pos, blockEntity, breaker, ItemStack.f_41583_);
        }
        return true;
    }

    /** getBlockCollisions: the shapes of the solid blocks the box overlaps */
    public Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box)
    {
        List<VoxelShape> out = new ArrayList<>();
        BlockPos min = BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_);
        BlockPos max = BlockPos.m_274561_(box.f_82291_ - 1.0E-7, box.f_82292_ - 1.0E-7, box.f_82293_ - 1.0E-7);
        for (BlockPos pos : BlockPos.m_121940_(min, max))
        {
            VoxelShape shape = this.m_8055_(pos).m_60812_(this, pos);
            if (!shape.m_83281_())
            {
                out.add(shape);
            }
        }
        return out;
    }

    /** noCollision(box): no solid block overlaps the box. */
    public boolean m_45772_(AABB box)
    {
        return !this.m_186434_(null, box).iterator().hasNext();
    }

    /** noCollision(entity, box) */
    public boolean m_45756_(@Nullable Entity entity, AABB box)
    {
        // The entity is ignored, so only block shapes count, where vanilla also checks entity
        // collisions and the world border.
        return this.m_45772_(box);
    }

    /** clip: walks the blocks along the ray and stops at the first one the context's mode counts. */
    public BlockHitResult m_45547_(ClipContext ctx)
    {
        Vec3 from = ctx.from;
        double[] s = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {ctx.to.f_82479_ - s[0], ctx.to.f_82480_ - s[1], ctx.to.f_82481_ - s[2]};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int i = 0; i < 3; i++)
        {
            cell[i] = (int) Math.floor(s[i]);
            step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
            tDelta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / d[i]);
            tMax[i] = d[i] > 0 ? (cell[i] + 1 - s[i]) / d[i] : d[i] < 0 ? (s[i] - cell[i]) / -d[i] : Double.POSITIVE_INFINITY;
        }
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        Direction face = nearest(-d[0], -d[1], -d[2]);
        double t = 0;
        while (t <= 1)
        {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = this.m_8055_(pos);
            // The fluid mode is ignored, and every mode but COLLIDER stops at any non-air block,
            // unlike vanilla's per-mode shapes.
            boolean stops = ctx.block == ClipContext.Block.COLLIDER ? !state.m_60812_(this, pos).m_83281_() : !state.m_60795_();
            if (stops)
            {
                // The hit point is where the ray enters the cell, not the block's shape.
                return new BlockHitResult(new Vec3(s[0] + d[0] * t, s[1] + d[1] * t, s[2] + d[2] * t), face, pos, false);
            }
            int axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            t = tMax[axis];
            cell[axis] += step[axis];
            tMax[axis] += tDelta[axis];
            face = faces[axis][step[axis] > 0 ? 1 : 0];
        }
        return BlockHitResult.m_82426_(ctx.to, nearest(-d[0], -d[1], -d[2]), BlockPos.m_274446_(ctx.to));
    }

    private static Direction nearest(double x, double y, double z)
    {
        double ax = Math.abs(x);
        double ay = Math.abs(y);
        double az = Math.abs(z);
        if (ax >= ay && ax >= az)
        {
            return x > 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay >= az)
        {
            return y > 0 ? Direction.UP : Direction.DOWN;
        }
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /** addFreshEntity: posts EntityJoinLevelEvent; a canceled event keeps the entity out. */
    public boolean m_7967_(Entity entity)
    {
        if (entity.m_213877_() || this.entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)))
        {
            return false;
        }
        this.entities.add(entity);
        return true;
    }

    /** getEntity(id) */
    @Nullable
    public Entity m_6815_(int id)
    {
        for (Entity e : this.entities)
        {
            if (e.m_19879_() == id && !e.m_213877_())
            {
                return e;
            }
        }
        return null;
    }

    /** getAllEntities, in the order they joined */
    public List<Entity> m_8583_()
    {
        return new ArrayList<>(this.entities);
    }

    /** getEntitiesOfClass(type, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box)
    {
        return this.m_6443_(type, box, e -> true);
    }

    /** getEntitiesOfClass(type, box, filter) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter)
    {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(this.entities))
        {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e)))
            {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    /** getEntities(except, box, filter) */
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter)
    {
        return this.m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    /** players */
    public List<? extends Player> m_6907_()
    {
        List<Player> out = new ArrayList<>();
        for (Entity e : this.entities)
        {
            if (e instanceof Player p && !e.m_213877_())
            {
                out.add(p);
            }
        }
        return out;
    }

    /** Ticks every entity once and drops the removed ones. */
    protected void tickEntities()
    {
        for (Entity e : new ArrayList<>(this.entities))
        {
            if (!e.m_213877_())
            {
                e.m_8119_();
            }
        }
        this.entities.removeIf(Entity::m_213877_);
    }

    /** playSound at a block: posts Forge's PlayLevelSoundEvent, otherwise silent. */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch)
    {
        this.m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound at a point: posts Forge's PlayLevelSoundEvent, otherwise silent. */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch)
    {
        // Only the Forge event is posted and its result is unread: nothing is played and except,
        // volume and pitch go unused, where vanilla plays the sound.
        MinecraftForge.EVENT_BUS.post(new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z), Holder.m_205709_(sound), source));
    }
}

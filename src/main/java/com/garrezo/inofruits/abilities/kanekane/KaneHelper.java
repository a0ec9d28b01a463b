/*
 * Finds ore and container blocks around a point in chunks the level already holds, and supplies
 * the colour tiers and per-player group ids that the Kane Kane abilities pass to the highlight
 * manager. Both scans walk the square of chunks that covers the radius and keep blocks within the
 * squared radius of the origin. They return those positions sorted nearest first. colourOf places
 * an ore in one of three tiers by its ore tags. group turns an entity and a kind string into a
 * UUID that is the same on every call.
 */
package com.garrezo.inofruits.abilities.kanekane;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraftforge.common.Tags;

/**
 * Shared block scans, colour tiers and highlight-group ids for the Kane Kane abilities.
 *
 * <p>Only already-loaded chunks are scanned; unloaded ones are skipped.</p>
 */
public final class KaneHelper {

    private KaneHelper() {}

    /** Which scanner lens to apply. */
    public enum Lens { ORE, CONTAINERS, BOTH }

    /** ARGB tints for the rich / common / poor ore tiers. */
    public static final int RICH = 0xCC_FFD257;
    public static final int COMMON = 0xB3_9FD8FF;
    public static final int POOR = 0x99_B0B0B0;
    /** Container tint. */
    public static final int CONTAINER = 0xCC_D08BFF;

    /** Stable per-player group id — {@code "inofruits:kane/" + kind + "/" + uuid}. */
    public static UUID group(LivingEntity entity, String kind) {
        // nameUUIDFromBytes hashes the bytes into a name-based UUID, so the same entity and kind
        // always give the same id; this is what lets a later call clear or replace a group made by
        // an earlier one.
        return UUID.nameUUIDFromBytes(
                ("inofruits:kane/" + kind + "/" + entity.m_20148_()).getBytes());
    }

    /** Colour tier for an ore block, by ore tag membership. */
    public static int colourOf(BlockState state) {
        // Rich tags are tested first, so a block carrying both a rich tag and the coal tag counts
        // as RICH.
        if (state.m_204336_(Tags.Blocks.ORES_DIAMOND) || state.m_204336_(Tags.Blocks.ORES_EMERALD)
                || state.m_204336_(Tags.Blocks.ORES_GOLD) || state.m_204336_(Tags.Blocks.ORES_NETHERITE_SCRAP)) {
            return RICH;
        }
        if (state.m_204336_(Tags.Blocks.ORES_COAL)) {
            return POOR;
        }
        // Any ore outside these five tags, for example one tagged only as iron ore, falls through
        // to COMMON.
        return COMMON;
    }

    /** Every ore block within {@code radius} of {@code origin}, nearest first. */
    public static List<BlockPos> scanOre(Level level, BlockPos origin, int radius) {
        List<BlockPos> found = new ArrayList<>();
        // Distances are compared squared, so no square root is taken per block; a block exactly on
        // the radius is kept.
        int r2 = radius * radius;
        // Chunks needed each way: radius 32 gives 32 >> 4 = 2, plus 1 for the origin's offset
        // within its own chunk, so a 7 by 7 square of chunks is visited.
        int chunkRadius = (radius >> 4) + 1;
        // Shifting a block coordinate right by 4 gives its chunk coordinate and floor-divides
        // negatives too, e.g. x = -1 lands in chunk -1.
        int cx = origin.m_123341_() >> 4;
        int cz = origin.m_123343_() >> 4;

        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                // The false argument asks only for a chunk already at hand; a null result is
                // skipped rather than loaded.
                ChunkAccess chunk = level.m_6522_(cx + dx, cz + dz, ChunkStatus.f_62326_, false);
                if (chunk == null) continue;

                int chunkX = (cx + dx) << 4;
                int chunkZ = (cz + dz) << 4;
                LevelChunkSection[] sections = chunk.m_7103_();
                for (int i = 0; i < sections.length; i++) {
                    LevelChunkSection section = sections[i];
                    // Sections that are null or fail the first section test, then sections where
                    // no block matches the ore tag, are skipped before the 4096-block walk.
                    if (section == null || section.m_188008_()) continue;
                    if (!section.m_63002_(state -> state.m_204336_(Tags.Blocks.ORES))) continue;

                    // Section i starts 16 * i blocks above the chunk's base height; with base B,
                    // section 5 starts at B + 80.
                    int sectionY = chunk.m_141937_() + (i << 4);
                    // Skips sections whose 16-block span lies wholly outside origin y plus or
                    // minus radius; with y 10 and radius 32, a section starting at 48 or one
                    // ending at -33 is dropped.
                    if (sectionY + 15 < origin.m_123342_() - radius || sectionY > origin.m_123342_() + radius) {
                        continue;
                    }
                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            for (int z = 0; z < 16; z++) {
                                BlockPos pos = new BlockPos(chunkX + x, sectionY + y, chunkZ + z);
                                // Corners of the chunk square and of the vertical slab lie outside
                                // the sphere and are dropped here.
                                if (pos.m_123331_(origin) > r2) continue;
                                if (section.m_62982_(x, y, z).m_204336_(Tags.Blocks.ORES)) {
                                    found.add(pos);
                                }
                            }
                        }
                    }
                }
            }
        }
        sortByDistance(found, origin);
        return found;
    }

    /** Container {@link BlockPos} within {@code radius} of {@code origin}, nearest first. */
    public static List<BlockPos> scanContainers(Level level, BlockPos origin, int radius) {
        List<BlockPos> found = new ArrayList<>();
        int r2 = radius * radius;
        int chunkRadius = (radius >> 4) + 1;
        int cx = origin.m_123341_() >> 4;
        int cz = origin.m_123343_() >> 4;

        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                ChunkAccess chunk = level.m_6522_(cx + dx, cz + dz, ChunkStatus.f_62326_, false);
                // Only full LevelChunk instances expose the block-entity map iterated below; any
                // other chunk access, null included, is skipped.
                if (!(chunk instanceof LevelChunk lc)) continue;
                for (Map.Entry<BlockPos, BlockEntity> entry : lc.m_62954_().entrySet()) {
                    BlockPos pos = entry.getKey();
                    if (pos.m_123331_(origin) > r2) continue;
                    // Any block entity implementing Container counts, whatever its block.
                    if (entry.getValue() instanceof Container) {
                        found.add(pos.m_7949_());
                    }
                }
            }
        }
        sortByDistance(found, origin);
        return found;
    }

    private static void sortByDistance(List<BlockPos> list, BlockPos origin) {
        // List.sort is stable, so positions at equal distance keep their scan order.
        list.sort(Comparator.comparingDouble(pos -> pos.m_123331_(origin)));
    }
}

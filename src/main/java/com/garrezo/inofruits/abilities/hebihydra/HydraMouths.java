package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Head poses and the head-to-target line burst. */
public final class HydraMouths {

    /** The three shapes the heads can take. */
    public enum Pose { STRIKE, BREATH, FRENZY }

    /** Model scale of the heavy form and of the guard form. */
    private static final float HEAVY_SCALE = 1.3f;
    /**
     * Guard mouths sit about four times farther forward than heavy ones, so the two grids must
     * never be mixed with the other form's scale.
     */
    private static final float GUARD_SCALE = 1.6f;

    /**
     * Mouth offset of each head, in model pixels, for every form and pose. The mouth position is
     * derived from these by scaling, flipping the y and z axes and rotating by the body yaw.
     */
    private static final float[][] HEAVY_STRIKE = {
            { 0.0f, 1.4f, -11.4f }, { 4.9f, -7.9f, -15.2f }, { -4.9f, -7.1f, -15.7f },
            { 10.6f, -3.7f, -13.4f }, { -9.5f, -4.8f, -12.9f }, { 16.6f, -4.7f, -3.8f },
            { -12.7f, 0.6f, -16.4f }, { 14.4f, 2.9f, -12.3f }, { -15.9f, 3.9f, -12.0f } };
    private static final float[][] HEAVY_BREATH = {
            { 0.0f, 0.6f, -11.0f }, { 4.6f, -10.2f, -11.9f }, { -4.8f, -10.0f, -11.9f },
            { 13.8f, -7.6f, -5.9f }, { -12.6f, -8.3f, -6.9f }, { 9.3f, -12.7f, 1.8f },
            { -9.0f, -13.0f, 1.8f }, { 18.8f, 2.2f, -3.7f }, { -18.7f, 1.8f, -3.6f } };
    private static final float[][] HEAVY_FRENZY = {
            { 0.0f, -1.4f, -11.4f }, { 5.6f, -10.5f, -13.0f }, { -5.7f, -9.8f, -13.4f },
            { 9.5f, -5.1f, -11.5f }, { -3.4f, -14.7f, 0.1f }, { 17.6f, -5.5f, 1.3f },
            { -14.1f, -1.4f, -13.0f }, { 13.9f, 9.0f, -5.4f }, { -15.5f, 4.4f, -5.6f } };
    private static final float[][] GUARD_STRIKE = {
            { 0.0f, 2.3f, -47.1f }, { 6.8f, -5.6f, -44.6f }, { -7.2f, -5.0f, -45.3f },
            { 14.2f, -0.1f, -41.0f }, { -12.2f, -1.9f, -41.6f }, { 16.1f, 3.9f, -37.9f },
            { -17.7f, 5.7f, -37.6f }, { 23.8f, 6.0f, -27.7f }, { -23.6f, 5.6f, -29.2f } };
    private static final float[][] GUARD_BREATH = {
            { 0.0f, -1.7f, -45.8f }, { 6.0f, -9.5f, -41.8f }, { -6.2f, -9.1f, -42.2f },
            { 17.2f, -8.3f, -34.8f }, { -13.6f, -9.4f, -35.1f }, { 26.5f, 1.6f, -32.0f },
            { -20.1f, -1.3f, -30.9f }, { 23.8f, -11.3f, -18.3f }, { -29.7f, -3.8f, -19.9f } };
    private static final float[][] GUARD_FRENZY = {
            { 0.0f, -1.8f, -48.2f }, { 9.5f, -11.7f, -42.2f }, { -10.2f, -11.3f, -42.6f },
            { 14.9f, -3.7f, -39.3f }, { -13.7f, -3.5f, -38.6f }, { 27.6f, -5.7f, -26.8f },
            { -28.5f, -3.7f, -26.4f }, { 22.9f, 7.2f, -29.3f }, { -23.6f, 6.9f, -28.5f } };

    private HydraMouths() {
    }

    /** The world position of the {@code index}-th head's mouth for the current form and pose. */
    public static Vec3 mouth(LivingEntity player, int index, Pose pose) {
        boolean guard = InoMorphs.HYDRA_GUARD.get().isActive(player);
        float[][] grid = switch (pose) {
                        case STRIKE ->
                guard ? GUARD_STRIKE : HEAVY_STRIKE;
                        case BREATH ->
                guard ? GUARD_BREATH : HEAVY_BREATH;
                        case FRENZY ->
                guard ? GUARD_FRENZY : HEAVY_FRENZY;
            };
        // An index past the last head is clamped to the last row, and a negative one to the first;
        // with nine rows, index 12 reads row 8.
        float[] offset = grid[Mth.m_14045_(index, 0, grid.length - 1)];
        // Model pixels are sixteenths of a block, so a heavy offset of 16 pixels lands 1.3 blocks
        // away.
        double scale = (guard ? GUARD_SCALE : HEAVY_SCALE) / 16.0;
        double x = offset[0] * scale;
        // The y and z axes are flipped and y is measured from 24 pixels; the heavy first strike
        // mouth is at (24 - 1.4) * 1.3 / 16, about 1.84 blocks up.
        double y = (24.0 - offset[1]) * scale;
        double z = -offset[2] * scale;
        // Body yaw, not head yaw, so the heads stay fixed to the body when the player only turns
        // the head.
        double yaw = Math.toRadians(player.f_20883_);
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        // At yaw 0 a mouth with negative model z ends up at positive world z, in front of the
        // player.
        return new Vec3(player.m_20185_() + x * cos - z * sin, player.m_20186_() + y, player.m_20189_() + x * sin + z * cos);
    }

    /** A burst of {@code particle} along the straight line from {@code from} to {@code to}. */
    public static void line(ServerLevel level, ParticleOptions particle, Vec3 from, Vec3 to, double step) {
        Vec3 direction = to.m_82546_(from);
        double length = direction.m_82553_();
        // Shorter than a thousandth of a block, there is no direction to normalise, so nothing is
        // drawn.
        if (length < 0.001) {
            return;
        }
        Vec3 unit = direction.m_82490_(1.0 / length);
        // The step must be positive or the loop never ends; the far end is drawn only when the
        // length is a whole number of steps.
        for (double travelled = 0.0; travelled <= length; travelled += step) {
            level.m_8767_(particle, from.f_82479_ + unit.f_82479_ * travelled, from.f_82480_ + unit.f_82480_ * travelled,
                    from.f_82481_ + unit.f_82481_ * travelled, 1, 0.02, 0.02, 0.02, 0.0);
        }
    }
}

/*
 * Draws a wind tornado as one spiral turn of 30 particle puffs and turns off the base tornado's
 * contact damage. Only on the server, puff i sits at angle 2πi/30 on a circle of half the
 * tornado's size, at height size·i/30, so the spiral climbs from the base to just under the full
 * size.
 */
package com.garrezo.inofruits.entities.abilities;

import com.garrezo.akumalib.api.entities.abilities.TornadoEntity;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Wind tornado drawn as a rising spiral of Kaze particles. Unlike the base
 * tornado it does not hurt on contact.
 */
public class KazeTornadoEntity extends TornadoEntity {

    private static final int PUFFS = 30;

    public KazeTornadoEntity(Level level, LivingEntity owner) {
        super(level, owner, InoProjectiles.KAZE_TORNADO.get());
    }

    // Registry constructor.
    public KazeTornadoEntity(EntityType<?> type, Level level) {
        super((EntityType) type, level);
    }

    @Override
    public void spawnParticles() {
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        double radius = this.getSize() / 2.0;
        for (int i = 0; i < PUFFS; i++) {
            double angle = 2f * Math.PI * i / PUFFS;
            double progress = (double) i / PUFFS;
            double y = this.getSize() * progress;
            // With size 4 the radius is 2, and puff 15 is at angle π, 2 blocks up and 2 blocks
            // toward -x. Each puff sends one particle with a 0.2 spread per axis and a speed of
            // 0.08.
            level.m_8767_(
                    new SimpleParticleData(InoParticles.KAZE.get()),
                    this.m_20185_() + Math.cos(angle) * radius,
                    this.m_20186_() + y,
                    this.m_20189_() + Math.sin(angle) * radius,
                    1, 0.2, 0.2, 0.2, 0.08);
        }
    }

    @Override
    protected boolean hurtsOnContact() {
        return false;
    }
}

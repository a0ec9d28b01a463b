// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (not the real engine).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes the common damage sources from the level's damage type registry. */
public class DamageSources
{
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess access)
    {
        this.types = access.m_175515_(Registries.f_268580_);
    }

    public DamageSource m_269079_(ResourceKey<DamageType> key) { return this.m_268998_(key, null, null); }

    public DamageSource m_268998_(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing)
    {
        return new DamageSource(this.types.m_246971_(key), direct, causing);
    }

    /**
     * A new source is built on each call here, where vanilla returns one cached instance each for
     * fall, magic, wither and on-fire.
     */
    public DamageSource m_268989_() { return this.m_269079_(DamageTypes.f_268671_); }

    public DamageSource m_269425_() { return this.m_269079_(DamageTypes.f_268515_); }

    public DamageSource m_269251_() { return this.m_269079_(DamageTypes.f_268493_); }

    public DamageSource m_269333_(LivingEntity mob) { return this.m_268998_(DamageTypes.f_268566_, mob, mob); }

    /** onFire */
    public DamageSource m_269387_() { return this.m_269079_(DamageTypes.f_268468_); }

    public DamageSource m_269075_(Player player) { return this.m_268998_(DamageTypes.f_268464_, player, player); }
}

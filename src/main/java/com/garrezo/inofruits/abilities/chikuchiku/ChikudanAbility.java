/*
 * Turns the Chikuseki battery into one ranged shot. The shared charge check refuses the cast while
 * the battery is empty. On use, the event reads the fill ratio, starts the pointing animation and
 * asks the projectile component to shoot, which builds the bolt through createProjectile. That
 * factory passes the ratio to the bolt and drains the battery, so the event has to read the ratio
 * before shooting to size the cooldown afterwards. A sound plays at the user once the shot is
 * made.
 */
package com.garrezo.inofruits.abilities.chikuchiku;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.ForceBoltProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

// Chikudan — the stored force is fired forward as a force bolt scaled by the charge.
// The cast empties the battery, and a bigger charge means a longer cooldown.
public class ChikudanAbility extends Ability {
    /**
     * Launch speed and spread passed to the projectile component when the bolt is shot.
     */
    private static final float PROJECTILE_SPEED = 1.6f;
    private static final float PROJECTILE_INACCURACY = 0.6f;

    /**
     * Cooldown at an empty and a full battery. Values in between are lerped by fill ratio: a half
     * charge gives 40 + (200 - 40) * 0.5 = 120.
     */
    private static final float MIN_COOLDOWN = 40;
    private static final float MAX_COOLDOWN = 200;

    /**
     * The tooltip shows the cooldown range and damage from 0 up to the scaled value of 24. The
     * bolt's hits are typed as indirect projectile shockwave damage with the special haki nature.
     */
    public static final RegistryObject<AbilityCore<ChikudanAbility>> INSTANCE = InoRegistry.registerAbility("chikudan", "Chikudan",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ChikudanAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, Pair.of("Releases all the stored force forward as a single blast, emptying the battery.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                            DealDamageComponent.getTooltip(0, AkumaAbilityHelper.scaledDamage(24)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/chikudan.png"))
                    .setSourceType(SourceType.PROJECTILE, SourceType.INDIRECT)
                    .setSourceElement(SourceElement.SHOCKWAVE)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .build("inofruits"));

    private static final int ANIMATION_TICKS = 10;

    /**
     * The component calls createProjectile to build each bolt, so the battery is drained inside
     * the shooting step.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ChikudanAbility(AbilityCore<ChikudanAbility> core) {
        super(core);

        this.addComponents(this.projectileComponent, this.animationComponent);

        // Refuses the cast while Chikuseki holds no force, meaning its value is at or below 0.
        this.addCanUseCheck(ChikuChikuHelper::requiresCharge);
        this.addUseEvent(this::onUseEvent);
    }

    private NuProjectileEntity createProjectile(LivingEntity entity) {
        ChikusekiAbility battery = ChikuChikuHelper.getBattery(entity);
        // With no battery the bolt is still built, at ratio 0. The ratio is captured before the
        // drain below, so the bolt gets the pre-drain charge.
        float fillRatio = battery == null ? 0 : battery.getFillRatio();
        if (battery != null) {
            // the charge is spent as soon as the bolt is made
            battery.drain(entity);
        }
        return new ForceBoltProjectile(entity.m_9236_(), entity, this, fillRatio);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Read before shoot because shooting runs createProjectile, which drains the battery. Read
        // afterwards, the cooldown would be sized from the drained battery.
        float fillRatio = ChikuChikuHelper.getFillRatio(entity);

        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1f, 0.6f);

        // Uses the ratio captured before the shot, so a full battery gives the 200 maximum and a
        // near-empty one gives close to 40.
        this.cooldownComponent.startCooldown(entity, ChikuChikuHelper.cooldownFor(fillRatio, MIN_COOLDOWN, MAX_COOLDOWN));
    }
}

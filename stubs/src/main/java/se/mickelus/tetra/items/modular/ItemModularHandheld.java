// Stand-in for Tetra's modular weapon.
package se.mickelus.tetra.items.modular;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import se.mickelus.tetra.effect.ChargedAbilityEffect;
import se.mickelus.tetra.effect.EffectHelper;
import se.mickelus.tetra.effect.ItemEffect;

public class ItemModularHandheld extends Item {
    private static final List<ItemEffect> ABILITIES = List.of(ItemEffect.execute, ItemEffect.lunge, ItemEffect.slam,
        ItemEffect.puncture, ItemEffect.overpower, ItemEffect.reap);
    public final Map<ItemEffect, Integer> effects;
    public final int chargeTime;
    public ChargedAbilityEffect fired;

    public ItemModularHandheld(Map<ItemEffect, Integer> effects, int chargeTime) {
        this.effects = effects;
        this.chargeTime = chargeTime;
    }

    public ChargedAbilityEffect getChargeableAbility(ItemStack stack) {
        return ABILITIES.stream().filter(effect -> EffectHelper.getEffectLevel(stack, effect) > 0)
            .findFirst().map(ChargedAbilityEffect::new).orElse(null);
    }

    /**
     * Triggering only stores the ability in fired once use time reaches its charge time; in Tetra
     * a charged ability acts on the world.
     */
    public void triggerChargedAbility(ItemStack stack, Level level, LivingEntity entity, int useTicks) {
        ChargedAbilityEffect ability = getChargeableAbility(stack);
        if (ability != null && useTicks >= ability.getChargeTime(entity, this, stack)) {
            fired = ability;
        }
    }
}

// Stand-in for Tetra's charged ability.
package se.mickelus.tetra.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.items.modular.ItemModularHandheld;

public record ChargedAbilityEffect(ItemEffect effect) {
    public int getChargeTime(LivingEntity entity, ItemModularHandheld item, ItemStack stack) {
        return item.chargeTime;
    }
}

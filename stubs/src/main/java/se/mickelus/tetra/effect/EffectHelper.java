// Stand-in for Tetra's effect lookup.
package se.mickelus.tetra.effect;

import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.items.modular.ItemModularHandheld;

public final class EffectHelper {
    public static int getEffectLevel(ItemStack stack, ItemEffect effect) {
        return stack.m_41720_() instanceof ItemModularHandheld item ? item.effects.getOrDefault(effect, 0) : 0;
    }
}

/*
 * Maps a Tetra item stack to the single charged ability it carries by reading effect levels
 * through EffectHelper; SpecialAttackResolver uses the result to pick a matching attack.
 */
package com.dortenex.tetraabilityanimations.combat;

import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.effect.EffectHelper;
import se.mickelus.tetra.effect.ItemEffect;

public enum ChargedAbilityKind {
    EXECUTE,
    LUNGE,
    SLAM,
    PUNCTURE,
    OVERPOWER,
    REAP;

    /**
     * Checks the effects in this fixed order and returns the first with a level above zero, so a
     * stack with both execute and slam gives EXECUTE; null means none is present.
     */
    public static ChargedAbilityKind resolve(ItemStack stack) {
        if (has(stack, ItemEffect.execute)) {
            return EXECUTE;
        }
        if (has(stack, ItemEffect.lunge)) {
            return LUNGE;
        }
        if (has(stack, ItemEffect.slam)) {
            return SLAM;
        }
        if (has(stack, ItemEffect.puncture)) {
            return PUNCTURE;
        }
        if (has(stack, ItemEffect.overpower)) {
            return OVERPOWER;
        }
        if (has(stack, ItemEffect.reap)) {
            return REAP;
        }

        return null;
    }

    private static boolean has(ItemStack stack, ItemEffect effect) {
        return EffectHelper.getEffectLevel(stack, effect) > 0;
    }
}

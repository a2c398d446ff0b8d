/*
 * Injects at the start of Tetra's triggerChargedAbility so the client can start an attack
 * animation before the ability runs. It passes the item, stack, local player and use ticks to
 * ChargedAttackController.release, and the original method then continues unchanged.
 */
package com.dortenex.tetraabilityanimations.mixin;

import com.dortenex.tetraabilityanimations.client.ChargedAttackController;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.mickelus.tetra.items.modular.ItemModularHandheld;

@Mixin(value = ItemModularHandheld.class, remap = false)
public abstract class ItemModularHandheldClientMixin {
    @Inject(method = "triggerChargedAbility", at = @At("HEAD"), remap = false)
    private void tetraAbilityAnimations$animateChargedAbility(ItemStack stack, Level level, LivingEntity entity,
            int useTicks, CallbackInfo ci) {
        // Only animate on the client side for the local player
        if (level.f_46443_ && entity instanceof LocalPlayer player) {
            // The cast through Object lets the mixin treat itself as the target
            // ItemModularHandheld instance.
            ChargedAttackController.release((ItemModularHandheld) (Object) this, stack, player, useTicks);
        }
    }
}

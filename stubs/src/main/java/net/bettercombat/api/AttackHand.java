// Stand-in for Better Combat's chosen attack.
package net.bettercombat.api;

import net.minecraft.world.item.ItemStack;

public record AttackHand(WeaponAttributes.Attack attack, boolean isOffHand, WeaponAttributes attributes, ItemStack itemStack) {
    public double upswingRate() {
        return attack.upswing();
    }
}

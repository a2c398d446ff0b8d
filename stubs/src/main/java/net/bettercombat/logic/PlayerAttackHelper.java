// Stand-in for Better Combat's attack choice and cooldown.
package net.bettercombat.logic;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.player.Player;

public final class PlayerAttackHelper {
    // With a one-handed weapon in each hand, odd combo positions swing the off hand.
    public static AttackHand getCurrentAttack(Player player, int comboCount) {
        WeaponAttributes main = WeaponRegistry.getAttributes(player.mainHand);
        if (main == null) {
            return null;
        }
        WeaponAttributes off = WeaponRegistry.getAttributes(player.offHand);
        boolean dual = off != null && !main.isTwoHanded() && !off.isTwoHanded();
        boolean offHand = dual && comboCount % 2 == 1;
        WeaponAttributes attributes = offHand ? off : main;
        int index = (dual ? comboCount / 2 : comboCount) % attributes.attacks().length;
        return new AttackHand(attributes.attacks()[index], offHand, attributes, offHand ? player.offHand : player.mainHand);
    }

    public static float getAttackCooldownTicksCapped(Player player) {
        return (float) Math.min(20 / player.attackSpeed, 20);
    }
}

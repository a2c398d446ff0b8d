/*
 * Turns the release of a charged Tetra ability into a Better Combat attack on the client. release
 * needs both a chargeable ability on the item and a special attack from SpecialAttackResolver, and
 * ignores releases before the charge time. It then stops the slam charge pose, plays the release
 * animation locally, sends the same parameters to the server and fires the attack-start event.
 */
package com.dortenex.tetraabilityanimations.client;

import com.dortenex.tetraabilityanimations.TetraAbilityAnimations;
import com.dortenex.tetraabilityanimations.combat.ChargedAbilityKind;
import com.dortenex.tetraabilityanimations.combat.SpecialAttack;
import com.dortenex.tetraabilityanimations.combat.SpecialAttackResolver;

import net.bettercombat.api.client.BetterCombatClientEvents;
import net.bettercombat.client.animation.AnimationRegistry;
import net.bettercombat.client.animation.PlayerAttackAnimatable;
import net.bettercombat.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.bettercombat.logic.AnimatedHand;
import net.bettercombat.logic.PlayerAttackHelper;
import net.bettercombat.network.Packets;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.effect.ChargedAbilityEffect;
import se.mickelus.tetra.items.modular.ItemModularHandheld;

public final class ChargedAttackController {
    private static final String TWO_HANDED_SLAM = TetraAbilityAnimations.MOD_ID + ":tetra_slam_release_two_handed";

    private ChargedAttackController() {
    }

    public static void release(ItemModularHandheld item, ItemStack stack, LocalPlayer player, int useTicks) {
        ChargedAbilityEffect ability = item.getChargeableAbility(stack);
        SpecialAttack special = SpecialAttackResolver.findChargedAttack(player, stack);

        if (ability == null || special == null) {
            return;
        }

        // The charge time is floored at 1, so a reported time of 0 still needs one use tick; e.g.
        // useTicks 0 with charge time 0 returns early.
        int chargeTime = Math.max(1, ability.getChargeTime(player, item, stack));
        if (useTicks < chargeTime) {
            return;
        }

        // Stopping the charge layer first makes the charge pose fade out as the release animation
        // starts.
        SlamChargeAnimationController.stop(player);

        // Play the release animation, sync it to the server and notify Better Combat attack-start listeners.
        playAndSyncAnimation(player, special);
        BetterCombatClientEvents.ATTACK_START.invoke((listener) -> listener.onPlayerAttackStart(player, special.attackHand()));
    }

    private static void playAndSyncAnimation(LocalPlayer player, SpecialAttack special) {
        // Length is the capped attack cooldown in ticks but never below 6; e.g. a cooldown of 4
        // ticks yields 6.
        float length = Math.max(6f, PlayerAttackHelper.getAttackCooldownTicksCapped(player));
        String animation = releaseAnimation(special);
        // The two-handed slam animation uses a fixed upswing of 10/28, and any other animation
        // uses the hand's own upswing rate.
        float upswing = animation.equals(TWO_HANDED_SLAM)
            ? 10f / 28f
            : (float) special.attackHand().upswingRate();
        AnimatedHand animatedHand = AnimatedHand.from(special.attackHand().isOffHand(), special.attackHand().attributes().isTwoHanded());

        ((PlayerAttackAnimatable) player).playAttackAnimation(animation, animatedHand, length, upswing);

        ClientPlayNetworking.send(
            Packets.AttackAnimation.ID,
            new Packets.AttackAnimation(player.m_19879_(), animatedHand, animation, length, upswing).write()
        );
    }

    /**
     * Falls back to the attack's own animation unless the ability is a slam, the weapon is
     * two-handed and the custom animation is registered, so an unregistered slam id is never
     * played or sent.
     */
    private static String releaseAnimation(SpecialAttack special) {
        if (special.ability() == ChargedAbilityKind.SLAM
            && special.attackHand().attributes().isTwoHanded()
            && AnimationRegistry.animations.containsKey(TWO_HANDED_SLAM)) {
            return TWO_HANDED_SLAM;
        }
        return special.attackHand().attack().animation();
    }
}

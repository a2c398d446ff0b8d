/*
 * Checks the mod against the stubbed libraries: which ability a Tetra weapon resolves to and which
 * Better Combat attack a charged release uses, when the slam charge pose starts, loops and stops,
 * how the pose bends the legs with walking speed, and what a charged release plays, sends and lets
 * Tetra do. The tests share Example's helpers along with the static Minecraft singleton, event
 * listeners and SERVER_RECEIVED list. The pose and release tests begin with start() to get a fresh
 * level and player.
 */
package com.dortenex.tetraabilityanimations;

import static com.dortenex.tetraabilityanimations.Example.*;
import static com.dortenex.tetraabilityanimations.client.SlamChargeAnimationController.isChargeAnimationActive;
import static com.dortenex.tetraabilityanimations.combat.ChargedAbilityKind.resolve;
import static com.dortenex.tetraabilityanimations.combat.SpecialAttackResolver.findChargedAttack;
import static dev.kosmx.playerAnim.api.TransformType.*;
import static net.bettercombat.api.WeaponAttributes.HitBoxShape.*;
import static net.bettercombat.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.SERVER_RECEIVED;
import static net.bettercombat.logic.AnimatedHand.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dortenex.tetraabilityanimations.combat.ChargedAbilityKind;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes.Attack;
import net.bettercombat.api.client.BetterCombatClientEvents;
import net.bettercombat.network.Packets;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.items.modular.ItemModularHandheld;

class TetraAbilityAnimationsTest {
    /**
     * Shared fixtures: the slam effect at level 1, a vertical-plane attack with multiplier 1 and
     * upswing 0.5, and the mod's id prefix that clip names carry.
     */
    static final Map<ItemEffect, Integer> SLAMS = Map.of(ItemEffect.slam, 1);
    static final Attack SLAM = new Attack(VERTICAL_PLANE, 1, 0.5, "overhead_slam");
    static final String NS = "tetraabilityanimations:";

    @Test
    void abilityAndAttackMatching() {
        Player alex = new Player("Alex");
        // With execute and slam both at level 1 the result is EXECUTE; with execute at 0 and slam
        // at 2 it is SLAM, so a level of 0 does not count here.
        assertEquals(ChargedAbilityKind.EXECUTE, resolve(weapon(alex, Map.of(ItemEffect.slam, 1, ItemEffect.execute, 1), 0, true)));
        assertEquals(ChargedAbilityKind.SLAM, resolve(weapon(alex, Map.of(ItemEffect.execute, 0, ItemEffect.slam, 2), 0, true)));
        // shapeOnly shares SLAM's vertical plane but has a multiplier of -10; the asserts below
        // expect the forward-box smash at position 1 over it, the first of two equal SLAMs, null
        // when it is a one-handed weapon's only attack, and 0 when it is a two-handed weapon's
        // only attack.
        Attack shapeOnly = new Attack(VERTICAL_PLANE, -10, 0, "swing");
        assertEquals(1, findChargedAttack(alex, weapon(alex, SLAMS, 0, false, shapeOnly, new Attack(FORWARD_BOX, 1, 0, "smash"))).comboCount());
        assertEquals(1, findChargedAttack(alex, weapon(alex, SLAMS, 0, false, shapeOnly, SLAM, SLAM)).comboCount());
        assertNull(findChargedAttack(alex, weapon(alex, SLAMS, 0, false, shapeOnly)));
        assertEquals(0, findChargedAttack(alex, weapon(alex, SLAMS, 0, true, shapeOnly)).comboCount());
        // No ability effect gives no attack, and neither does a stack that weapon() never
        // registered or put in a hand.
        assertNull(findChargedAttack(alex, weapon(alex, Map.of(), 0, true, SLAM)));
        assertNull(findChargedAttack(alex, new ItemStack(new ItemModularHandheld(SLAMS, 0))));
        // weapon() also puts its stack in the main hand, so this stack sits in both hands until
        // the next call replaces the main hand; after that neither the off-hand stack nor the
        // replaced main-hand stack yields an attack.
        alex.offHand = weapon(alex, SLAMS, 0, false, SLAM);
        ItemStack main = weapon(alex, SLAMS, 0, false, SLAM);
        assertNull(findChargedAttack(alex, alex.offHand));
        weapon(alex, SLAMS, 0, false, SLAM);
        assertNull(findChargedAttack(alex, main));
    }

    @Test
    void slamChargePoseRetriesAMissingClipThenStartsLoopsAndStops() throws Exception {
        LocalPlayer player = start();
        player.useItem = weapon(player, SLAMS, 20, true, SLAM);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // System.err is captured and the context class loader is swapped for one with no parent,
        // so PlayerAnimationRegistry finds no clip file during these two ticks.
        System.setErr(new PrintStream(log));
        Thread.currentThread().setContextClassLoader(new ClassLoader(null) {
        });
        tick(2);
        // Both are restored before asserting, so later ticks load clips normally and output is no
        // longer captured.
        Thread.currentThread().setContextClassLoader(ClassLoader.getSystemClassLoader());
        System.setErr(err);
        // A split length of 2 means the warning was logged exactly once across the two failing
        // ticks.
        assertEquals(2, log.toString().split("Cannot play slam charge animation").length);
        // Nine ticks after use began the start clip is playing; one tick later the loop clip has
        // taken over.
        tick(7);
        assertEquals(NS + "tetra_slam_charge_start", clip(player));
        tick(1);
        assertEquals(NS + "tetra_slam_charge_loop", clip(player));
        // Clearing useItem must end the pose within one tick and leave the layer empty.
        player.useItem = null;
        tick(1);
        assertFalse(isChargeAnimationActive(player));
        assertEquals("none", clip(player));
        // Neither a one-handed slam weapon nor a two-handed lunge weapon may start the pose.
        for (ItemStack other : List.of(weapon(player, SLAMS, 20, false, SLAM), weapon(player, Map.of(ItemEffect.lunge, 1), 20, true, SLAM))) {
            player.useItem = other;
            tick(1);
            assertFalse(isChargeAnimationActive(player));
        }
        player.useItem = weapon(player, SLAMS, 20, true, SLAM);
        tick(1);
        // start() swaps in a new level and player, and the new player's m_20234_ gets the old
        // player's m_19879_ value; the old player, no longer in the ticked level, must show no
        // pose after the next tick.
        start().m_20234_(player.m_19879_());
        tick(1);
        assertFalse(isChargeAnimationActive(player));
    }

    @Test
    void legsFollowWalkingWhileThePosePlays() {
        LocalPlayer player = start();
        player.useItem = weapon(player, SLAMS, 20, true, SLAM);
        // Twelve ticks bring the pose into its loop before the walking speed is varied.
        tick(12);
        // Each step sets a speed, plus sneaking on the last, for one tick and expects this
        // right-leg rotation from an incoming 0.5: held at 0.5 at 0.07, rising one step per tick
        // at 0.08, held at 0.03, falling a step at 0.029 and again while sneaking at 0.1.
        float[] speeds = {0.07f, 0.08f, 0.08f, 0.08f, 0.03f, 0.029f, 0.1f};
        float[] legs = {0.5f, 0.5583333f, 0.6166667f, 0.675f, 0.675f, 0.6166667f, 0.5583333f};
        for (int i = 0; i < speeds.length; i++) {
            player.f_267362_.speed = speeds[i];
            player.sneaking = i == 6;
            tick(1);
            assertEquals(legs[i], leg(player, "rightLeg", ROTATION), 1e-6);
        }
        // The left leg matches the right, while the head and the leg positions pass 0.5 through,
        // so only leg rotations change.
        assertEquals(legs[6], leg(player, "leftLeg", ROTATION), 1e-6);
        assertEquals(0.5f, leg(player, "head", ROTATION));
        assertEquals(0.5f, leg(player, "leftLeg", POSITION));
    }

    @Test
    void chargedReleasePlaysSyncsAndLetsTetraFire() {
        LocalPlayer player = start();
        Level level = new Level(true);
        // SERVER_RECEIVED is static, so it is cleared before counting what this test sends.
        SERVER_RECEIVED.clear();
        // None of these four releases may play or send anything: 14 use ticks against a charge
        // time of 15, a charge time and use of 0, a Level built with false where ClientLevel
        // passes true, and a horizontal-plane attack.
        release(player, weapon(player, SLAMS, 15, true, SLAM), level, 14);
        release(player, weapon(player, SLAMS, 0, true, SLAM), level, 0);
        release(player, weapon(player, SLAMS, 15, true, SLAM), new Level(false), 15);
        release(player, weapon(player, SLAMS, 15, true, new Attack(HORIZONTAL_PLANE, 1, 0, "swing")), level, 15);
        assertNull(player.attackAnimation);
        assertEquals(List.of(), SERVER_RECEIVED);
        // The attack speed is set before releasing, as the expected length depends on it: 12.5 at
        // 1.6 here and 6 at 4 below.
        player.attackSpeed = 1.6;
        ItemStack stack = weapon(player, SLAMS, 15, true, SLAM);
        List<AttackHand> told = new ArrayList<>();
        // ATTACK_START keeps every listener registered so far, including other tests' listeners;
        // told only receives calls from here on.
        BetterCombatClientEvents.ATTACK_START.register((attacker, hand) -> told.add(hand));
        player.useItem = stack;
        // Unlike the direct call with 14 above, this release follows 15 ticks of held use and
        // passes the count player.m_21252_() gives.
        tick(15);
        release(player, stack, level, player.m_21252_());
        // The release plays the mod's two-handed slam clip rather than the attack's own
        // overhead_slam, and sends the same values in an attack-animation packet led by the
        // player's m_19879_ value.
        String id = NS + "tetra_slam_release_two_handed";
        assertEquals(List.of(id, TWO_HANDED, 12.5f, 10f / 28), player.attackAnimation);
        assertEquals(List.of(Map.entry(Packets.AttackAnimation.ID, List.of(player.m_19879_(), TWO_HANDED, id, 12.5f, 10f / 28))), SERVER_RECEIVED);
        assertEquals(SLAM, told.get(0).attack());
        assertFalse(isChargeAnimationActive(player));
        assertNotNull(((ItemModularHandheld) stack.m_41720_()).fired);
        player.attackSpeed = 4;
        // A one-handed lunge weapon instead plays the attack's own clip stab in the main hand,
        // with the attack's upswing of 0.4.
        release(player, weapon(player, Map.of(ItemEffect.lunge, 1), 5, false, new Attack(FORWARD_BOX, 1, 0.4, "stab")), level, 5);
        assertEquals(List.of("stab", MAIN_HAND, 6f, 0.4f), player.attackAnimation);
    }
}

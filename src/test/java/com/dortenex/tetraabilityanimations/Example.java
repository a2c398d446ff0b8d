/*
 * Drives the mod by hand outside the game: it builds a client level, a player and a Tetra weapon
 * from the command-line arguments, holds use for a number of client ticks while printing the
 * charge pose, the playing clip and the right leg's rotation after each tick, then releases the
 * charge and prints what the player's attack animation, the outgoing packets and the Tetra item
 * recorded. The same helpers serve the tests through a static import. The Minecraft singleton, the
 * event listeners and the packet list are static, so they persist across calls.
 */
package com.dortenex.tetraabilityanimations;

import com.dortenex.tetraabilityanimations.client.SlamChargeAnimationController;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.api.client.BetterCombatClientEvents;
import net.bettercombat.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.bettercombat.logic.WeaponRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.items.modular.ItemModularHandheld;

// The host's part: start the mod, hold use on a Tetra weapon, let go.
public final class Example {
    /**
     * Each argument is two-handed, ticks=N, walk=F, attack=clip,SHAPE,damage,upswing, or key=level
     * for any other key, which becomes an ItemEffect built from the key; for example
     * attack=stab,FORWARD_BOX,1,0.4 adds a forward-box attack with clip stab, multiplier 1 and
     * upswing 0.4.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        Map<ItemEffect, Integer> effects = new HashMap<>();
        List<WeaponAttributes.Attack> attacks = new ArrayList<>();
        boolean twoHanded = false;
        int ticks = 20;
        float walk = 0;
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            // Taking the last piece lets a bare key such as two-handed split without an index
            // error; only the attack case reads these parts, as clip, shape name, multiplier and
            // upswing in that order.
            String[] attack = pair[pair.length - 1].split(",");
            switch (pair[0]) {
                case "two-handed" -> twoHanded = true;
                case "ticks" -> ticks = Integer.parseInt(pair[1]);
                case "walk" -> walk = Float.parseFloat(pair[1]);
                case "attack" -> attacks.add(new WeaponAttributes.Attack(WeaponAttributes.HitBoxShape.valueOf(attack[1]),
                    Double.parseDouble(attack[2]), Double.parseDouble(attack[3]), attack[0]));
                // Any other key must carry =value with an integer, otherwise pair[1] or parseInt
                // throws.
                default -> effects.put(new ItemEffect(pair[0]), Integer.parseInt(pair[1]));
            }
        }
        // The mod is created before the player because the player's constructor fires
        // REGISTER_ANIMATION_EVENT only to listeners already registered.
        LocalPlayer player = start();
        // The charge time is fixed at 10; the ticks argument decides how long use is held before
        // the release.
        ItemStack stack = weapon(player, effects, 10, twoHanded, attacks.toArray(WeaponAttributes.Attack[]::new));
        // Listeners on this static event accumulate; this one prints the attack each time the
        // event is invoked.
        BetterCombatClientEvents.ATTACK_START.register((attacker, hand) -> System.out.println("attack start told: " + hand.attack()));
        // The walk speed and useItem must be set before the loop, since each tick reacts to them:
        // useItem stands for held use and the speed drives the leg rotation printed below.
        player.f_267362_.speed = walk;
        player.useItem = stack;
        for (int tick = 1; tick <= ticks; tick++) {
            tick(1);
            System.out.printf("tick %d: pose %s, clip %s, right leg %s%n", tick, SlamChargeAnimationController.isChargeAnimationActive(player),
                clip(player), leg(player, "rightLeg", TransformType.ROTATION));
        }
        // The level comes from the Minecraft singleton that start filled, and the use-tick count
        // from player.m_21252_().
        release(player, stack, Minecraft.m_91087_().f_91073_, player.m_21252_());
        System.out.println("attack animation: " + player.attackAnimation);
        System.out.println("server received: " + ClientPlayNetworking.SERVER_RECEIVED);
        System.out.println("tetra ability fired: " + ((ItemModularHandheld) stack.m_41720_()).fired);
    }

    static LocalPlayer start() {
        new TetraAbilityAnimations();
        Minecraft.m_91087_().f_91073_ = new ClientLevel();
        return new LocalPlayer(Minecraft.m_91087_().f_91073_, "Steve");
    }

    static ItemStack weapon(Player player, Map<ItemEffect, Integer> effects, int chargeTime, boolean twoHanded,
            WeaponAttributes.Attack... attacks) {
        ItemModularHandheld item = new ItemModularHandheld(effects, chargeTime);
        WeaponRegistry.register(item, new WeaponAttributes(twoHanded, attacks));
        player.mainHand = new ItemStack(item);
        return player.mainHand;
    }

    /**
     * Each pass is one client tick: a START tick event, the current level's players unless paused,
     * then an END tick event.
     */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Minecraft.m_91087_().tick();
        }
    }

    /**
     * Calls Tetra's charged-ability entry point directly, as letting go of use would, with
     * whatever use-tick count the caller gives; the tests pass counts below the charge time to
     * check that nothing fires.
     */
    static void release(LocalPlayer player, ItemStack stack, Level level, int useTicks) {
        ((ItemModularHandheld) stack.m_41720_()).triggerChargedAbility(stack, level, player, useTicks);
    }

    // The renderer's view, for an incoming 0.5.
    static float leg(LocalPlayer player, String part, TransformType type) {
        // Active layers apply in priority order, each receiving the previous result, and
        // KeyframeAnimationPlayer hands back what it gets, so a change from 0.5 comes from a layer
        // wrapping the clips, not the clips themselves.
        return player.animationStack.get3DTransform(part, type, 1, new Vec3f(0.5f, 0, 0)).getX();
    }

    // The clip inside the mod's walking wrapper.
    static String clip(LocalPlayer player) throws ReflectiveOperationException {
        // With no layer stored under the mod's slam_charge_layer id, the cast passes null along
        // and getAnimation throws NullPointerException.
        IAnimation playing = ((ModifierLayer<?>) player.animationData.get(new ResourceLocation(TetraAbilityAnimations.MOD_ID,
            "slam_charge_layer"))).getAnimation();
        if (playing == null) {
            return "none";
        }
        // getDeclaredField searches only the wrapper's own class, not its superclasses, so the
        // field must be declared there. The returned name is the clip's full id, for example
        // tetraabilityanimations:tetra_slam_charge_start, because PlayerAnimationRegistry names
        // each clip by id.toString().
        Field clip = playing.getClass().getDeclaredField("animation");
        clip.setAccessible(true);
        return ((KeyframeAnimationPlayer) clip.get(playing)).data.name();
    }
}

/*
 * Drives a client-side charge animation for players holding use with a two-handed Tetra weapon
 * whose charged ability is a slam. init adds a ModifierLayer to each player's animation stack and
 * registers a client tick listener. At the end of each tick the listener prunes per-player state
 * to the players in the current level, then updates each one: START is played first, switched to
 * LOOP once m_21252_ reaches START_TICKS, and faded out when the charge stops. phases and
 * reportedFailures are keyed by player instance and shared by the tick path and stop, which
 * ChargedAttackController calls on release.
 */
package com.dortenex.tetraabilityanimations.client;

import com.mojang.logging.LogUtils;
import com.dortenex.tetraabilityanimations.TetraAbilityAnimations;
import com.dortenex.tetraabilityanimations.combat.ChargedAbilityKind;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.WeaponRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.slf4j.Logger;

import se.mickelus.tetra.items.modular.ItemModularHandheld;

public final class SlamChargeAnimationController {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation START = animation("tetra_slam_charge_start");
    private static final ResourceLocation LOOP = animation("tetra_slam_charge_loop");
    private static final ResourceLocation LAYER_KEY = animation("slam_charge_layer");
    private static final int LAYER_PRIORITY = 1900;
    private static final int START_TICKS = 10;
    private static final int FADE_TICKS = 2;

    /**
     * Holds a phase only for players whose animation actually started; no entry means this
     * controller has nothing playing on the layer.
     */
    private static final Map<AbstractClientPlayer, Phase> phases = new IdentityHashMap<>();
    /**
     * Marks players whose play failure was already logged, so the warning appears once per player
     * until the entry is cleared.
     */
    private static final Map<AbstractClientPlayer, Boolean> reportedFailures = new IdentityHashMap<>();
    private static boolean initialized;

    private SlamChargeAnimationController() {
    }

    public static void init() {
        // Guarded so repeated calls don't add a second layer per player or a second tick listener.
        if (initialized) {
            return;
        }
        initialized = true;
        LOGGER.debug("Initializing Tetra slam charge animation controller");

        PlayerAnimationAccess.REGISTER_ANIMATION_EVENT.register((player, animationStack) -> {
            ModifierLayer<IAnimation> layer = new ModifierLayer<>();
            animationStack.addAnimLayer(LAYER_PRIORITY, layer);
            // Stored under LAYER_KEY so getLayer can find this player's layer later.
            PlayerAnimationAccess.getPlayerAssociatedData(player).set(LAYER_KEY, layer);
            LOGGER.debug("Registered slam charge animation layer for a client player");
        });
        MinecraftForge.EVENT_BUS.addListener(SlamChargeAnimationController::onClientTick);
    }

    public static void stop(LocalPlayer player) {
        stopAnimation(player);
    }

    /**
     * True only after a START or LOOP play succeeded and until stopAnimation or pruning removes
     * the player.
     */
    public static boolean isChargeAnimationActive(AbstractClientPlayer player) {
        return phases.containsKey(player);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, only at END. Poses update only when f_91073_ is not null and
        // m_91104_() is false.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Players that left the level are dropped, by instance, as players with one id are equal.
        Set<AbstractClientPlayer> players = Collections.newSetFromMap(new IdentityHashMap<>());
        if (minecraft.f_91073_ != null) {
            players.addAll(minecraft.f_91073_.m_6907_());
        }
        // Pruning runs before the pause check; with no level the set is empty, so both maps are
        // cleared.
        phases.keySet().retainAll(players);
        reportedFailures.keySet().retainAll(players);
        if (minecraft.f_91073_ == null || minecraft.m_91104_()) {
            return;
        }

        for (AbstractClientPlayer player : minecraft.f_91073_.m_6907_()) {
            update(player);
        }
    }

    private static void update(AbstractClientPlayer player) {
        if (!isSupportedSlamCharge(player)) {
            stopAnimation(player);
            return;
        }

        Phase phase = phases.get(player);
        // The phase is recorded only on success, so a failed START play is retried next tick while
        // the warning stays silenced.
        if (phase == null) {
            if (play(player, START)) {
                phases.put(player, Phase.START);
            }
            return;
        }

        // LOOP is terminal, so after it update does nothing until the charge ends; e.g. with
        // START_TICKS 10 a player whose m_21252_ is 10 switches to LOOP.
        if (phase == Phase.START && player.m_21252_() >= START_TICKS) {
            if (play(player, LOOP)) {
                phases.put(player, Phase.LOOP);
            }
        }
    }

    /**
     * Every check must pass; null Better Combat attributes and any non-slam ability both count as
     * unsupported.
     */
    private static boolean isSupportedSlamCharge(AbstractClientPlayer player) {
        if (!player.m_6084_() || !player.m_6117_()) {
            return false;
        }

        ItemStack stack = player.m_21211_();
        if (!(stack.m_41720_() instanceof ItemModularHandheld)) {
            return false;
        }
        if (ChargedAbilityKind.resolve(stack) != ChargedAbilityKind.SLAM) {
            return false;
        }

        WeaponAttributes attributes = WeaponRegistry.getAttributes(stack);
        return attributes != null && attributes.isTwoHanded();
    }

    private static boolean play(AbstractClientPlayer player, ResourceLocation animationId) {
        ModifierLayer<IAnimation> layer = getLayer(player);
        KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(animationId);
        if (layer == null || animation == null) {
            // Map.put returns null only when the player had no entry, which limits logging to the
            // first failure.
            if (reportedFailures.put(player, Boolean.TRUE) == null) {
                LOGGER.warn("Cannot play slam charge animation {} for {}: layer={}, animation={}",
                    animationId, playerName(player), layer != null, animation != null);
            }
            return false;
        }

        KeyframeAnimationPlayer keyframePlayer = new KeyframeAnimationPlayer(animation)
            .setFirstPersonMode(FirstPersonMode.THIRD_PERSON_MODEL)
            .setFirstPersonConfiguration(new FirstPersonConfiguration(true, true, true, true));
        // The wrapper lets the legs follow walking during the charge, and the 2-tick fade smooths
        // both the first start and the START-to-LOOP switch.
        IAnimation animationPlayer = new LocomotionAwareAnimation(player, keyframePlayer);

        layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(FADE_TICKS, Ease.INOUTSINE), animationPlayer);
        return true;
    }

    private static void stopAnimation(AbstractClientPlayer player) {
        // The failure mark is cleared only while m_6117_ is false, so a new charge after release
        // can log again.
        if (!player.m_6117_()) {
            reportedFailures.remove(player);
        }
        // Players with no phase return here, so the layer is not refaded every tick for players
        // who aren't charging.
        if (phases.remove(player) == null) {
            return;
        }
        ModifierLayer<IAnimation> layer = getLayer(player);
        if (layer != null) {
            layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(FADE_TICKS, Ease.INOUTSINE), null);
        }
    }

    private static ResourceLocation animation(String path) {
        return new ResourceLocation(TetraAbilityAnimations.MOD_ID, path);
    }

    @SuppressWarnings("unchecked")
    private static ModifierLayer<IAnimation> getLayer(AbstractClientPlayer player) {
        IAnimation animation = PlayerAnimationAccess.getPlayerAssociatedData(player).get(LAYER_KEY);
        if (animation instanceof ModifierLayer<?> layer) {
            return (ModifierLayer<IAnimation>) layer;
        }
        return null;
    }

    private static String playerName(AbstractClientPlayer player) {
        // Uses a placeholder name when m_36316_ returns null.
        return player.m_36316_() != null ? player.m_36316_().getName() : "<constructing>";
    }

    private enum Phase {
        START,
        LOOP
    }
}

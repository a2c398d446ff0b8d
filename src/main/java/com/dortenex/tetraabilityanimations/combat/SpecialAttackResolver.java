/*
 * Chooses which Better Combat attack of a weapon should play for a Tetra charged ability.
 * findChargedAttack resolves the ability from the stack, probes combo positions through
 * PlayerAttackHelper, and scores each main-hand attack on the same stack by animation keywords,
 * hitbox shape, damage multiplier and two-handedness. It keeps the highest score. A missing
 * ability, an empty attack list or a score under 50 yields null.
 */
package com.dortenex.tetraabilityanimations.combat;

import java.util.Locale;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.PlayerAttackHelper;
import net.bettercombat.logic.WeaponRegistry;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class SpecialAttackResolver {
    private SpecialAttackResolver() {
    }

    public static SpecialAttack findChargedAttack(Player player, ItemStack stack) {
        ChargedAbilityKind ability = ChargedAbilityKind.resolve(stack);
        if (ability == null) {
            return null;
        }

        WeaponAttributes attributes = WeaponRegistry.getAttributes(stack);
        if (attributes == null || attributes.attacks() == null || attributes.attacks().length == 0) {
            return null;
        }

        SpecialAttack best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        // Probes at least eight positions, or twice the attack count: a three-attack weapon tries
        // 8, a five-attack weapon tries 10.
        int attempts = Math.max(8, attributes.attacks().length * 2);

        // Probe combo positions and keep the main-hand attack that best fits the ability
        for (int comboCount = 0; comboCount < attempts; comboCount++) {
            AttackHand hand = PlayerAttackHelper.getCurrentAttack(player, comboCount);
            if (hand == null || hand.isOffHand() || !sameStack(stack, hand.itemStack())) {
                continue;
            }

            WeaponAttributes.Attack attack = hand.attack();
            double score = attackScore(ability, attributes, attack);
            // The strict comparison keeps the earliest combo index when scores tie.
            if (score > bestScore) {
                bestScore = score;
                best = new SpecialAttack(ability, comboCount, hand);
            }
        }

        // Any keyword or shape match adds at least 50, so a match falls below the cutoff only when
        // its damage multiplier is negative. When nothing matched, bestScore stays at negative
        // infinity and null is returned.
        return bestScore >= 50 ? best : null;
    }

    /**
     * Example: a SLAM attack with animation "overhead_slam", a VERTICAL_PLANE hitbox and
     * multiplier 1.2 on a two-handed weapon scores 1.2 + 100 + 50 + 25 = 176.2. An attack with
     * neither a keyword nor a shape match is rejected with negative infinity.
     */
    private static double attackScore(ChargedAbilityKind ability, WeaponAttributes attributes, WeaponAttributes.Attack attack) {
        if (attack == null || attack.animation() == null || attack.animation().isBlank()) {
            return Double.NEGATIVE_INFINITY;
        }

        // Lowercasing with Locale.ROOT makes the keyword checks ignore case whatever the system
        // locale.
        String animation = attack.animation().toLowerCase(Locale.ROOT);
        boolean keywordMatch = matchesKeyword(ability, animation);
        boolean shapeMatch = matchesShape(ability, attack.hitbox());

        if (!keywordMatch && !shapeMatch) {
            return Double.NEGATIVE_INFINITY;
        }

        double score = attack.damageMultiplier();
        if (keywordMatch) {
            score += 100;
        }
        if (shapeMatch) {
            score += 50;
        }
        if (attributes.isTwoHanded()) {
            score += 25;
        }

        return score;
    }

    /**
     * These are substring checks, so "down" also matches "downward". The lists overlap, so one
     * animation can fit several abilities.
     */
    private static boolean matchesKeyword(ChargedAbilityKind ability, String animation) {
        return switch (ability) {
            case SLAM -> containsAny(animation, "slam", "smash", "down", "overhead");
            case LUNGE -> containsAny(animation, "lunge", "charge", "dash", "thrust", "stab");
            case PUNCTURE -> containsAny(animation, "puncture", "pierce", "thrust", "stab");
            case REAP -> containsAny(animation, "reap", "scythe", "spin", "sweep", "horizontal");
            case EXECUTE -> containsAny(animation, "execute", "finisher", "heavy", "slam", "overhead");
            case OVERPOWER -> containsAny(animation, "overpower", "heavy", "smash", "slam", "uppercut");
        };
    }

    /**
     * Every enum constant is covered, so neither switch expression needs a default branch.
     */
    private static boolean matchesShape(ChargedAbilityKind ability, WeaponAttributes.HitBoxShape hitbox) {
        return switch (ability) {
            case SLAM, EXECUTE, OVERPOWER -> hitbox == WeaponAttributes.HitBoxShape.VERTICAL_PLANE;
            case LUNGE, PUNCTURE -> hitbox == WeaponAttributes.HitBoxShape.FORWARD_BOX;
            case REAP -> hitbox == WeaponAttributes.HitBoxShape.HORIZONTAL_PLANE;
        };
    }

    private static boolean sameStack(ItemStack first, ItemStack second) {
        return ItemStack.m_150942_(first, second);
    }

    private static boolean containsAny(String value, String... needles) {
        for (String needle : needles) {
            if (value.contains(needle)) {
                return true;
            }
        }

        return false;
    }
}

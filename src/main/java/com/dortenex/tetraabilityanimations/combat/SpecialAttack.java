/*
 * Pairs a resolved ability with the combo index and hand that play its attack.
 */
package com.dortenex.tetraabilityanimations.combat;

import net.bettercombat.api.AttackHand;

public record SpecialAttack(ChargedAbilityKind ability, int comboCount, AttackHand attackHand) {
}

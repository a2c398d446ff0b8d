// Stand-in for Better Combat's animated hand.
package net.bettercombat.logic;

public enum AnimatedHand {
    MAIN_HAND,
    OFF_HAND,
    TWO_HANDED;

    public static AnimatedHand from(boolean isOffHand, boolean isTwoHanded) {
        return isTwoHanded ? TWO_HANDED : isOffHand ? OFF_HAND : MAIN_HAND;
    }
}

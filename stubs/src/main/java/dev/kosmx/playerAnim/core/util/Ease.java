// Stand-in for playerAnimator's easing.
package dev.kosmx.playerAnim.core.util;

public enum Ease {
    INOUTSINE;

    public float invoke(float t) {
        return (float) (1 - Math.cos(Math.PI * t)) / 2;
    }
}

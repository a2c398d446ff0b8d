// Stand-in for playerAnimator's clip data.
package dev.kosmx.playerAnim.core.data;

public record KeyframeAnimation(String name, int endTick, boolean isInfinite, int returnToTick) {
}

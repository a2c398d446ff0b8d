// Stand-in for playerAnimator's vector.
package dev.kosmx.playerAnim.core.util;

public record Vec3f(float getX, float getY, float getZ) {
}

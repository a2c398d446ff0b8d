// Stand-in for playerAnimator's transform types.
package dev.kosmx.playerAnim.api;

public enum TransformType {
    POSITION,
    ROTATION
}

// Stand-in for Better Combat's weapon attributes.
package net.bettercombat.api;

public record WeaponAttributes(boolean isTwoHanded, Attack... attacks) {
    public record Attack(HitBoxShape hitbox, double damageMultiplier, double upswing, String animation) {
    }

    public enum HitBoxShape {
        FORWARD_BOX,
        VERTICAL_PLANE,
        HORIZONTAL_PLANE
    }
}

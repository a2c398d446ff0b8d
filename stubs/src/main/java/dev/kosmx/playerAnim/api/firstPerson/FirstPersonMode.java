// Stand-in for playerAnimator's first-person modes.
package dev.kosmx.playerAnim.api.firstPerson;

public enum FirstPersonMode {
    NONE,
    THIRD_PERSON_MODEL
}

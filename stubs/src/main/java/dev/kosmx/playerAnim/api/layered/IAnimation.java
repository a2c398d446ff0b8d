// Stand-in for playerAnimator's animation interface.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.core.util.Vec3f;

public interface IAnimation {
    void tick();

    boolean isActive();

    Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0);

    default void setupAnim(float tickDelta) {
    }

    default FirstPersonMode getFirstPersonMode(float tickDelta) {
        return FirstPersonMode.NONE;
    }

    default FirstPersonConfiguration getFirstPersonConfiguration(float tickDelta) {
        return null;
    }
}

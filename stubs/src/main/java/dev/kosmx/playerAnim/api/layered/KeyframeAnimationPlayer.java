// Stand-in for playerAnimator's clip player.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;

public class KeyframeAnimationPlayer implements IAnimation {
    public final KeyframeAnimation data;
    private FirstPersonMode firstPersonMode;
    private FirstPersonConfiguration firstPersonConfiguration;
    private int tick;

    public KeyframeAnimationPlayer(KeyframeAnimation data) {
        this.data = data;
    }

    public KeyframeAnimationPlayer setFirstPersonMode(FirstPersonMode mode) {
        firstPersonMode = mode;
        return this;
    }

    public KeyframeAnimationPlayer setFirstPersonConfiguration(FirstPersonConfiguration configuration) {
        firstPersonConfiguration = configuration;
        return this;
    }

    @Override
    public void tick() {
        if (++tick > data.endTick() && data.isInfinite()) {
            tick = data.returnToTick();
        }
    }

    @Override
    public boolean isActive() {
        return data.isInfinite() || tick <= data.endTick();
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        // Hands back the incoming value, so no clip moves any part in this stub; playerAnimator's
        // player applies the clip's keyframes.
        return value0;
    }

    @Override
    public FirstPersonMode getFirstPersonMode(float tickDelta) {
        return firstPersonMode;
    }

    @Override
    public FirstPersonConfiguration getFirstPersonConfiguration(float tickDelta) {
        return firstPersonConfiguration;
    }
}

/*
 * Wraps another player animation so the leg rotations can follow the player's walk while the
 * wrapped animation poses the rest of the body. Every call except get3DTransform for leg rotations
 * goes straight to the wrapped animation. tick also updates a moving flag and a walk-swing weight,
 * and get3DTransform blends that weight between its previous and current value.
 */
package com.dortenex.tetraabilityanimations.client;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;

final class LocomotionAwareAnimation implements IAnimation {
    /**
     * Hysteresis thresholds: legs start following at speed 0.08 and keep following until speed
     * drops below 0.03, so a speed of 0.05 keeps a moving player moving but does not start a
     * standing one.
     */
    private static final float MOVING_ENTER_SPEED = 0.08f;
    private static final float MOVING_EXIT_SPEED = 0.03f;
    private static final float MAX_WALK_SWING = 0.35f;
    private static final float WALK_SWING_STEP = 0.11666667f;

    private final AbstractClientPlayer player;
    private final IAnimation animation;
    private boolean moving;
    private float previousWalkSwing;
    private float walkSwing;

    LocomotionAwareAnimation(AbstractClientPlayer player, IAnimation animation) {
        this.player = player;
        this.animation = animation;
        // moving is still false at this point, so the first check uses the enter threshold.
        this.moving = shouldUseLocomotionLegs();
        this.walkSwing = moving ? MAX_WALK_SWING : 0f;
        this.previousWalkSwing = walkSwing;
    }

    @Override
    public void tick() {
        animation.tick();
        // Keeping the previous weight lets get3DTransform interpolate across the tick with
        // tickDelta.
        previousWalkSwing = walkSwing;
        moving = shouldUseLocomotionLegs();
        float targetSwing = moving ? MAX_WALK_SWING : 0f;
        walkSwing = Mth.m_14121_(walkSwing, targetSwing, WALK_SWING_STEP);
    }

    @Override
    public boolean isActive() {
        return animation.isActive();
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        Vec3f animated = animation.get3DTransform(modelName, type, tickDelta, value0);
        if (!isLeg(modelName) || type != TransformType.ROTATION) {
            return animated;
        }
        // Adds value0 scaled by the swing weight to the animated rotation; e.g. value0 X of 0.5
        // with a swing of 0.35 adds 0.175 to X.
        float swing = Mth.m_14179_(tickDelta, previousWalkSwing, walkSwing);
        return new Vec3f(
            animated.getX() + value0.getX() * swing,
            animated.getY() + value0.getY() * swing,
            animated.getZ() + value0.getZ() * swing
        );
    }

    @Override
    public void setupAnim(float tickDelta) {
        animation.setupAnim(tickDelta);
    }

    @Override
    public FirstPersonMode getFirstPersonMode(float tickDelta) {
        return animation.getFirstPersonMode(tickDelta);
    }

    @Override
    public FirstPersonConfiguration getFirstPersonConfiguration(float tickDelta) {
        return animation.getFirstPersonConfiguration(tickDelta);
    }

    private boolean shouldUseLocomotionLegs() {
        // Legs never follow when m_20096_ is false or m_6144_ or m_6047_ is true, whatever the
        // speed.
        if (!player.m_20096_() || player.m_6144_() || player.m_6047_()) {
            return false;
        }

        float speed = player.f_267362_.m_267731_();
        return speed >= (moving ? MOVING_EXIT_SPEED : MOVING_ENTER_SPEED);
    }

    private static boolean isLeg(String modelName) {
        return "rightLeg".equals(modelName) || "leftLeg".equals(modelName);
    }
}

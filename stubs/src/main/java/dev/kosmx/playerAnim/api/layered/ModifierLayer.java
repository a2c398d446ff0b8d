// Stand-in for playerAnimator's modifier layer.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.util.Vec3f;

import net.minecraft.util.Mth;

/**
 * First-person mode and configuration fall back to the interface defaults here, while
 * playerAnimator's layer passes them on from its animation.
 */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;
    private IAnimation fadingFrom;
    private AbstractFadeModifier fade;

    public T getAnimation() {
        return animation;
    }

    public void replaceAnimationWithFade(AbstractFadeModifier fade, T animation) {
        fadingFrom = this.animation;
        this.animation = animation;
        this.fade = fade;
    }

    @Override
    public void tick() {
        if (fade != null && fade.tick()) {
            fade = null;
        }
        if (animation != null) {
            animation.tick();
        }
    }

    @Override
    public boolean isActive() {
        return fade != null || animation != null && animation.isActive();
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        Vec3f to = transform(animation, modelName, type, tickDelta, value0);
        Vec3f from = fade == null ? to : transform(fadingFrom, modelName, type, tickDelta, value0);
        float weight = fade == null ? 1 : fade.weight(tickDelta);
        return new Vec3f(Mth.m_14179_(weight, from.getX(), to.getX()), Mth.m_14179_(weight, from.getY(), to.getY()),
            Mth.m_14179_(weight, from.getZ(), to.getZ()));
    }

    private static Vec3f transform(IAnimation animation, String modelName, TransformType type, float tickDelta, Vec3f value0) {
        return animation != null && animation.isActive() ? animation.get3DTransform(modelName, type, tickDelta, value0) : value0;
    }
}

// Stand-in for playerAnimator's fade.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

public abstract class AbstractFadeModifier {
    private final int length;
    private final Ease ease;
    private int ticks;

    protected AbstractFadeModifier(int length, Ease ease) {
        this.length = length;
        this.ease = ease;
    }

    public static AbstractFadeModifier standardFadeIn(int length, Ease ease) {
        return new AbstractFadeModifier(length, ease) {
        };
    }

    public boolean tick() {
        return ++ticks >= length;
    }

    public float weight(float tickDelta) {
        return ease.invoke(Math.min(1, (ticks + tickDelta) / length));
    }
}

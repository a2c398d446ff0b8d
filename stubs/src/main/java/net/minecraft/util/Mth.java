// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public final class Mth {
    public static float m_14121_(float value, float target, float step) {
        return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}

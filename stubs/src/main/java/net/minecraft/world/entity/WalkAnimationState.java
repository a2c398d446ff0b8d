// Stand-in for Minecraft's walk animation state.
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float speed;

    public float m_267731_() {
        return speed;
    }
}

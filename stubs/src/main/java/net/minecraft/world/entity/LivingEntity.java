// Stand-in for Minecraft's living entity.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public class LivingEntity {
    private static int nextId;
    /**
     * Ids come from a plain static int counter here, while Minecraft's Entity draws them from an
     * AtomicInteger.
     */
    private int id = ++nextId;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public boolean alive = true;
    public boolean onGround = true;
    public boolean sneaking;
    public boolean crouching;
    public ItemStack useItem;
    private int useTicks;

    public boolean m_6084_() {
        return alive;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_6144_() {
        return sneaking;
    }

    public boolean m_6047_() {
        return crouching;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LivingEntity entity && entity.id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean m_6117_() {
        return useItem != null;
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public int m_21252_() {
        return useTicks;
    }

    public void tick() {
        useTicks = m_6117_() ? useTicks + 1 : 0;
    }
}

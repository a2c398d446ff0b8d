// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    private final GameProfile profile;
    public ItemStack mainHand;
    public ItemStack offHand;
    public double attackSpeed = 4;

    public Player(String name) {
        profile = new GameProfile(name);
    }

    public GameProfile m_36316_() {
        return profile;
    }
}

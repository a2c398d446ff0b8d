// Stand-in for Better Combat's packets.
package net.bettercombat.network;

import net.bettercombat.logic.AnimatedHand;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class Packets {
    public record AttackAnimation(int playerId, AnimatedHand animatedHand, String animationName, float length, float upswing) {
        public static final ResourceLocation ID = new ResourceLocation("bettercombat", "attack_animation");

        public FriendlyByteBuf write() {
            return new FriendlyByteBuf().write(playerId).write(animatedHand).write(animationName).write(length).write(upswing);
        }
    }
}

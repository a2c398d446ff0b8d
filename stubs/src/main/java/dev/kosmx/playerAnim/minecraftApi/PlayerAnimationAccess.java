// Stand-in for playerAnimator's player access.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.impl.event.Event;

import java.util.HashMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationAccess {
    public static final Event<AnimationRegister> REGISTER_ANIMATION_EVENT = new Event<>();

    public static PlayerAssociatedAnimationData getPlayerAssociatedData(AbstractClientPlayer player) {
        return player.animationData;
    }

    public interface AnimationRegister {
        void registerAnimation(AbstractClientPlayer player, AnimationStack animationStack);
    }

    public static final class PlayerAssociatedAnimationData extends HashMap<ResourceLocation, IAnimation> {
        public void set(ResourceLocation id, IAnimation animation) {
            put(id, animation);
        }
    }
}

// Stand-in for Minecraft's client player, with what playerAnimator and Better Combat add to it.
package net.minecraft.client.player;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess.PlayerAssociatedAnimationData;

import java.util.List;

import net.bettercombat.client.animation.PlayerAttackAnimatable;
import net.bettercombat.logic.AnimatedHand;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player implements PlayerAttackAnimatable {
    public final AnimationStack animationStack = new AnimationStack();
    public final PlayerAssociatedAnimationData animationData = new PlayerAssociatedAnimationData();
    public List<Object> attackAnimation;

    public AbstractClientPlayer(ClientLevel level, String name) {
        super(name);
        // Joins the level here; Minecraft adds players to a level separately.
        level.players.add(this);
        PlayerAnimationAccess.REGISTER_ANIMATION_EVENT.invoke(listener -> listener.registerAnimation(this, animationStack));
    }

    @Override
    public void tick() {
        super.tick();
        animationStack.tick();
    }

    @Override
    public void playAttackAnimation(String name, AnimatedHand hand, float length, float upswing) {
        // Only records the call; Better Combat plays the named clip.
        attackAnimation = List.of(name, hand, length, upswing);
    }
}

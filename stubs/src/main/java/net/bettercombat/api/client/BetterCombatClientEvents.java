// Stand-in for Better Combat's client events.
package net.bettercombat.api.client;

import dev.kosmx.playerAnim.core.impl.event.Event;

import net.bettercombat.api.AttackHand;
import net.minecraft.client.player.LocalPlayer;

public final class BetterCombatClientEvents {
    public static final Event<PlayerAttackStart> ATTACK_START = new Event<>();

    public interface PlayerAttackStart {
        void onPlayerAttackStart(LocalPlayer player, AttackHand hand);
    }
}

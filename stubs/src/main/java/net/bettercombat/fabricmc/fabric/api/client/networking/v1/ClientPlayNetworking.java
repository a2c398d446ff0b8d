// Stand-in for the client networking Better Combat bundles: the server end keeps the attack animations it gets.
package net.bettercombat.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.List;

import net.bettercombat.network.Packets;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class ClientPlayNetworking {
    public static final List<Packets.AttackAnimation> SERVER_RECEIVED = new ArrayList<>();

    public static void send(ResourceLocation id, FriendlyByteBuf buf) {
        if (id.equals(Packets.AttackAnimation.ID)) {
            SERVER_RECEIVED.add(Packets.AttackAnimation.read(buf));
        }
    }
}

// Stand-in for the client networking Better Combat bundles: the server end keeps what it gets.
package net.bettercombat.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class ClientPlayNetworking {
    public static final List<Map.Entry<ResourceLocation, FriendlyByteBuf>> SERVER_RECEIVED = new ArrayList<>();

    public static void send(ResourceLocation id, FriendlyByteBuf buf) {
        SERVER_RECEIVED.add(Map.entry(id, buf));
    }
}

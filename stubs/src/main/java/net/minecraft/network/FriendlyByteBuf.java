// Stand-in for Minecraft's packet buffer: the values in the order they were written.
package net.minecraft.network;

import java.util.ArrayList;

public class FriendlyByteBuf extends ArrayList<Object> {
    public FriendlyByteBuf write(Object value) {
        add(value);
        return this;
    }
}

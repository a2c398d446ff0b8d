// Stand-in for Minecraft's packet buffer: values are read back in the order they were written.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf write(Object value) {
        values.add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T read() {
        return (T) values.remove();
    }
}

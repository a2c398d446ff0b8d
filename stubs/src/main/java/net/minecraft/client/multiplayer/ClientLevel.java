// Stand-in for Minecraft's client level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    public List<AbstractClientPlayer> m_6907_() {
        return players;
    }
}

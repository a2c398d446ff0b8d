// Stand-in for playerAnimator's clip registry.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        // Reads the JSON through the context class loader on each call; playerAnimator serves
        // clips it loaded during resource reload.
        InputStream in = Thread.currentThread().getContextClassLoader()
            .getResourceAsStream("assets/" + id.namespace() + "/player_animation/" + id.path() + ".json");
        return in == null ? null : read(id.toString(), in);
    }

    public static KeyframeAnimation read(String name, InputStream in) {
        try (Scanner scanner = new Scanner(in, StandardCharsets.UTF_8)) {
            JsonObject emote = new Gson().fromJson(scanner.useDelimiter("\\A").next(), JsonObject.class).getAsJsonObject("emote");
            return new KeyframeAnimation(name, emote.get("endTick").getAsInt(), emote.get("isLoop").getAsBoolean(),
                emote.get("returnTick").getAsInt());
        }
    }
}

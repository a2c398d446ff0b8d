// Stand-in for Better Combat's attack clips, read from classpath folders.
package net.bettercombat.client.animation;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class AnimationRegistry {
    public static final Map<String, KeyframeAnimation> animations = new HashMap<>();

    static {
        try {
            // Loads once, at class initialization, from system class loader assets; Better Combat
            // loads attack clips through resource reloads instead.
            for (URL url : Collections.list(ClassLoader.getSystemResources("assets"))) {
                try (Stream<Path> files = Files.walk(Path.of(url.toURI()), 3)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        if (file.getParent().endsWith("attack_animations")) {
                            String id = file.getParent().getParent().getFileName() + ":" + file.getFileName().toString().replace(".json", "");
                            animations.put(id, PlayerAnimationRegistry.read(id, Files.newInputStream(file)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

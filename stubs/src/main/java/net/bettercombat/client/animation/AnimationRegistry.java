// Stand-in for Better Combat's attack clips: every assets/<ns>/attack_animations/<path>.json on the classpath.
package net.bettercombat.client.animation;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class AnimationRegistry {
    public static final Map<String, KeyframeAnimation> animations = new HashMap<>();
    private static final Pattern CLIP = Pattern.compile("([^/]+)/attack_animations/(.+)\\.json");

    static {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("assets"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    FileSystems.newFileSystem(uri, Map.of());
                }
                Path assets = Path.of(uri);
                try (Stream<Path> files = Files.walk(assets)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Matcher clip = CLIP.matcher(assets.relativize(file).toString().replace('\\', '/'));
                        if (clip.matches()) {
                            String id = clip.group(1) + ":" + clip.group(2);
                            animations.put(id, PlayerAnimationRegistry.read(id, Files.newInputStream(file)));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for playerAnimator's per-player stack.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnimationStack {
    private final List<Map.Entry<Integer, IAnimation>> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        layers.add(Map.entry(priority, layer));
        layers.sort(Map.Entry.comparingByKey());
    }

    /**
     * Ticks every layer, active or not, while playerAnimator's stack ticks only active layers.
     */
    public void tick() {
        layers.forEach(layer -> layer.getValue().tick());
    }

    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        for (Map.Entry<Integer, IAnimation> layer : layers) {
            if (layer.getValue().isActive()) {
                value0 = layer.getValue().get3DTransform(modelName, type, tickDelta, value0);
            }
        }
        return value0;
    }
}

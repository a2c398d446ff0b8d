// Stand-in for the event type that playerAnimator and Better Combat expose.
package dev.kosmx.playerAnim.core.impl.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public void invoke(Consumer<T> call) {
        listeners.forEach(call);
    }
}

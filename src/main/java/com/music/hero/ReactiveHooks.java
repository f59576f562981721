package com.music.hero;

/** No hook is set: each stream is given back as it is. */
public final class ReactiveHooks {
    private ReactiveHooks() {
    }

    public static <T> ReactiveStream<T> onAssembly(ReactiveStream<T> stream) {
        return stream;
    }
}

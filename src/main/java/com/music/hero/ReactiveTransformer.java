package com.music.hero;

public interface ReactiveTransformer<T, R> {
    ReactiveSource<R> apply(ReactiveStream<T> upstream);
}

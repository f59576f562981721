package com.music.hero;

public interface ReactiveConsumer<T> {
    void accept(T item);
}

package com.music.hero;

public interface ReactiveSource<T> {
    void subscribe(CallbackObserver<? super T> observer);
}

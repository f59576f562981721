package com.music.hero;

public final class WrappedSourceStream<T> extends ReactiveStream<T> {
    private final ReactiveSource<T> source;

    public WrappedSourceStream(ReactiveSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribe(CallbackObserver<? super T> observer) {
        source.subscribe(observer);
    }
}

package com.music.hero;

public abstract class ReactiveStream<T> implements ReactiveSource<T> {

    /** A stream that emits item, then completes. */
    public static <T> ReactiveStream<T> just(final T item) {
        return ReactiveHooks.onAssembly(new ReactiveStream<T>() {
            @Override
            public void subscribe(CallbackObserver<? super T> observer) {
                observer.onSubscribe();
                observer.onNext(item);
                observer.onComplete();
            }
        });
    }
}

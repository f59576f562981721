package com.music.hero;

/** onSubscribe, items, one terminal event; onNext's exception goes to onError; nothing after the end. */
public final class CallbackObserver<T> {
    private final ReactiveConsumer<? super T> onNext;
    private final ReactiveConsumer<? super Throwable> onError;
    private final ReactiveAction onComplete;
    private final ReactiveConsumer<? super CallbackObserver<T>> onSubscribe;
    private boolean done;

    public CallbackObserver(ReactiveConsumer<? super T> onNext, ReactiveConsumer<? super Throwable> onError,
                            ReactiveAction onComplete, ReactiveConsumer<? super CallbackObserver<T>> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    public void onSubscribe() {
        onSubscribe.accept(this);
    }

    public void onNext(T item) {
        if (done) {
            return;
        }
        try {
            onNext.accept(item);
        } catch (RuntimeException e) {
            onError(e);
        }
    }

    public void onError(Throwable error) {
        if (done) {
            return;
        }
        done = true;
        onError.accept(error);
    }

    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        onComplete.run();
    }
}

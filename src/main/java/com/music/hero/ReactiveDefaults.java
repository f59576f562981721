package com.music.hero;

public final class ReactiveDefaults {
    public static final ReactiveConsumer<Throwable> ERROR_CONSUMER = error -> {
        throw error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
    };
    public static final ReactiveAction EMPTY_ACTION = () -> {
    };

    private ReactiveDefaults() {
    }

    public static <T> ReactiveConsumer<T> emptyConsumer() {
        return item -> {
        };
    }
}

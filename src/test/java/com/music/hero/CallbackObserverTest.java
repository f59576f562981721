package com.music.hero;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CallbackObserverTest {
    @Test
    public void anExceptionFromOnNextGoesToOnErrorAndEndsTheStream() {
        RuntimeException failure = new IllegalStateException("boom");
        List<Object> events = new ArrayList<>();
        ReactiveStream.just("item").subscribe(new CallbackObserver<>(item -> {
            throw failure;
        }, events::add, () -> events.add("complete"), ReactiveDefaults.emptyConsumer()));
        assertEquals(List.of(failure), events);
    }
}

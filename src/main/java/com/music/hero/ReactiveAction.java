package com.music.hero;

public interface ReactiveAction {
    void run();
}

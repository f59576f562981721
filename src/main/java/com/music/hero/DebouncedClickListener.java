package com.music.hero;

import butterknife.internal.DebouncingOnClickListener;

/** Drops the clicks that follow one until the main thread has moved on; subclasses write doClick(View). */
public abstract class DebouncedClickListener extends DebouncingOnClickListener {
}

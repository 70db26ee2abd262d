package com.google.firebase.storage;

/** Stand-in for Firebase Storage's OnPausedListener. */
public interface OnPausedListener<T> {
    void onPaused(T snapshot);
}

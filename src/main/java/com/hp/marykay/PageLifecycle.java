package com.hp.marykay;

/**
 * Callbacks a page implements to follow activity resume, pause and destroy through
 * PageLifecycleDispatcher.
 */
public interface PageLifecycle {
    boolean onDestroy();

    void onPause();

    void onResume();
}

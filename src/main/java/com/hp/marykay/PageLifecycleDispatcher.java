/*
 * Static registry that passes activity lifecycle events to every PageLifecycle in a shared public
 * list. destroyAll drains the list, removing each listener before its onDestroy runs and ignoring
 * the boolean it returns.
 */
package com.hp.marykay;

import java.util.ArrayList;
import java.util.List;

public class PageLifecycleDispatcher {

    public static List<PageLifecycle> listeners = new ArrayList<>();

    public static void resumeAll() {
        for (PageLifecycle item : listeners) {
            item.onResume();
        }
    }

    public static void pauseAll() {
        for (PageLifecycle item : listeners) {
            item.onPause();
        }
    }

    public static void destroyAll() {
        while (listeners.size() > 0) {
            listeners.remove(0).onDestroy();
        }
    }
}

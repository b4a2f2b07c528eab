// Stand-in: the video player library's values shared by the covers of one group; listeners hear
// the keys they filter for.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupValue {
    private final Map<String, Object> values = new HashMap<>();
    private final List<i.a> listeners = new ArrayList<>();

    /** Stores a value and tells the listeners that filter for its key. */
    public void i(String key, Object value) {
        values.put(key, value);
        for (i.a listener : new ArrayList<>(listeners)) {
            if (Arrays.asList(listener.filterKeys()).contains(key)) {
                listener.onValueUpdate(key, value);
            }
        }
    }

    /** A boolean value, or the default when none is stored. */
    public boolean e(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void registerOnGroupValueUpdateListener(i.a listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterOnGroupValueUpdateListener(i.a listener) {
        listeners.remove(listener);
    }
}

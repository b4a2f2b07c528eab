/*
 * Maps the sensor angles reported to OrientationEventListener onto four directions and tells the
 * listener only when the direction changes, so tilts within one quarter stay silent. The first
 * known reading is always reported because no direction is stored yet. The listener also gets the
 * angle that caused the change.
 */
package com.mk.live.widget;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's tilt from the sensor and reports each change of direction once.
 */
public class OrientationDetector extends OrientationEventListener {
    public enum Direction {
        PORTRAIT, REVERSE_PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation, Direction direction);
    }

    private OrientationChangeListener listener;
    private Direction current;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // When no angle is available the reading is skipped and the last direction stays in place.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        Direction direction;
        // The quarters are centred on 0, 90, 180 and 270 degrees: 44 maps to PORTRAIT, 90 to
        // REVERSE_LANDSCAPE and 300 to LANDSCAPE.
        if (orientation >= 315 || orientation < 45) {
            direction = Direction.PORTRAIT;
        } else if (orientation < 135) {
            direction = Direction.REVERSE_LANDSCAPE;
        } else if (orientation < 225) {
            direction = Direction.REVERSE_PORTRAIT;
        } else {
            direction = Direction.LANDSCAPE;
        }
        if (direction != current) {
            current = direction;
            if (listener != null) {
                listener.onOrientationChanged(orientation, direction);
            }
        }
    }
}

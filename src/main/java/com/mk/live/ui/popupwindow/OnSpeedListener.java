package com.mk.live.ui.popupwindow;

/**
 * The speed chosen in the speed popup: 1.5x, 1x, 0.75x, 1.25x, 1.75x and 2x.
 */
public interface OnSpeedListener {
    void onSpeedUp();

    void onRestoreSpeed();

    void onDeceleration();

    void onSpeedUpFirst();

    void onSpeedUpSecond();

    void onSpeedUpThird();
}

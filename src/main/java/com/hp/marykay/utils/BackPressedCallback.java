/*
 * Single callback run on a back press, returning a boolean to its caller.
 */
package com.hp.marykay.utils;

/**
 * 返回事件监听回调
 **/
public interface BackPressedCallback {
    boolean onPressedCallback();
}

/*
 * Declares a single onClick callback that receives an arbitrary object.
 */
package com.hp.marykay.utils;

/**
 * 富文本点击的回调类
 */
public interface SpanClickCallBack {
    void onClick(Object obj);
}

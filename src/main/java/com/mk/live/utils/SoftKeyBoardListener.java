/*
 * Detects the soft keyboard opening and closing by watching the height of the window's visible
 * area, keeping one static instance tied to an Activity's decor view. setListener reuses that
 * instance while the decor view is unchanged, builds a new one for another window, and tears it
 * down when given null. Each global layout compares the visible height with the last recorded one
 * and reports jumps of more than 200 pixels.
 */
package com.mk.live.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * <p/>
 * <p/>
 * 1.默认键盘是隐藏的
 * 2.键盘变化时回调函数。
 * <p/>
 * <p/>
 * 使用方法：在Activity 里面要调用的
 * SoftKeyBoardListener.setListener(AtyContainer.this,new
 * SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
 *
 * @Override public void keyBoardShow(int height) {
 * }
 * @Override public void keyBoardHide(int height) {
 * }
 * });
 */

public class SoftKeyBoardListener {
    /**
     * Last visible height in pixels. 0 means there is no baseline yet, so the first layout only
     * records it.
     */
    int rootViewVisibleHeight;// 纪录根视图的显示高度

    private View rootView;
    private static SoftKeyBoardListener softKeyBoardListener;

    /**
     * Passing null drops the instance. Clearing rootView makes its still-registered layout
     * callback return at once.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        if (listener == null) {
            if (softKeyBoardListener != null) {
                softKeyBoardListener.rootView = null;
                softKeyBoardListener.onSoftKeyBoardChangeListener = null;
                softKeyBoardListener = null;
            }
            return;
        }
        if (softKeyBoardListener == null
                || softKeyBoardListener.rootView != activity.getWindow().getDecorView()) {
            softKeyBoardListener = new SoftKeyBoardListener(activity);
        }
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public SoftKeyBoardListener(Activity activity) {
        // 获取activity的根视图
        rootView = activity.getWindow().getDecorView();
        // 监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootView == null)
                    return;

                Rect r = new Rect();
                // 获取当前窗口的显示区域
                rootView.getWindowVisibleDisplayFrame(r);
                // 获取窗口区域的高度
                int visibleHeight = r.height();

                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // 根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                // 根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // 根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

            }
        });

    }

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

}

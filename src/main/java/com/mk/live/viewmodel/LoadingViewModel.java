/*
 * Adds a full-size layer with a centred progress spinner on top of a given container and removes
 * it again. Both calls can be repeated safely because each first checks whether the layer exists.
 */
package com.mk.live.viewmodel;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the player page while it is being set up.
 */
public class LoadingViewModel {
    private final ViewGroup contentView;
    private View loadView;

    public LoadingViewModel(ViewGroup contentView) {
        this.contentView = contentView;
    }

    public void createLoadView() {
        // A second call while the layer is shown does nothing, so spinners never stack.
        if (loadView == null) {
            FrameLayout layout = new FrameLayout(contentView.getContext());
            layout.addView(new ProgressBar(contentView.getContext()), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadView = layout;
            contentView.addView(loadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void removeLoadView() {
        if (loadView != null) {
            contentView.removeView(loadView);
            // The field is cleared so that a later createLoadView builds a new layer.
            loadView = null;
        }
    }
}

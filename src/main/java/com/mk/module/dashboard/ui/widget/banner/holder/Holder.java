package com.mk.module.dashboard.ui.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner: builds its view once and fills it for each entry.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}

package com.mk.module.dashboard.ui.widget.banner;

import com.mk.module.dashboard.ui.widget.banner.holder.Holder;

/**
 * Makes a new page holder for each banner page.
 */
public interface CBViewHolderCreator {
    Holder<?> createHolder();
}

/*
 * A ConstraintLayout that carries an optional BasePageWidget reference, which other code sets and
 * reads. Its constructors only forward to the superclass.
 */
package com.hp.marykay.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hp.marykay.ui.BasePageWidget;

import org.jetbrains.annotations.Nullable;

public final class TabPageLayout extends ConstraintLayout {


    /**
     * The layout never uses this itself: it stays null until setWidget is called and is only
     * stored and returned.
     */
    @Nullable
    private BasePageWidget widget;

    public TabPageLayout(@Nullable Context context) {
        super(context);
    }

    @Nullable
    public final BasePageWidget getWidget() {
        return widget;
    }

    public final void setWidget(@Nullable BasePageWidget widget) {
        this.widget = widget;
    }

    public TabPageLayout(@Nullable Context context,
        @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabPageLayout(@Nullable Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

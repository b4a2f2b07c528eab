/*
 * Clickable span that passes its stored object to a callback on click and draws no underline,
 * shadow or colored background.
 */
package com.hp.marykay.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CusClickSpan extends ClickableSpan {
    SpanClickCallBack callBack;
    public Object bean;

    public CusClickSpan(SpanClickCallBack callBack, Object obj) {
        this.callBack = callBack;
        bean = obj;
    }

    @Override
    public void onClick(View widget) {
        if (callBack != null) {
            callBack.onClick(bean);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base styling is not applied, so the text keeps its own color; the background and
        // link colors are set fully transparent.
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
        ds.bgColor = Color.parseColor("#00000000");
        ds.linkColor = Color.parseColor("#00000000");
    }

    /**
     * Leaves the callback null, so clicks do nothing unless the callback field is set later.
     */
    public CusClickSpan() {
    }
}

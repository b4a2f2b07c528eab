/*
 * Resizes every tab of a TabLayout so its width equals its label's text width, with 10dp margins
 * on each side. The work is deferred with post so it runs later on the view's UI thread.
 * Reflection reads the mTextView field from each tab view to measure the text.
 */
package com.hp.marykay.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabLayoutUtil {
    public static void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Converted once before the loop and reused as both margins of every tab.
                    int dp10 = DensityUtil.dp2px(tabLayout.getContext(), 10.0F);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field tabViewField = tabView.getClass().getDeclaredField("mTextView");
                        // getDeclaredField returns the field whatever its access modifier, but
                        // reading a non-public one needs this call first.
                        tabViewField.setAccessible(true);

                        TextView mTextView = (TextView) tabViewField.get(tabView);

                        // Clearing padding makes the tab's width come only from the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度，tab宽度与文字宽度一致
                        int width = 0;
                        width = mTextView.getWidth();
                        // A zero width means the text view has not been laid out yet, so it is
                        // measured directly instead.
                        if (width == 0) {
                            // Zero for both specs is UNSPECIFIED, so the measured width is the
                            // text's natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // An exception ends the whole loop, so tabs after the failing one keep their
                    // old size.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

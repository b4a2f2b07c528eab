/*
 * Adjusts a Material BottomNavigationView through reflection on its private fields, so items do
 * not shift and labels do not grow when selected. Both methods take the menu view as the first
 * child. If a field lookup or access fails, they stop silently, which happens when the library's
 * private field names differ.
 */
package com.hp.marykay.utils;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

/**
 * 底部导航栏不移动，字体不变大
 **/
public class BottomNavigationViewHelper {


    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // Writes 1 into the menu view's private label visibility field, looked up on its
            // runtime class.
            Field shiftingMode = menuView.getClass().getDeclaredField("labelVisibilityMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setInt(menuView, 1);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @SuppressLint("RestrictedApi")
    public static void disableItemScale(BottomNavigationView view) {
        try {
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
            // All five fields are looked up before any item changes, so one missing name leaves
            // every item untouched.
            Field field = BottomNavigationItemView.class.getDeclaredField("mLargeLabel");
            Field field2 = BottomNavigationItemView.class.getDeclaredField("mSmallLabel");
            Field shiftAmount = BottomNavigationItemView.class.getDeclaredField("mShiftAmount");
            Field scaleUpFactor = BottomNavigationItemView.class.getDeclaredField("mScaleUpFactor");
            Field scaleDownFactor = BottomNavigationItemView.class.getDeclaredField("mScaleDownFactor");
            field2.setAccessible(true);
            field.setAccessible(true);
            shiftAmount.setAccessible(true);
            scaleUpFactor.setAccessible(true);
            scaleDownFactor.setAccessible(true);
            float density = view.getResources().getDisplayMetrics().scaledDensity;
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                TextView value = (TextView) field.get(item);
                TextView value2 = (TextView) field2.get(item);
                // Pixels to sp: a 42 px small label at scaledDensity 3 gives 14.
                value.setTextSize(value2.getTextSize() / density);
                // Zero shift and unit scale factors make the selected and unselected states draw
                // at the same size and position.
                shiftAmount.set(item, 0);
                scaleUpFactor.set(item, 1.0f);
                scaleDownFactor.set(item, 1.0f);
                // Reapplying the checked state makes each item redraw with the new label size and
                // factors.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}

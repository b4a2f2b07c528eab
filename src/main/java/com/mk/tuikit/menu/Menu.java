/*
 * Shows a dropdown list of page-opening actions anchored under a view. The constructor builds the
 * action list once. Each show() inflates a fresh list and popup. Tapping a row closes the popup,
 * then runs that row's action, which passes the action's page link to
 * BaseApplication.onPageTracked. isShowing() and hide() both tolerate the popup not having been
 * created yet.
 */
package com.mk.tuikit.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hp.marykay.BaseApplication;
import com.mk.tuikit.R;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup under a chat page's title bar. Both pages that use it (type 1: contacts, 2:
 * conversations) offer the new-contacts and group-chat pages.
 */
public class Menu {
    private final Activity activity;
    private final View attach;
    /**
     * Row order on screen is the order of this list, and the tapped row's position is used
     * directly as an index into it.
     */
    private final List<PopMenuAction> actions = new ArrayList<>();
    private PopupWindow popupWindow;

    public Menu(Activity activity, View attach, int type) {
        this.activity = activity;
        this.attach = attach;
        actions.add(action(R.string.menu_new_friend, "mk:///Native?module=tencent_chat_new_friend"));
        actions.add(action(R.string.menu_group, "mk:///Native?module=tencent_chat_group"));
    }

    /**
     * The label is resolved from the activity's resources now, at construction time. The listener
     * ignores the position and data it is given and only reports the fixed page link.
     */
    private PopMenuAction action(int name, final String page) {
        PopMenuAction action = new PopMenuAction();
        action.setActionName(activity.getString(name));
        action.setActionClickListener((position, data) -> BaseApplication.getInstance().onPageTracked(page));
        return action;
    }

    /**
     * popupWindow stays null until the first show(), so this returns false before then.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_menu_layout, null);
        ListView list = view.findViewById(R.id.pop_menu_list);
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        // The popup is dismissed before the action runs, so it is already closed whatever page the
        // action opens.
        list.setOnItemClickListener((parent, row, position, id) -> {
            hide();
            actions.get(position).getActionClickListener().onActionClick(position, null);
        });
        // Passing true as the last argument makes the popup focusable, so together with
        // setOutsideTouchable a touch outside it dismisses it. Each call creates a new window and
        // replaces the stored reference.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(attach, 0, 0, Gravity.END);
    }

    /**
     * This does nothing if show() was never called or the popup is already dismissed.
     */
    public void hide() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}

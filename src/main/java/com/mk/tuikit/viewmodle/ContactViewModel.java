/*
 * Builds the contact page: it inflates the page layout once and caches it as the root view, then
 * wires the contact layout's title bar to toggle a popup menu and its list rows to open other
 * native pages by route. initView must run after createView, because it looks up the contact
 * layout inside the cached root. onFront reloads the contact list each time the page returns to
 * the front.
 */
package com.mk.tuikit.viewmodle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hp.marykay.BaseApplication;
import com.mk.tuikit.R;
import com.mk.tuikit.menu.Menu;
import com.mk.tuikit.view.TUiPageLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import java.io.Serializable;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class ContactViewModel extends TUiBaseViewModle {
    private static final String TAG = "ContactViewModel";
    private ContactLayout mContactLayout;
    private Menu mMenu;

    @NotNull
    @Override
    public TUiPageLayout createView(ViewGroup container) {
        // Returning the cached root keeps repeated calls from inflating a second layout and losing
        // the listeners already wired to the first one.
        if (getRootView() != null) {
            return getRootView();
        }

        TUiPageLayout rootMView = (TUiPageLayout)LayoutInflater.from(container.getContext()).inflate(com.mk.tuikit.R.layout.contact_fragment, container, false);
        setRootView(rootMView);
        rootMView.setViewModel(this);
        setMContext(container.getContext());
        return rootMView;
    }

    @Override
    public void initView() {
        initViews(getRootView());
        // Runs after initViews, which assigns mContactLayout; calling refreshData first would
        // dereference a null field.
        refreshData();
    }

    private void refreshData() {
        mContactLayout.initDefault();
    }

    public void initViews(View v) {
        mContactLayout = (ContactLayout) v.findViewById(R.id.contact_layout);
        // The menu is anchored to the contact layout's title bar, and the cast assumes the stored
        // context is an Activity.
        mMenu = new Menu((Activity) getMContext(),mContactLayout.getTitleBar(),1);
        mContactLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
            }
        });
        mContactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                // the first three rows are the fixed entries: new friends, groups, black list
                if (position == 0) {
                    BaseApplication.getInstance().onPageTracked("mk:///Native?module=tencent_chat_new_friend");
                } else if (position == 1) {
                    BaseApplication.getInstance().onPageTracked("mk:///Native?module=tencent_chat_group");
                } else if (position == 2) {
                    BaseApplication.getInstance().onPageTracked("mk:///Native?module=tencent_chat_black_list");
                } else {
                    // Any row from index 3 on is a real contact. It is handed to the profile page
                    // under the key "content", so the bean travels as a Serializable value in the
                    // parameter map.
                    HashMap<String, Serializable> params = new HashMap<>();
                    params.put("content",contact);
                    BaseApplication.getInstance().openPageWithParams("mk:///Native?module=tencent_chat_friend_profile", params);
                }
            }
        });
    }

    @Override
    public void onFront() {
        super.onFront();
        refreshData();
    }
}

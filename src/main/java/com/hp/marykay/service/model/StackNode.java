package com.hp.marykay.service.model;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A page on the page stack as getPageStack/setPageStack show it: its page id, stack flag and
 * uuid (the page's identity), with the pages grouped under it; the fragment stays native-side.
 */
public class StackNode {
    public String id;
    public String stackFlag;
    public String uuid;
    public ArrayList<StackNode> subStack;
    public transient Fragment fragment;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StackNode)) {
            return false;
        }
        return uuid != null && uuid.equals(((StackNode) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }
}

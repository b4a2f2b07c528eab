package com.mk.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mk.live.view.BaseViewWidget;

/**
 * The vote tab's page. Its tab opens the vote page instead, so the page itself stays empty.
 */
public class FragmentTab implements BaseViewWidget {
    private FrameLayout content;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (content == null) {
            content = new FrameLayout(inflater.getContext());
        }
        return content;
    }

    @Override
    public void setArguments(Bundle args) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void destroyView() {
    }

    @Override
    public void destroy() {
    }
}
